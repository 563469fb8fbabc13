/*
 * Plays one media file full screen from the path in the launching intent's "videoPath" extra.
 * onCreate removes the title bar, makes the window full screen and keeps the screen on. It then
 * hides the ad layout and calls initUI, which wires the VideoView with a MediaController and
 * listeners before startVideo sets the path and starts playback. When playback ends the activity
 * finishes, and player errors become a toast. The back key opens a confirmation dialog instead of
 * leaving at once.
 */
package com.dorralin.extractaudio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.alnera.utils.print;

public class VideoPlayerActivity extends AppCompatActivity {
    Context con;
    VideoView videoPlayer = null;
    public MediaPlayer mediaPlayer;
    private LinearLayout add_lay;
    private boolean sourceFound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.videoplayer);
        con=this;
        add_lay=findViewById(R.id.layout_adview);
        add_lay.setVisibility(View.GONE);
        // initUI must run before startVideo, which dereferences videoPlayer; that field stays null
        // until initUI looks the view up.
        initUI();
        Bundle bd = getIntent().getExtras();

        // With no extras nothing plays and the screen stays idle with the controller attached.
        if (bd != null) {
            startVideo(bd.getString("videoPath"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(videoPlayer!=null)videoPlayer=null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause()", "onPause()");
    }

    /**
     * Sets the source, gives the view focus and starts it. Exceptions thrown synchronously are
     * only printed; errors the player reports later arrive at the error listener set in initUI.
     */
    private void startVideo(String path) {
        try
        {
               videoPlayer.setVideoPath(path);
            videoPlayer.requestFocus();
            videoPlayer.start();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }


    }

    private void initUI()
    {
        videoPlayer = findViewById(R.id.fullvideoview);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the playback controls over the video view itself.
        mediaController.setAnchorView(videoPlayer);
        videoPlayer.setMediaController(mediaController);
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                print.message("oncomplete");
                // Closing on completion means the activity lives only as long as one playback.
                finish();
            }
        });

        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                print.message("parcent onPrepared");
                // The public mediaPlayer field stays null until the player reports it is prepared.
                VideoPlayerActivity.this.mediaPlayer = mediaPlayer;
                VideoPlayerActivity.this.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener()
                {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra)
                    {

                        // Returning false leaves every info event unhandled by this listener.
                        return false;
                    }
                });
                VideoPlayerActivity.this.mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
                {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent)
                    {
                        // percent is the buffered share of the stream from 0 to 100 and is only
                        // logged.
                        print.message("parcent.." + percent);
                    }
                });
            }
        });

        this.videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mediaPlayer, int errorType,int extra)
            {
                VideoPlayerActivity.this.showProperErrorMessage(mediaPlayer,errorType,extra);
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and the completion listener is not called; the activity stays open behind
                // the toast.
                return true;
            }
        });

    }

    /**
     * Turns the error code, or its extra code where that tells the cause, into a message string.
     * Any code not listed falls back to unknownError. The toast uses con, which onCreate sets.
     */
    private void showProperErrorMessage(MediaPlayer otherMediaPlayer, int errorType, int extra)
    {
        String errorToUser = getString(R.string.unknownError);
        // The extra checks come before the errorType checks, so a known extra wins: errorType
        // MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO shows fileOrNetworkError, not
        // unspecifiedMedia.
        if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED)
        {
            errorToUser = getString(R.string.bitstreamIsNot);
        }
        else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED)
        {
            errorToUser = getString(R.string.bitstreamIsConforming);
        }
        else if (extra == MediaPlayer.MEDIA_ERROR_IO)
        {
            errorToUser = getString(R.string.fileOrNetworkError);
        }
        else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT)
        {
            errorToUser = getString(R.string.someOperationTakes);
        }
        else if (errorType == MediaPlayer.MEDIA_ERROR_UNKNOWN)
        {
            errorToUser = getString(R.string.unspecifiedMedia);
        }
        else if (errorType == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK)
        {
            errorToUser = getString(R.string.TheVideoIsStreamed);
        }
        else if (errorType == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING)
        {
            errorToUser = getString(R.string.theVideoIstooComplex);
        }
        else if (errorType == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE)
        {
            errorToUser = getString(R.string.theMediaCannotBe);
        }
        Toast.makeText(con,errorToUser,Toast.LENGTH_SHORT).show();
    }
    /**
     * Fills a DisplayMetrics from the default display and returns its width in pixels; getHeight
     * does the same for the height.
     */
    public int getwidth()
    {
        DisplayMetrics display = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(display);
        return display.widthPixels;
    }

    public int getHeight()
    {
        DisplayMetrics display = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(display);
        return display.heightPixels;
    }

    //display alert box:::
    public void alertboxBackBtn(String title,String message) {
        // Exit dismisses the dialog and finishes through exit(); "Not Yet" only dismisses it, so
        // playback state is left untouched.
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setIcon(R.drawable.icon);
        alert.setPositiveButton("Exit",new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int whichButton) {
                dialog.dismiss();
                exit();
            }
        });
        alert.setNegativeButton("Not Yet",new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }
    public void exit() {
        Log.e("onexit()", "onexit()");
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press, with a repeat count of 0, opens the dialog, so holding back does
        // not stack dialogs. Returning true consumes the key so the default back action never
        // finishes the activity directly.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            alertboxBackBtn(getResources().getString(R.string.app_name), getResources().getString(R.string.exit));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Drives the video picker and the trim screen under Robolectric. It uses small placeholder files
 * on shadowed external storage and fakes player preparation through the shadow VideoView. The
 * tests cover picking, playback with range bar seeking, error and exit handling, the details
 * dialog, and the slider's store links. open is package-private so it can be reused to reach a
 * prepared screen.
 */
package com.dorralin.extractaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.appyvet.materialrangebar.RangeBar;
import com.glide.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrimScreenTest {

    /**
     * Writes size zero bytes, creating parent folders, so listings and size readouts see a real
     * file; the bytes are never a playable video.
     */
    private static File video(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * The screen enables its controls only once the player reports prepared, so this sets the
     * shadow duration first and then fires the prepared listener by hand.
     */
    static MainActivityMain open(File video, int durationMs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityMain.class)
                .putExtra("videoPath", video.getPath()).putExtra("title", video.getName());
        MainActivityMain screen = Robolectric.buildActivity(MainActivityMain.class, intent).setup().get();
        ShadowVideoView player = shadowOf((VideoView) screen.findViewById(R.id.fullvideoview));
        player.setDuration(durationMs);
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void touch(View view, int action, float x) {
        // Touches at half the view's height, so only x picks the tick.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void pickerListsTheVideosAndOpensTheTrimScreen() throws Exception {
        // The upper-case .MP4 extension still counts as a video, while the text file is left out,
        // as the count of one below proves.
        File clip = video("Movies/holiday/clip.MP4", 10);
        video("Download/notes.txt", 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadVideoFile.class).putExtra("title", "Select Video");
        LoadVideoFile picker = Robolectric.buildActivity(LoadVideoFile.class, intent).setup().get();
        assertEquals("Select Video", picker.getTitle().toString());

        ListView list = (ListView) picker.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // Tapping the only row must open the trim screen with the clip's path and its file name as
        // the title.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent trim = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivityMain.class.getName(), trim.getComponent().getClassName());
        assertEquals(clip.getPath(), trim.getStringExtra("videoPath"));
        assertEquals("clip.MP4", trim.getStringExtra("title"));
    }

    @Test
    public void playsTheVideoAndTheRangeBarSeeks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the ad container is expected to stay hidden.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, MainActivityMain.class).putExtra("videoPath", video("clip.mp4", 10).getPath());
        MainActivityMain screen = Robolectric.buildActivity(MainActivityMain.class, intent).setup().get();
        VideoView player = (VideoView) screen.findViewById(R.id.fullvideoview);
        RangeBar bar = (RangeBar) screen.findViewById(R.id.rangebar1);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_adview).getVisibility());
        // The bar stays disabled until the player is prepared.
        assertFalse(bar.isEnabled());

        // A duration of 30500 ms must give a right index of 30, so ticks are whole seconds and the
        // half second is dropped.
        shadowOf(player).setDuration(30500);
        shadowOf(player).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(bar.isEnabled());
        assertEquals(0, bar.getLeftIndex());
        assertEquals(30, bar.getRightIndex());

        ImageView playPause = (ImageView) screen.findViewById(R.id.playPause);
        playPause.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        // After 2100 ms of playback the bar hides; pausing brings it back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, bar.getVisibility());
        playPause.performClick();
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();

        // With no horizontal padding, x is a third of the usable width, and RangeBar rounds 1/3 ×
        // 30 ticks to tick 10. Tick 10 is 10 from the left pin and 20 from the right, so the left
        // pin moves. The UP event moves no pin, since RangeBar acts only on DOWN and MOVE.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + bar.getWidth() / 3f);
        touch(bar, MotionEvent.ACTION_UP, bar.getPaddingLeft() + bar.getWidth() / 3f);
        assertEquals(10, bar.getLeftIndex());
        assertEquals(30, bar.getRightIndex());
        // Tick 10 seeks the player to 10 × 1000 = 10000 ms.
        assertEquals(10000, player.getCurrentPosition());

        shadowOf(player).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(screen.getString(R.string.fileOrNetworkError), ShadowToast.getTextOfLatestToast());

        // Back must only ask, through a dialog, and the activity finishes only after the positive
        // button.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.exit), shadowOf(exit).getMessage().toString());
        assertFalse(screen.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void infoShowsTheVideosDetails() throws Exception {
        File clip = video("clip.mp4", 2048);
        // The shadow retriever answers these keys for this path only, supplying the width, height
        // and bitrate the dialog reads.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "1500000");
        MainActivityMain screen = open(clip, 90000);

        screen.findViewById(R.id.info).performClick();
        String info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // 2048 bytes / 1024 gives "2.0 KB", and 90000 ms gives "01:30". Bitrate 1500000 must
        // appear as 1500kbps, that is, divided by 1000.
        for (String line : new String[]{"Name : clip.mp4", "Path : " + clip.getPath(), "Resulation : 320x240",
                "Bitrate : 1500kbps", "Size : 2.0 KB", "Duration : 01:30"}) {
            assertTrue(info, info.contains(line));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sliderShowsTheSevenAppsAndOpensTheirStorePages() throws Exception {
        MainActivityMain screen = open(video("clip.mp4", 10), 10000);
        SliderLayout slider = (SliderLayout) screen.findViewById(R.id.slider);
        List<String> opened = new ArrayList<>();
        // SliderLayout holds only the showing slide as its child, so each pass taps the current
        // slide and records its store package. Each 2000 ms step must move the slider on exactly
        // one slide for the seven ids to come out in this order.
        for (int slide = 0; slide < 7; slide++) {
            slider.getChildAt(0).performClick();
            // Keeps only the package id from the store URI the tap starts.
            opened.add(shadowOf(screen).getNextStartedActivity().getData().toString().replace("market://details?id=", ""));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        }
        assertEquals(Arrays.asList("com.defaultbrowser.fastbrowser", "com.facebookvideo.instagramvideo.videodownloader",
                "videoplayer.videovault.privatelocker", "com.imageconverter.videotoimageconverter",
                "com.videocutter.videoconverter", "com.mp3.audio.converter", "com.music.freemp3.audioplayer"), opened);
    }
}

/*
 * Plays a video given by the launching intent, lets the user pick start and end seconds on a range
 * bar, and runs ffmpeg through RenderingModelClassNew to trim that range and extract its audio as
 * mp3. onCreate binds the views, sets up playback through initUI and startVideo, and wires the
 * range bar; once the player is prepared, onPrepared enables the bar with ticks running from 0 to
 * the duration in seconds. Two Handlers drive the UI: mRunnable repeats every 500 ms during
 * playback to move the left pin, and mRunnable_rangeBar hides the bar 2000 ms after playback
 * resumes. Render callbacks lead either to ConvertedVideos after ads or to an error dialog that
 * closes the activity.
 */
package com.dorralin.extractaudio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appyvet.materialrangebar.RangeBar;
import com.bumptech.glide.request.RequestOptions;
import com.glide.slider.library.Animations.DescriptionAnimation;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.glide.slider.library.SliderTypes.TextSliderView;
import com.alnera.Add.AdClickListener;
import com.alnera.Add.AdCloseListener;
import com.alnera.Add.AdControllerPanel_test;
import com.alnera.ffmpegRander.RenderingModelClassNew;
import com.alnera.utils.IntentUtils;
import com.alnera.utils.NetInfo;
import com.alnera.utils.print;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.skydoves.elasticviews.ElasticImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import net.video.trimmer.util.TimeUtils;
import net.video.trimmer.util.Utils;

public class MainActivityMain extends AppCompatActivity implements RenderingModelClassNew.onImageRenderingNotify, BaseSliderView.OnSliderClickListener
{



	/**
	 * Assigned in initUI, which onCreate calls before startVideo, and set to null in onDestroy.
	 */
	VideoView videoPlayer = null;
	Context con;
	public AdControllerPanel_test adControllerPanel_test;
	private String videoUrl;
	private RangeBar rangebar;
	private LinearLayout add_lay;
	TextView titletext;

	/**
	 * Output folder for the trimmed video and mp3, computed once when the class loads.
	 */
	public static final String  DEFAULT_PATH=Environment.getExternalStorageDirectory()+ "/ARC_VTA_CYNO" + File.separator;
	/**
	 * Set to the prepared player in onPrepared.
	 */
	public MediaPlayer mediaPlayer;

	/**
	 * Tracks whether the range bar is shown; mRunnable moves the pin only while this is true.
	 */
	private boolean rangebarVisible=true;
	/**
	 * Last left pin index sought to, in seconds, so repeated change events at the same index do
	 * not seek again.
	 */
	private int seekMove=0;
	/**
	 * True between ACTION_DOWN and ACTION_UP on the range bar. Only then do range changes seek the
	 * video, and mRunnable leaves the pins alone so it does not fight the drag.
	 */
	private boolean rangeBarUserAction=false;


	@Bind(R.id.slider)
	SliderLayout mDemoSlider;
	@Bind(R.id.playPause)
	ElasticImageView playPauseBtn;
	@OnClick(R.id.playPause)
	public void playPauseClick(){
		// Ignores the click once onDestroy has cleared the player.
		if(videoPlayer!=null) {
			playPauseEvent();
		}

	}

	private boolean sourceFound=false;

	@OnClick(R.id.info)
	public void infoDialog(){
		InfoDialog();
	}
	@OnClick(R.id.confirm)
	public void confirmDialog(){
		// Renders only when the source path names an existing, non-empty file; otherwise a toast
		// shows the missing path.
		if (GeneralUtils.checkIfFileExistAndNotEmpty(videoUrl)) {
			RenderingModelClassNew renderingModelClass=new RenderingModelClassNew(this,this);

			// Output names reuse the source file name minus its extension. If the name is clip.avi
			// and the extension avi, the anchored regex strips the trailing .avi, giving
			// DEFAULT_PATH plus clip.mp4 and clip.mp3. Pattern.quote keeps the dot literal.
			String targetPath_video = DEFAULT_PATH+Utils.getFileName(videoUrl).replaceAll(Pattern.quote("."+Utils.getFileExt(videoUrl))+"$", "") + ".mp4";
			String targetPath_audio = DEFAULT_PATH+Utils.getFileName(videoUrl).replaceAll(Pattern.quote("."+Utils.getFileExt(videoUrl))+"$", "") + ".mp3";

			// Pin indices are whole seconds because onPrepared sets the ticks from 0 to the
			// duration in seconds. Pins at 5 and 20 start the clip at 5 seconds and make it 15
			// seconds long.
			int timedif=rangebar.getRightIndex()-rangebar.getLeftIndex();
			int StartTrim=rangebar.getLeftIndex();

			// first trim the selected range into a video, then extract its audio as mp3
			String videoCommand[]= {"ffmpeg","-y","-i",videoUrl,"-strict","experimental","-ss",Integer.toString(StartTrim),"-c","copy","-t",Integer.toString(timedif), "-vcodec", "mpeg4",targetPath_video};
			// Reads targetPath_video, so it depends on the first command's output. -vn drops the
			// video stream and -f mp3 sets the output format.
			String audioCommand[]= {"ffmpeg","-y","-i",targetPath_video,"-strict","experimental","-vn","-f","mp3", targetPath_audio};

			// Hands the renderer both output paths and the shown title before execution. Results
			// come back through OnStart, OnError and OnComplete.
			renderingModelClass.setmDestinationFilePath(targetPath_video,targetPath_audio,titletext.getText().toString());
			print.message("input"+videoUrl);
			renderingModelClass.executeCommands(videoCommand,audioCommand);

		} else {
			Toast.makeText(getApplicationContext(), videoUrl + " not found", Toast.LENGTH_LONG).show();
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindowManager().getDefaultDisplay();

		setContentView(R.layout.activity_main);
		con = MainActivityMain.this;
		// Runs after setContentView so the generated binder can find slider and playPause and
		// attach the click handlers.
		ButterKnife.bind(this);

		// LoadRewardVideo is called here, well ahead of showRewardVideoAds in showUpdateDialog.
		adControllerPanel_test=new AdControllerPanel_test(this);
		adControllerPanel_test.LoadRewardVideo(this);


		add_lay=findViewById(R.id.layout_adview);

		titletext= findViewById(R.id.titletext);
		rangebar = findViewById(R.id.rangebar1);
		Toolbar mToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The toolbar arrow calls onBackPressed directly, so it skips the exit dialog that
		// onKeyDown shows for the back key.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});


		// Must precede startVideo, since it assigns videoPlayer and the prepared listener that
		// enables the range bar.
		initUI();

		// Without extras no video loads and videoUrl stays null; InfoDialog then returns early.
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null)
		{
			videoUrl=bundle.getString("videoPath");
			String title=bundle.getString("title");
			getSupportActionBar().setTitle(null);
			titletext.setText(title);

			startVideo(videoUrl);
		}



		// Stays disabled until onPrepared knows the duration and sets the tick range.
		rangebar.setEnabled(false);



		rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
											  int rightPinIndex, String leftPinValue, String rightPinValue) {
				// Seeks only while the user touches the bar and the left pin has moved; index 12
				// seeks to 12000 ms. Pin moves made by mRunnable arrive with rangeBarUserAction
				// false and do not seek.
				if(seekMove!=leftPinIndex & rangeBarUserAction==true) {
					seekMove = leftPinIndex;
					videoPlayer.seekTo(seekMove * 1000);
				}

			}
		});
	rangebar.setOnTouchListener(new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// A press cancels any pending hide and keeps the bar shown; a release restarts the
			// 2000 ms hide timer.
			if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
			{
				rangeBarUserAction=true;
				rangeBarDisable();
			}
			else if(motionEvent.getAction()==MotionEvent.ACTION_UP)
			{
				rangeBarUserAction=false;
				rangeBarVisible();
			}
			// Returning false leaves the event to RangeBar so its own dragging still works.
			return false;
		}
	});



	// The banner loads only when online; otherwise its container is removed from the layout.
	if ((NetInfo.isOnline(con)) == true) {
		adControllerPanel_test.LoadBanner(this,add_lay);
	} else {
			add_lay.setVisibility(View.GONE);
		}
		// Needs mDemoSlider, which ButterKnife.bind filled above.
		setUpAutoSlider();
	}


	private void startVideo(String path) {
		try {

			// VideoView prepares asynchronously, so the range bar is set up in onPrepared, not
			// here.
			videoPlayer.setVideoPath(path);
			videoPlayer.requestFocus();


		} catch(Exception ex) {
			ex.printStackTrace();
		}


	}


		private void initUI() {
		videoPlayer = findViewById(R.id.fullvideoview);

		MediaController mediacontroller = new MediaController(this);
		mediacontroller.setAnchorView(videoPlayer);

		// Null leaves the player without built-in controls; play, pause and seeking go through
		// playPauseBtn and the range bar.
		videoPlayer.setMediaController(null);
		videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {

			}
		});


		videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				mediaPlayer=mp;
				mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						return false;
					}
				});

				mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {

					}
				});

				// Milliseconds are cut to whole seconds for the tick range: 95400 ms gives ticks 0
				// to 95.
				int duration = videoPlayer.getDuration()/1000;
				rangebar.setEnabled(true);

				rangebar.setTickStart(0);
				rangebar.setTickEnd(duration);
			}
		});

		videoPlayer.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// Any touch on the video toggles play and pause; returning false still lets the
				// view handle the event.
				playPauseEvent();

				return false;
			}
		});

		videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				showProperErrorMessage(mp, what, extra);
				// Returning true marks the error handled, so VideoView does not show its own error
				// dialog.
				return true;
			}
		});



	}



	private void playPauseEvent(){

		// The button appears for 1500 ms after each toggle, then the delayed runnable below hides
		// it.
		playPauseBtn.setVisibility(View.VISIBLE);

		// Pausing stops the 500 ms pin updates and keeps the bar shown. Playing restarts the
		// updates and arms the 2000 ms hide.
		if(videoPlayer.isPlaying()) {
			playPauseBtn.setImageResource(R.drawable.play);

			videoPlayer.pause();
			if(handler!=null)
			{
				handler.removeCallbacks(mRunnable);
			}
			rangeBarDisable();

		} else {
			playPauseBtn.setImageResource(R.drawable.pause);
			videoPlayer.start();
			updateProgress();
			rangeBarVisible();
		}



		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				playPauseBtn.setVisibility(View.GONE);
			}
		}, 1500);
	}



	private void rangeBarVisible()
	{
		// Shows the bar now and posts a hide for 2000 ms later. The hide takes effect only if the
		// video is still playing then.
		rangebarVisible=true;
		rangebar.setVisibility(View.VISIBLE);
		handler_rangeBar.postDelayed(mRunnable_rangeBar, 2000);
	}

	private void rangeBarDisable()
	{
		// Cancels any pending hide so the bar stays shown while paused or dragged.
		if(handler_rangeBar!=null){
			handler_rangeBar.removeCallbacks(mRunnable_rangeBar);
		}

		rangebarVisible=true;
		rangebar.setVisibility(View.VISIBLE);

	}

	Handler handler_rangeBar = new Handler();

	/**
	 * Hides only if playback is still running when the delay ends, so pausing keeps the bar
	 * visible.
	 */
	Runnable mRunnable_rangeBar = new Runnable() {
		@Override
		public void run() {
			if(videoPlayer!=null) {
				if (videoPlayer.isPlaying()) {
					rangebar.setVisibility(View.GONE);
					rangebarVisible = false;
				}
			}

		}
	};


	Handler handler = new Handler();

	/**
	 * Reposts itself every 500 ms while the video plays and stops once it is paused. The left pin
	 * follows the current second and the right pin stays put, so playback narrows the selection
	 * from the left. The pins move only when the user is not dragging and the bar is shown.
	 */
	Runnable mRunnable = new  Runnable() {
		@Override
		public void run() {
			if(videoPlayer.isPlaying()) {

				if(rangeBarUserAction==false) {

					if(rangebarVisible==true) {

						rangebar.setRangePinsByIndices(videoPlayer.getCurrentPosition() / 1000, rangebar.getRightIndex());

					}
				}
				updateProgress();
			}
		}
	};

	private void updateProgress() {
		handler.postDelayed(mRunnable, 500);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing both runnables stops delayed posts from touching views after the activity is
		// gone.
		if(handler!=null)
		{
			handler.removeCallbacks(mRunnable);
		}
		if(handler_rangeBar!=null){
			handler_rangeBar.removeCallbacks(mRunnable_rangeBar);
		}

		videoPlayer=null;
	}



	@Override
	protected void onPause() {
		super.onPause();
		Log.e("onPause()","onPause()");

	}

	@Override
	public void OnStart() {

	}

	@Override
	public void OnError(String errorMsg) {
		// Every render failure shows the unsupported-format dialog, which closes the activity.
		Error();
	}

	@Override
	public void OnComplete(String VideoOrAudioPath) {
		showUpdateDialog(VideoOrAudioPath);
	}

	/**
	 * If the reward ad reports false on close, a second ad is shown and navigation waits for its
	 * close. If it reports true, ConvertedVideos opens at once.
	 */
	private void showUpdateDialog(String videoPath){
		adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
			@Override
			public void onAdClosed(boolean b) {
				if(b==false)
				{
					adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
						@Override
						public void onAdClosed() {
							Intent intent=new Intent(MainActivityMain.this,ConvertedVideos.class);
							startActivity(intent);
						}
					});

				}
				else
				{
					Intent intent=new Intent(MainActivityMain.this,ConvertedVideos.class);
					startActivity(intent);
				}
			}
		});

	}


	private void Error(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Error");
		builder.setMessage("Error : Sorry, File format is not supported for this file or device");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();
	}



	private void InfoDialog(){

		// Without a video path there is nothing to describe, so no dialog appears.
		if(videoUrl==null||videoUrl.length()==0){
			return;
		}
		// If reading any value throws, no dialog is shown.
		try {
			String n= "Name : "+Utils.getFileName(videoUrl);
			String p= "Path : "+videoUrl;
			String r= "Resulation : "+getVideoHeightWidth(videoUrl);
			String b= "Bitrate : "+getVideoBitrate(videoUrl)+"bps";
			String s= "Size : "+Utils.getFileSizeInFormat(Utils.getFileSize(videoUrl));
			String d= "Duration : "+ TimeUtils.toFormattedTime(videoPlayer.getDuration());

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Info");
			builder.setMessage(n+"\n..................\n"+p+"\n..................\n"+r+"\n..................\n"+b+"\n..................\n"+s+"\n..................\n"+d+"\n..................\n");
			builder.setNeutralButton("Ok", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
		catch (Exception r){}
	}


		private String getVideoHeightWidth(String url) throws IOException {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(url);
			// Metadata comes back as strings; a missing key makes parseInt throw, and InfoDialog's
			// catch absorbs that.
			int hei = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			int wid = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			return  wid + "x" + hei;
		} finally {
			// release runs on both success and failure, freeing the native retriever.
			retriever.release();
		}
	}





	private String getVideoBitrate(String url) throws IOException {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(url);
			int b = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
			// Integer division by 1000: 1536000 gives 1536k.
			return (b/1000) + "k";
		} finally {
			retriever.release();
		}
	}

	/**
	 * Checks run in order and the first match wins. Because the extra codes for IO and malformed
	 * input are tested before the what checks, an IO extra wins over any what value. Info codes
	 * are compared against what as well.
	 */
	private void showProperErrorMessage(MediaPlayer mp, int what, int extra){
		String msg = getString(R.string.unknownError);
		if(extra == MediaPlayer.MEDIA_ERROR_IO){
			msg = getString(R.string.fileOrNetworkError);
		} else
		if(extra == MediaPlayer.MEDIA_ERROR_MALFORMED){
			msg = getString(R.string.bitstreamIsNot);
		} else
		if(what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK){
			msg = getString(R.string.TheVideoIsStreamed);
		} else
		if(extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT){
			msg = getString(R.string.someOperationTakes);
		} else
		if(extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED){
			msg = getString(R.string.bitstreamIsConforming);
		} else
		if(what == MediaPlayer.MEDIA_ERROR_UNKNOWN){
			msg = getString(R.string.unspecifiedMedia);
		} else
		if(what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING){
			msg = getString(R.string.theVideoIstooComplex);
		} else
		if(what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE){
			msg = getString(R.string.theMediaCannotBe);
		}
		Toast.makeText(con, msg, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Builds one slide per image. The two lists are filled in step, so index i pairs an image with
	 * the package name that its bundle stores under extra for onSliderClick.
	 */
	private void setUpAutoSlider() {

		// Clearing first keeps repeated calls from duplicating slides.
		mDemoSlider.removeAllSliders();

		ArrayList<Integer> slider_images = new ArrayList<>();
		ArrayList<String> slider_title = new ArrayList<>();

		slider_images.add(R.drawable.arcadio_barowser);
		slider_title.add("com.defaultbrowser.fastbrowser");


		slider_images.add(R.drawable.facebook_downloader);
		slider_title.add("com.facebookvideo.instagramvideo.videodownloader");


		slider_images.add(R.drawable.private_video);
		slider_title.add("videoplayer.videovault.privatelocker");

		slider_images.add(R.drawable.video_photo_converter);
		slider_title.add("com.imageconverter.videotoimageconverter");


		slider_images.add(R.drawable.video_converter);
		slider_title.add("com.videocutter.videoconverter");


		slider_images.add(R.drawable.audio_converter);
		slider_title.add("com.mp3.audio.converter");

		slider_images.add(R.drawable.music_player);
		slider_title.add("com.music.freemp3.audioplayer");


		RequestOptions options = new RequestOptions();
		// fitCenter scales each image to fit the slide while keeping its aspect ratio.
		options.fitCenter();


		for(int i = 0; i < slider_images.size(); i++) {
			//loop for initializing the sliders
			TextSliderView textSliderView = new TextSliderView(con);

			textSliderView
					.image(slider_images.get(i))
					.description(null)
					.setRequestOption(options)
					.setBackgroundColor(0)
					.setProgressBarVisible(false)
					.setOnSliderClickListener(this);
			 //add the package name opened on click
			textSliderView.bundle(new Bundle());
			textSliderView.getBundle().putString("extra", slider_title.get(i));

			//Add sliders
			mDemoSlider.addSlider(textSliderView);
		}

		//set sliding animation
		mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
		//set indicator animation
		mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		//set description animation
		mDemoSlider.setCustomAnimation(new DescriptionAnimation());
		//set duration
		mDemoSlider.setDuration(2000);


	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		// Slides with no bundle are skipped; otherwise the stored package name goes to
		// IntentUtils.gotoGoogleplayApp.
		Bundle b = slider.getBundle();
		if(b != null){
			String name = b.getString("extra");
			IntentUtils.gotoGoogleplayApp(con, name);
		}
	}



	/**
	 * Both size helpers fill a fresh DisplayMetrics from the default display on each call and
	 * return full pixel sizes.
	 */
	public int getwidth() {
		DisplayMetrics dis_met = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dis_met);
		return dis_met.widthPixels;
	}

	public int getHeight() {
		DisplayMetrics dis_met = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dis_met);
		return dis_met.heightPixels;
	}




	/**
	 * Exit goes through exit(), which finishes the activity; Not Yet only dismisses the dialog.
	 */
	public void alertboxBackBtn(String title, String mymessage) {

		new AlertDialog.Builder(MainActivityMain.this)
				.setTitle(title)
				.setMessage(mymessage)
				.setIcon(R.drawable.icon)

				.setPositiveButton("Exit",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								exit();
							}
						})

				.setNegativeButton("Not Yet",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						})


				.show();
	}
	public void exit() {
		Log.e("onexit()","onexit()");
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A held back key repeats with counts above 0. Only the first press opens the exit dialog,
		// and returning true blocks the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			alertboxBackBtn(getResources().getString(R.string.app_name), getResources().getString(R.string.exit));


			return true;
		}

		return super.onKeyDown(keyCode, event);

	}


}

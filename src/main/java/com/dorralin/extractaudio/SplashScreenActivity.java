/*
 * Shows a full-screen frame animation, then opens manuPage after a timed wait on a separate
 * thread. onCreate starts both the animation and the thread, and onDestroy ends the wait.
 */
package com.dorralin.extractaudio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class SplashScreenActivity extends Activity {
	private Thread splashThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.screen);
		final ImageView imageView=this.findViewById(R.id.SplashImageView);
		imageView.setBackgroundResource(R.drawable.flag);
		final AnimationDrawable frameAnimation=(AnimationDrawable)imageView.getBackground();
		// start is posted so it runs after the view is attached; starting an AnimationDrawable
		// directly in onCreate may not animate.
		imageView.post(new Runnable(){
			public void run() {
				frameAnimation.start();
			}
			});
		// Waits 1500 ms off the UI thread, then opens manuPage and finishes. If the thread is
		// interrupted, as onDestroy does when the user leaves first, it does not navigate.
		splashThread =new Thread(){
			public void run(){
				try{
					// wait requires holding the monitor of the object it is called on, here the
					// thread itself, hence synchronized(this).
					synchronized(this){
						wait(1500);
						}
					}
				catch (InterruptedException ex) {
					return;
				}
				Intent intent=new Intent();
                intent.setClass(SplashScreenActivity.this,manuPage.class);
                startActivity(intent);
                finish();

              }
		};

		splashThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting makes wait throw InterruptedException, so run returns without starting
		// manuPage.
		splashThread.interrupt();
	}

	/**
	 * Consumes every touch so taps do nothing during the splash.
	 */
	public boolean onTouchEvent(MotionEvent evt){
		return true;
	}
}

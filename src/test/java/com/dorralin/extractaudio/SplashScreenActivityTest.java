/*
 * Checks under Robolectric that the splash activity shows a running frame animation full screen.
 * It also checks that the activity takes touches without leaving early, and that after its wait it
 * finishes itself, having started manuPage.
 */
package com.dorralin.extractaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void showsTheFlagFullScreenAndOpensHomeAfterTheWait() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Idling the main looper runs work the activity posted while starting up, so the animation
        // checks below see its settled state.
        shadowOf(Looper.getMainLooper()).idle();

        ImageView image = (ImageView) splash.findViewById(R.id.SplashImageView);
        assertTrue(image.getBackground() instanceof AnimationDrawable);
        assertTrue(((AnimationDrawable) image.getBackground()).isRunning());
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The touch is consumed, yet the next assertion shows it starts nothing, so a tap does not
        // cut the wait short.
        assertTrue(splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // waitUntil idles the main looper and sleeps 50 ms, up to 1200 times, so the splash's own
        // timer gets real time to fire; after about a minute it fails with "timed out".
        TestUtil.waitUntil(splash::isFinishing);
        assertEquals(manuPage.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

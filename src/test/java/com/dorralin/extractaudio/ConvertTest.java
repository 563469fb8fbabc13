/*
 * Robolectric tests that drive the trim screen against the ffmpeg and ffprobe programs of the
 * host. The first makes an 8-second test clip, sets the range pins, confirms, and checks that the
 * converted videos screen opens and that an MP4 and an MP3 of about 4 seconds land in the output
 * folder. The second checks what the screen does for a missing source and for one that is not
 * video.
 */
package com.dorralin.extractaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import com.appyvet.materialrangebar.RangeBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/** Runs Debian's ffmpeg for real, as the trim screen does. */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    /**
     * Runs a host process with stderr merged into stdout and returns only its last output line, or
     * "" when it printed none; a nonzero exit code fails the test with that line as the message.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            output = reader.lines().reduce("", (a, b) -> b);
        }
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    private static double seconds(File media) throws Exception {
        // ffprobe prints the container duration alone on one line, such as "8.000000", which run
        // returns as its last line.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", media.getPath()));
    }

    @Test
    public void confirmTrimsTheRangeToMp4AndMp3ThenShowsTheConvertedVideos() throws Exception {
        File clip = new File(Environment.getExternalStorageDirectory(), "clip.avi");
        // Builds an 8-second clip at 160x120 and 10 frames a second from ffmpeg's test pattern and
        // a sine tone, encoded as MPEG-4 video with MP3 audio.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=8:size=160x120:rate=10", "-f", "lavfi",
                "-i", "sine=duration=8", "-c:v", "mpeg4", "-c:a", "libmp3lame", clip.getPath());
        File mp4 = new File(MainActivityMain.DEFAULT_PATH, "clip.mp4");
        File mp3 = new File(MainActivityMain.DEFAULT_PATH, "clip.mp3");
        // Outputs left by an earlier run are deleted so the duration checks read only files this
        // run wrote.
        mp4.delete();
        mp3.delete();
        MainActivityMain screen = TrimScreenTest.open(clip, 8000);
        ((RangeBar) screen.findViewById(R.id.rangebar1)).setRangePinsByIndices(2, 6);

        screen.findViewById(R.id.confirm).performClick();
        // The conversion finishes on a background thread, so the test polls until the next
        // activity has been started before reading it.
        TestUtil.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ConvertedVideos.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Pins at indices 2 and 6 are expected to give a 4-second cut; the 0.5 s tolerance allows
        // for frame and packet rounding in the encoders.
        assertEquals(4.0, seconds(mp4), 0.5);
        assertEquals(4.0, seconds(mp3), 0.5);
    }

    @Test
    public void missingOrUnreadableSourceIsReported() throws Exception {
        File bad = new File(Environment.getExternalStorageDirectory(), "bad.avi");
        MainActivityMain screen = TrimScreenTest.open(bad, 8000);
        screen.findViewById(R.id.confirm).performClick();
        // The missing source is reported within the click, by a toast naming its path.
        assertEquals(bad.getPath() + " not found", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // Now the path exists but holds plain text, so the conversion is attempted and fails on
        // the background thread; hence the wait for the dialog titled "Error".
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not a video".getBytes());
        }
        screen.findViewById(R.id.confirm).performClick();
        TestUtil.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Error".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // Its neutral button is expected to finish the trim screen.
        error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}

/*
 * Robolectric tests of the converted videos grid and the full-screen player. The first fills the
 * output folder with two MP4s and an MP3, gives only one MP4 a known duration through the metadata
 * shadow, and checks that the two MP4 tiles open different screens on a tap, that overflow option
 * 1 deletes a file and that option 2 leads to the music player's store page. The second checks the
 * player's path, the toast for a streamed-only video, the exit prompt on back, and that the end of
 * playback finishes the activity.
 */
package com.dorralin.extractaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConvertedVideosTest {

    /**
     * Writes 64 zero bytes, so the file exists with content but is not real media; any duration
     * the grid shows comes only from the metadata shadow.
     */
    private static File file(String name) throws Exception {
        File f = new File(MainActivityMain.DEFAULT_PATH, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[64]);
        }
        return f;
    }

    @Test
    public void gridPlaysDeletesAndOffersTheMusicPlayer() throws Exception {
        File folder = new File(MainActivityMain.DEFAULT_PATH);
        folder.mkdirs();
        // Clears files left by earlier tests so the grid holds just the three made here.
        for (File f : folder.listFiles()) f.delete();
        File known = file("known.mp4");
        File unknown = file("unknown.mp4");
        file("song.mp3");
        // Only known gets a 4000 ms duration; unknown reads as 0 through VideoControl. The two
        // MP4s differ only in this, and the taps below expect them to open different screens.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(known)), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ConvertedVideos screen = Robolectric.buildActivity(ConvertedVideos.class).setup().get();
        View grid = screen.findViewById(R.id.listView);
        // Tiles can appear after setup returns, so the test waits for both MP4 tiles; song gets
        // none because the screen lists only .mp4 files.
        TestUtil.waitUntil(() -> TestUtil.tile(grid, "known") != null && TestUtil.tile(grid, "unknown") != null);
        assertNull(TestUtil.tile(grid, "song"));

        TestUtil.tile(grid, "known").findViewById(R.id.iv_studio_thumb).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(known.getPath(), play.getStringExtra("videoPath"));
        TestUtil.tile(grid, "unknown").findViewById(R.id.iv_studio_thumb).performClick();
        assertEquals("video/*", shadowOf(screen).getNextStartedActivity().getType());

        TestUtil.tile(grid, "unknown").findViewById(R.id.overflow).performClick();
        ListView options = TestUtil.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Option 1 of the overflow dialog deletes: the file is gone at once, while the tile goes
        // only once the grid refreshes, hence the wait.
        options.performItemClick(options.getChildAt(1), 1, 1);
        assertFalse(unknown.exists());
        TestUtil.waitUntil(() -> TestUtil.tile(grid, "unknown") == null);

        TestUtil.tile(grid, "known").findViewById(R.id.overflow).performClick();
        options = TestUtil.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        options.performItemClick(options.getChildAt(2), 2, 2);
        assertEquals("market://details?id=com.music.freemp3.audioplayer",
                shadowOf(screen).getNextStartedActivity().getData().toString());
    }

    @Test
    public void playerPlaysFullScreenAsksOnBackAndClosesAtTheEnd() throws Exception {
        File video = file("clip.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("videoPath", video.getPath());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VideoView view = (VideoView) player.findViewById(R.id.fullvideoview);
        ShadowVideoView shadow = shadowOf(view);
        // The player takes its file from the "videoPath" extra and starts playing on creation.
        assertEquals(video.getPath(), shadow.getVideoPath());
        assertTrue(view.isPlaying());

        // Calls the view's error listener directly with the not-valid-for-progressive-playback
        // code, which the player is expected to answer with the TheVideoIsStreamed toast.
        shadow.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, 0);
        assertEquals(player.getString(R.string.TheVideoIsStreamed), ShadowToast.getTextOfLatestToast());

        // Back opens an exit prompt; its negative button is expected to close the prompt and keep
        // the player running.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(player.isFinishing());

        // The end of playback is simulated through the completion listener, which is expected to
        // finish the activity.
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }
}

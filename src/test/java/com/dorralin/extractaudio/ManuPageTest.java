/*
 * Robolectric tests of manuPage, the home screen that lists the output folder's MP3s as a grid.
 * They cover the storage permission request, newest-first order, two scans that overlap, the
 * empty-folder toast, tile actions for play, rename, delete and the music player, the convert
 * button, and the navigation drawer's items and back handling. Each test starts from an empty
 * output folder; helpers create files with chosen modification times, grant storage, wait for a
 * named tile and pick overflow options by index.
 */
package com.dorralin.extractaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ManuPageTest {
    /**
     * The folder manuPage scans; every test writes its files here.
     */
    private final File folder = new File(MainActivityMain.DEFAULT_PATH);

    @Before
    public void emptyOutputFolder() {
        folder.mkdirs();
        // Runs before each test, so files from an earlier test never show in a later grid.
        for (File f : folder.listFiles()) f.delete();
    }

    /**
     * Writes 64 zero bytes and sets the modification time in milliseconds since the epoch; the
     * grid is expected to order by this time, newest first.
     */
    private File file(String name, long modified) throws Exception {
        File f = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[64]);
        }
        f.setLastModified(modified);
        return f;
    }

    /**
     * Grants WRITE_EXTERNAL_STORAGE to the Robolectric application, so a screen built afterwards
     * scans without asking first.
     */
    private static void grant() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Grants storage before building the screen so its first scan runs, then polls until the tile
     * named name exists, since tiles appear only once the scan has finished.
     */
    private static manuPage showGrid(String name) throws Exception {
        grant();
        manuPage home = Robolectric.buildActivity(manuPage.class).setup().get();
        TestUtil.waitUntil(() -> TestUtil.tile(home.findViewById(R.id.listView), name) != null);
        return home;
    }

    private static Intent next(manuPage home) {
        return shadowOf(home).getNextStartedActivity();
    }

    /** Picks an option of the tile's overflow menu. */
    private static void menu(manuPage home, String name, int option) {
        TestUtil.tile(home.findViewById(R.id.listView), name).findViewById(R.id.overflow).performClick();
        ListView options = TestUtil.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The option's row view at that index is clicked; in these tests 0 renames, 1 deletes and
        // 2 opens the music player.
        options.performItemClick(options.getChildAt(option), option, option);
    }

    @Test
    public void asksForStorageThenListsTheMp3sNewestFirst() throws Exception {
        // Times are 1_000_000_000_000 and 1_700_000_000_000 ms; notes.txt is the newest but is not
        // an MP3, so it must not appear at all.
        file("old.mp3", 1_000_000_000_000L);
        // The upper-case extension checks that the MP3 filter ignores case; its name is expected
        // without the extension, as "new".
        file("new.MP3", 1_700_000_000_000L);
        file("notes.txt", 1_800_000_000_000L);
        ActivityController<manuPage> controller = Robolectric.buildActivity(manuPage.class).setup();
        // Without the grant, setup only asks for WRITE_EXTERNAL_STORAGE and lists nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);

        grant();
        // The grant is picked up on the next resume, which is expected to start the scan.
        controller.pause().resume();
        AsymmetricGridView grid = (AsymmetricGridView) controller.get().findViewById(R.id.listView);
        TestUtil.waitUntil(() -> grid.getChildCount() > 0);
        AsymmetricGridViewAdapter<?> adapter = (AsymmetricGridViewAdapter<?>) grid.getAdapter();
        // The wrapped adapter holds only the two MP3s, "new" at 0 because its time is later than
        // "old".
        assertEquals(2, adapter.getWrappedAdapter().getCount());
        assertEquals("new", ((com.alnera.datamodel.VideoFile) adapter.getWrappedAdapter().getItem(0)).getName());
        assertEquals("old", ((com.alnera.datamodel.VideoFile) adapter.getWrappedAdapter().getItem(1)).getName());
        assertNotNull(TestUtil.tile(grid, "new"));
    }

    @Test
    public void aSecondScanLeavesTheListOfTheFirstAlone() throws Exception {
        file("a.mp3", 1_100_000_000_000L);
        file("b.mp3", 1_000_000_000_000L);
        grant();
        // Each scan logs the path of each mp3 it lists: the first scan waits at its first path
        // until the second is queued, the second waits at its second path, having listed one file.
        Semaphore firstScan = new Semaphore(0), secondScan = new Semaphore(0), secondWaiting = new Semaphore(0);
        // Counts "file Path" log lines over both scans: 1 and 2 come from the first scan, 3 and 4
        // from the second, so n == 4 is the second scan's second path.
        AtomicInteger paths = new AtomicInteger();
        // Robolectric writes Log output to ShadowLog.stream, so overriding println lets the test
        // stop a scanning thread at a chosen log line.
        ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
            @Override
            public void println(String line) {
                // Other log lines are dropped without being counted.
                if (!line.contains("file Path")) return;
                int n = paths.incrementAndGet();
                if (n == 1) firstScan.acquireUninterruptibly();
                if (n == 4) {
                    secondWaiting.release();
                    secondScan.acquireUninterruptibly();
                }
            }
        };
        try {
            ActivityController<manuPage> controller = Robolectric.buildActivity(manuPage.class).setup();
            controller.pause().resume(); // the resume starts the second scan
            // The latest dialog after the resume is taken as the second scan's loading dialog, so
            // the test can later wait for it to close.
            Dialog secondLoading = ShadowDialog.getLatestDialog();
            // Lets the first scan go on; secondWaiting is released only when path 4 is logged, so
            // both of the first scan's paths have been logged by then.
            firstScan.release();
            assertTrue(secondWaiting.tryAcquire(1, TimeUnit.MINUTES));
            shadowOf(Looper.getMainLooper()).idle(); // the first scan shows its list
            AsymmetricGridView grid = (AsymmetricGridView) controller.get().findViewById(R.id.listView);
            // The first scan's list must hold both files even though the second scan has started
            // and has listed only one so far.
            assertEquals(2, ((AsymmetricGridViewAdapter<?>) grid.getAdapter()).getWrappedAdapter().getCount());
            secondScan.release();
            // Letting the second scan finish is expected to close its loading dialog.
            TestUtil.waitUntil(() -> !secondLoading.isShowing());
        } finally {
            // Released again in finally so a failed assertion never leaves a scanning thread
            // blocked; ShadowLog.stream is reset so later tests log as usual.
            firstScan.release();
            secondScan.release();
            ShadowLog.stream = null;
        }
    }

    @Test
    public void emptyFolderSaysSo() throws Exception {
        grant();
        Robolectric.buildActivity(manuPage.class).setup();
        // The toast follows the background scan, so the test polls for it instead of reading it at
        // once.
        TestUtil.waitUntil(() -> "You do not have any video!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tilePlaysRenamesAndDeletes() throws Exception {
        // song is the newest, so it takes the first row whatever size the grid draws at random
        File song = file("song.mp3", 1_100_000_000_000L);
        // Older than song, so song is the first item.
        file("other.mp3", 1_000_000_000_000L);
        manuPage home = showGrid("song");

        TestUtil.tile(home.findViewById(R.id.listView), "song").findViewById(R.id.iv_studio_thumb).performClick();
        Intent play = next(home);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertEquals(song.getPath(), play.getData().getPath());

        menu(home, "song", 0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // A name of spaces only must be refused with the war_new_name toast, and the file must
        // keep its name.
        TestUtil.find(rename.getWindow().getDecorView(), EditText.class).setText("  ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the click runs before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.war_new_name), ShadowToast.getTextOfLatestToast());
        assertTrue(song.exists());

        menu(home, "song", 0);
        rename = (AlertDialog) ShadowDialog.getLatestDialog();
        TestUtil.find(rename.getWindow().getDecorView(), EditText.class).setText("tune");
        // A valid name renames song.mp3 to tune.mp3 in the same folder, keeping the extension; the
        // tile shows only after the grid refreshes, hence the wait.
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.waitUntil(() -> TestUtil.tile(home.findViewById(R.id.listView), "tune") != null);
        assertFalse(song.exists());
        File tune = new File(folder, "tune.mp3");
        assertTrue(tune.exists());

        // Option 1 deletes tune.mp3 at once; the grid then keeps only other.
        menu(home, "tune", 1);
        assertFalse(tune.exists());
        TestUtil.waitUntil(() -> TestUtil.tile(home.findViewById(R.id.listView), "tune") == null
                && TestUtil.tile(home.findViewById(R.id.listView), "other") != null);
    }

    @Test
    public void musicPlayerOffersItsStorePageWhenMissing() throws Exception {
        file("song.mp3", 1_000_000_000_000L);
        manuPage home = showGrid("song");
        // With no music player installed, option 2 shows a prompt whose fb_install button opens
        // the player's store page and closes the prompt.
        menu(home, "song", 2);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.fb_install).performClick();
        assertEquals("market://details?id=com.music.freemp3.audioplayer", next(home).getData().toString());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void convertButtonOpensThePicker() {
        // No storage grant here; the convert button does not depend on the scan.
        manuPage home = Robolectric.buildActivity(manuPage.class).setup().get();
        home.findViewById(R.id.menu_convert).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        Intent intent = next(home);
        assertEquals(LoadVideoFile.class.getName(), intent.getComponent().getClassName());
        // The picker gets the "title" extra, which LoadVideoFile uses as its window title.
        assertEquals("Select Video", intent.getStringExtra("title"));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackClosesTheDrawer() throws Exception {
        grant();
        manuPage home = Robolectric.buildActivity(manuPage.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);

        // Opens the drawer without animation so back has an open drawer to close instead of
        // finishing the screen.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        for (int frame = 0; frame < 20; frame++) { // Robolectric draws no frames, so the slide is driven here
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        // performIdentifierAction runs each item's selection handler as a tap would; each result
        // is checked through the next started activity.
        nav.getMenu().performIdentifierAction(R.id.nav_convert, 0);
        assertEquals("Select Video", next(home).getStringExtra("title"));
        nav.getMenu().performIdentifierAction(R.id.nav_converted, 0);
        assertEquals(ConvertedVideos.class.getName(), next(home).getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_moreApps, 0);
        assertEquals(Intent.ACTION_VIEW, next(home).getAction());
        nav.getMenu().performIdentifierAction(R.id.nav_rateus, 0);
        assertEquals("market://details?id=com.dorralin.extractaudio", next(home).getData().toString());
        // Share starts a chooser whose wrapped intent carries text holding this app's store link.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = next(home);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("details?id=com.dorralin.extractaudio"));

        // About opens a dialog whose HTML message is expected to carry a link made clickable by
        // LinkMovementMethod.
        nav.getMenu().performIdentifierAction(R.id.nav_about, 0);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("About & Credit", shadowOf(about).getTitle().toString());
        TextView message = (TextView) about.findViewById(android.R.id.message);
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan link = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class)[0];
        assertEquals("https://www.freepik.com/", link.getURL());
        // The positive button is expected to dismiss the dialog.
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(about.isShowing());
    }
}

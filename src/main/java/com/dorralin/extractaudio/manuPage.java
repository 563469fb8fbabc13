/*
 * Home screen with a navigation drawer. onCreate sets up the full-screen window, binds views,
 * creates the ad controller and wires the toolbar and drawer. Each onResume checks the
 * storage-write permission; once it is granted, showGrid runs LoadAsync, which reads the file list
 * from FileUtils, sorts it newest first, keeps the mp3 entries and hands them to showView to fill
 * the asymmetric grid. The convert button and the convert and converted drawer items first go
 * through the reward-ad controller before opening LoadVideoFile or ConvertedVideos. Other drawer
 * items open store pages, a share chooser or a credits dialog.
 */
package com.dorralin.extractaudio;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;
import com.alnera.Add.AdClickListener;
import com.alnera.Add.AdCloseListener;
import com.alnera.Add.AdControllerPanel_test;
import com.alnera.EventListener.Event;
import com.alnera.EventListener.OnEventListener;
import com.alnera.adapter.asymetricAdaper;
import com.alnera.datamodel.VideoFile;
import com.alnera.utils.FileUtils;
import com.alnera.utils.VideoControl;
import com.alnera.utils.print;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class manuPage extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
{
    public Context con;
    private asymetricAdaper adapter;
    /**
     * Set only when a scan finishes without the empty-listing result; showView reads it to build
     * the adapter.
     */
    private ArrayList<VideoFile> listItems;
    /**
     * Created in onCreate and shared by every later ad call in this activity, so loadVideos and
     * the converted drawer item rely on onCreate having run.
     */
    public  AdControllerPanel_test adControllerPanel_test;
    /**
     * Filled by ButterKnife.bind in onCreate through the generated binder.
     */
    @Bind(R.id.listView)
    AsymmetricGridView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Like every window feature request, this must come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindowManager().getDefaultDisplay();

        setContentView(R.layout.home_main);
        con =this;
        // Binding must follow setContentView, because the binder looks up listView and
        // menu_convert in the inflated layout.
        ButterKnife.bind(this);
        adControllerPanel_test =new AdControllerPanel_test(this);
        adControllerPanel_test.LoadRewardVideo(manuPage.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setTitle("Video To MP3");

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState sets the toolbar's drawer indicator to match the drawer's current open or
        // closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colours instead of the theme tint.
        navigationView.setItemIconTintList(null);

    }



    @Override
    protected void onPause()
    {
        super.onPause();
        System.gc();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        this.finish();
        System.gc();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onResume runs on every return to this activity, so the permission check and the grid
        // reload repeat each time, for example after coming back from LoadVideoFile.
        this.checkPermission();
    }
    /**
     * Shows the credits text, which holds anchor tags, through Event.alertBoxCredit and passes the
     * screen size in pixels from getwidth and getHeight.
     */
    private void about()
    {
        Event alertBox=new Event();
        alertBox.setOnEventListener(new OnEventListener() {
            @Override
            public void callback_(String value) {
                value.equalsIgnoreCase("success");
            }
        });
        String msg="App Icon,Splash Screen And some other graphical components,Images are taken from some open source or free website like "+" <a href=https://www.freepik.com/>freepik</a>"+" , "+" <a href=https://www.flaticon.com/>flaticon</a>"+" , "+" <a href=https://www.vecteezy.com/>vecteezy</a>"+" , "+" <a href=https://unsplash.com/>unsplash</a>"+" , "+" <a href=https://www.flickr.com/>flickr</a>"+" , "+" <a href=https://www.kissclipart.com>kissclipart</a>"+" , "+" <a href=https://icons8.com/>icons8</a>"+" .";
        alertBox.alertBoxCredit(getApplicationContext(),con,"About & Credit",msg,"Ok",true,getwidth(),getHeight());
    }
    @OnClick(R.id.menu_convert)
    public void menuConvert(){
        loadVideos();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void moreApps()
    {
        try {
            // If no app can handle the view intent, the exception is caught and the tap does
            // nothing.
            this.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        } catch (ActivityNotFoundException anfe) {

        }
    }

    private void rateUs()
    {
        // The market: scheme is tried first. If no app handles it, the same package's store page
        // opens over http instead.
        final String appPackageName = getApplicationContext().getPackageName();
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            this.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + appPackageName)));
        }
    }
    private void shareApp()
    {
        String link = "http://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName();
        // A plain-text send intent wrapped in a chooser, so the user picks the target app on each
        // share.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Video To Audio");
        share.putExtra(Intent.EXTRA_TEXT,"Please Download Video To Audio app \n"+link);
        startActivity(Intent.createChooser(share, "Video To Audio"));


    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


         if (id == R.id.nav_moreApps) {
            moreApps();
        } else if (id == R.id.nav_rateus) {
            rateUs();
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_about) {
            about();
        }else if (id == R.id.nav_converted) {
             // A reward ad is shown first. If it closes with false, showOnAdLoad is called and
             // ConvertedVideos opens when that ad closes; with true, ConvertedVideos opens at
             // once.
             adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                 @Override
                 public void onAdClosed(boolean value) {
                     if(value==false) {
                         adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                             @Override
                             public void onAdClosed() {
                                 Intent intent = new Intent(manuPage.this, ConvertedVideos.class);
                                 manuPage.this.startActivity(intent);
                             }
                         });

                     }else{
                         Intent intent=new Intent(manuPage.this, ConvertedVideos.class);
                         manuPage.this.startActivity(intent);
                     }
                 }
             });

        } else if (id == R.id.nav_convert) {
             loadVideos();
        }


        // The drawer is closed for every selection, including ids no branch matches, and returning
        // true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void loadVideos(){
        // Uses the same ad gating as the converted drawer item, but opens LoadVideoFile with the
        // title extra "Select Video".
        adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
            @Override
            public void onAdClosed(boolean value) {
                if(value==false) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(manuPage.this, LoadVideoFile.class);
                            intent.putExtra("title", "Select Video");
                            manuPage.this.startActivity(intent);
                        }
                    });

                }else{
                    Intent intent=new Intent(manuPage.this, LoadVideoFile.class);
                    intent.putExtra("title", "Select Video");
                    manuPage.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Each call starts a new task. Overlapping calls each scan the files into their own list and
     * each replace listItems with it on the UI thread.
     */
    public  void  showGrid() {
        new LoadAsync().execute();
    }
    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground scans the files off
     * it, and onPostExecute dismisses the dialog and applies the result back on the UI thread. A
     * non-null result string means the listing was empty.
     */
    private class LoadAsync extends AsyncTask<Void, Void, String>{
        private ProgressDialog dialog;
        private ArrayList<VideoFile> items;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(manuPage.this);
            dialog.setMessage(getString(R.string.loading));
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            File[] listVideo=FileUtils.getInstance(manuPage.this).getListVideo();
            // Newest files first
            Arrays.sort(listVideo, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    // Later lastModified sorts first: for times 100 and 200, compare(100, 200)
                    // returns 1, so the file at 200 comes before the one at 100. Equal times
                    // return 0, and the object sort keeps their order.
                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

            });

            // Only an empty listing returns "OK". A non-empty listing with no mp3 files still
            // returns null and shows an empty grid.
            if (listVideo.length > 0) {
                int count=0;
                items = new ArrayList<VideoFile>();
                items.clear();
                for (File f : listVideo) {
                    if (!f.isDirectory()) {
                        String fileName = f.getName();
                        String ext = FileUtils.getFileType(fileName);

                        // Lowercasing the extension means "MP3" and "Mp3" are kept as well.
                        if(ext.toLowerCase().equals("mp3")) {
                            String name = FileUtils.getFileName(fileName);
                            String path = f.getPath();
                            print.message("file Path" + path);
                            long duration = VideoControl.getDuration(manuPage.this, Uri.fromFile(new File(path)));
                            Date lastModDate = FileUtils.getFileLastModified(path);
                            // About one in five tiles spans 2x2, the rest 1x1
                            int size=(Math.random() < 0.2f) ? 2 : 1;
                            // count numbers only the kept files, so skipped entries leave no gaps:
                            // a.mp3, b.txt and c.mp3 get 0 and 1. The random size is used for both
                            // spans.
                            items.add(new VideoFile(size,size,count, name, ext, path, duration, lastModDate));
                            count=count+1;
                        }else{
                            Log.d("myLog","Do not add");
                        }
                    } else {
                        Log.d("myLog","Is directory");
                    }
                }
            }
            else{
                return "OK";
            }

            // null tells onPostExecute the scan succeeded and items should be shown.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The dialog may already be gone, so it is dismissed only while still showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if(null!=result){
                Toast.makeText(manuPage.this,"You do not have any video!",Toast.LENGTH_SHORT).show();
            }else {
                listItems = items;
                showView();
            }
        }
    }
    /**
     * Builds a new asymetricAdaper over listItems and wraps it in an AsymmetricGridViewAdapter
     * tied to listView, replacing any adapter from an earlier load.
     */
    private  void  showView(){
        //Create a new adapter
        adapter = new asymetricAdaper(this, this, listItems, 2);
        AsymmetricGridViewAdapter asymmetricAdapter = new AsymmetricGridViewAdapter<>(this, listView, adapter);

        listView.setAllowReordering(true);

        //Set column count
        listView.setRequestedColumnCount(3);
        //Determine columns automatically
        listView.determineColumns();
        //Set the adapter
        listView.setAdapter(asymmetricAdapter);

    }
    private void checkPermission(){
        // No rationale text or options are passed, and only the granted case is overridden; each
        // grant triggers a fresh showGrid.
        Permissions.check(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, null, null, new PermissionHandler()
        {
            @Override
            public void onGranted()
            {
                showGrid();
            }

        });
    }
    /**
     * Returns the default display's width in pixels, used together with getHeight to size the
     * credits dialog in about.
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

}

/*
 * Builds a two-column grid of the MP4 files in the output folder and loads a rewarded ad when the
 * screen opens. Each MP4 becomes a one-by-one tile holding its name without extension, its
 * duration and its last-modified date; folders and other types are skipped.
 */
package com.dorralin.extractaudio;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alnera.Add.AdControllerPanel_test;
import com.alnera.adapter.asymetricGridAdapter_new;
import com.alnera.datamodel.VideoFile;
import com.alnera.utils.FileUtils;
import com.alnera.utils.VideoControl;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the MP4 files the trim screen wrote to MainActivityMain.DEFAULT_PATH.
 */
public class ConvertedVideos extends AppCompatActivity {
    public AdControllerPanel_test adControllerPanel_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.converted_videos);
        adControllerPanel_test = new AdControllerPanel_test(this);
        // The rewarded ad is requested during onCreate, before the folder scan.
        adControllerPanel_test.LoadRewardVideo(this);

        ArrayList<VideoFile> listItems = new ArrayList<>();
        for (File f : FileUtils.getInstance(this).getListVideo()) {
            String fileName = f.getName();
            String ext = FileUtils.getFileType(fileName);
            // The extension is compared ignoring case, so "CLIP.MP4" is listed; isFile keeps out a
            // folder whose name ends in .mp4.
            if (f.isFile() && ext.equalsIgnoreCase("mp4")) {
                // An MP4 whose duration cannot be read gets 0 and is still listed.
                long duration = VideoControl.getDuration(this, Uri.fromFile(f));
                // listItems.size() is read before the add, so the first tile gets id 0, the next
                // 1, and so on.
                listItems.add(new VideoFile(1, 1, listItems.size(), FileUtils.getFileName(fileName), ext,
                        f.getPath(), duration, FileUtils.getFileLastModified(f.getPath())));
            }
        }

        AsymmetricGridView listView = findViewById(R.id.listView);
        asymetricGridAdapter_new adapter = new asymetricGridAdapter_new(this, this, listItems, 2);
        // The requested count of 2 matches the column count given to the adapter, and it is set
        // before determineColumns and before the adapter is attached.
        listView.setRequestedColumnCount(2);
        listView.determineColumns();
        listView.setAdapter(new AsymmetricGridViewAdapter<>(this, listView, adapter));
    }
}

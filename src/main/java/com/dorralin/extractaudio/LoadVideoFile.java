/*
 * Walks external storage depth first for files whose extension is in a fixed list of video types
 * and shows their names in a list. The walk fills the videos field in onCreate, and the names are
 * built from it in the same order, so a tapped position maps straight to its file. A tap opens
 * MainActivityMain with that file's path and name.
 */
package com.dorralin.extractaudio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alnera.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the video files on external storage under the "title" extra. A tap opens the trim screen
 * with the file's path as "videoPath" and its name as "title".
 */
public class LoadVideoFile extends AppCompatActivity {
    /**
     * Kept in lower case; findVideos lowers each file's extension before the lookup, so "CLIP.MP4"
     * matches "mp4".
     */
    private static final List<String> VIDEO_TYPES = Arrays.asList(
            "mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "wmv", "m4v", "mpg", "mpeg", "ts");
    /**
     * Filled once by findVideos; its order is the order of the shown names, which the click
     * handler relies on.
     */
    private final List<File> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_video_file);
        setTitle(getIntent().getStringExtra("title"));

        findVideos(Environment.getExternalStorageDirectory());
        List<String> names = new ArrayList<>();
        for (File video : videos) names.add(video.getName());

        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LoadVideoFile.this, MainActivityMain.class);
                // position indexes videos directly because names was built from videos in the same
                // order.
                intent.putExtra("videoPath", videos.get(position).getPath());
                intent.putExtra("title", videos.get(position).getName());
                startActivity(intent);
            }
        });
    }

    private void findVideos(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null for a folder that cannot be read or a path that is not a folder;
        // returning here skips it instead of failing the whole walk.
        if (files == null) return;
        for (File file : files) {
            // Each subfolder is entered as soon as it is met, so files come out depth first in
            // listing order. A file without a dot has type "", which is not in the list, so it is
            // skipped.
            if (file.isDirectory()) findVideos(file);
            else if (VIDEO_TYPES.contains(FileUtils.getFileType(file.getName()).toLowerCase())) videos.add(file);
        }
    }
}

package com.alnera.utils;

import android.content.Context;

import com.dorralin.extractaudio.MainActivityMain;

import java.io.File;
import java.util.Date;

/**
 * Files of the app's output folder, MainActivityMain.DEFAULT_PATH, and file name helpers.
 */
public class FileUtils {
    private static final FileUtils instance = new FileUtils();

    public static FileUtils getInstance(Context context) {
        return instance;
    }

    /**
     * Every entry of the output folder; an empty array when the folder does not exist.
     */
    public File[] getListVideo() {
        File[] files = new File(MainActivityMain.DEFAULT_PATH).listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * The extension without its dot, "" when there is none: "a.b.mp3" gives "mp3".
     */
    public static String getFileType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /**
     * The name without its extension: "a.b.mp3" gives "a.b".
     */
    public static String getFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    public static Date getFileLastModified(String path) {
        return new Date(new File(path).lastModified());
    }

    /**
     * True when the file is gone afterwards.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        file.delete();
        return !file.exists();
    }
}

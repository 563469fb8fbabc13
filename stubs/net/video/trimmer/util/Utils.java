/*
 * Stand-in for the video trimmer library's file helpers, which no registry serves.
 */
package net.video.trimmer.util;

import java.io.File;
import java.util.Locale;

public class Utils {

    /** The last path segment, with its extension. */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** The extension without its dot, "" when there is none. */
    public static String getFileExt(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The size in bytes. */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /** A readable size such as "512 B", "2.0 KB" or "1.3 MB". */
    public static String getFileSizeInFormat(long size) {
        if (size < 1024) return size + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}

package com.alnera.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class IntentUtils {

    /**
     * Opens the store page of a package: market:// first, the web page when nothing handles it.
     */
    public static void gotoGoogleplayApp(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the music player app when it is installed, else its store page. id is the position of
     * the file whose menu asked for it.
     */
    public static void musicPlayer(Context context, int id) {
        String packageName = "com.music.freemp3.audioplayer";
        if (isPackageInstalled(packageName, context)) {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } else {
            gotoGoogleplayApp(context, packageName);
        }
    }
}

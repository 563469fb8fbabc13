package com.alnera.ffmpegRander;

import android.app.Activity;
import android.app.ProgressDialog;

import com.netcompss.ffmpeg4android.GeneralUtils;

import java.io.File;

/**
 * Runs ffmpeg commands one after another off the UI thread while a progress dialog shows, and
 * reports back to the listener on the UI thread.
 */
public class RenderingModelClassNew {

    public interface onImageRenderingNotify {
        void OnStart();

        void OnError(String errorMsg);

        void OnComplete(String VideoOrAudioPath);
    }

    private final Activity activity;
    private final onImageRenderingNotify listener;
    private String videoPath, audioPath, title;

    public RenderingModelClassNew(Activity activity, onImageRenderingNotify listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setmDestinationFilePath(String videoPath, String audioPath, String title) {
        this.videoPath = videoPath;
        this.audioPath = audioPath;
        this.title = title;
    }

    /**
     * Makes the output folder, then runs the commands in the given order; the first failing one
     * stops the rest and reports its message through OnError, else OnComplete gets the audio path.
     */
    public void executeCommands(final String[]... commands) {
        new File(videoPath).getParentFile().mkdirs();
        listener.OnStart();
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage("Converting...");
        dialog.setCancelable(false);
        dialog.show();
        new Thread() {
            public void run() {
                String error = null;
                try {
                    for (String[] command : commands) GeneralUtils.runCommand(command);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final String errorMsg = error;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (dialog.isShowing()) dialog.dismiss();
                        if (errorMsg == null) listener.OnComplete(audioPath);
                        else listener.OnError(errorMsg);
                    }
                });
            }
        }.start();
    }
}

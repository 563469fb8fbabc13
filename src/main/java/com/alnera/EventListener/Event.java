package com.alnera.EventListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Dialogs that report the user's answer to an OnEventListener.
 */
public class Event {
    private OnEventListener listener;

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    /**
     * Shows title and the HTML message with links that open; the one button closes the dialog and
     * calls the listener back with "success". The dialog takes nine tenths of the display width.
     */
    public void alertBoxCredit(Context appContext, Context con, String title, String message, String button,
                               boolean cancelable, int width, int height) {
        AlertDialog dialog = new AlertDialog.Builder(con)
                .setTitle(title)
                .setMessage(Html.fromHtml(message))
                .setCancelable(cancelable)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) listener.callback_("success");
                    }
                })
                .create();
        dialog.show();
        dialog.getWindow().setLayout(width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}

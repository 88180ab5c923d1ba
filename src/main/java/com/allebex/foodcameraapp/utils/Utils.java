/*
 * Static helpers. MessageBox builds and shows an AlertDialog whose buttons forward the pressed
 * Button to OnClick callbacks.
 */
package com.allebex.foodcameraapp.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class Utils {

    /**
     * Shows a dialog with title, message and icon (0: none). The button named label runs second; where
     * first is not null, a "Yes" button runs it. Either button closes the dialog.
     */
    public static void MessageBox(Context context, String label, String title, String message, int icon,
                                  final OnClick first, final OnClick second) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The pressed Button is looked up by which, so the callback receives a
                        // View as OnClick requires. The cast holds because this builder creates an
                        // AlertDialog.
                        second.onClick(((AlertDialog) dialog).getButton(which));
                    }
                });
        // 0 is not a valid resource id, so it serves as "no icon".
        if (icon != 0) {
            builder.setIcon(icon);
        }
        // Without first, the dialog shows only the button named label.
        if (first != null) {
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    first.onClick(((AlertDialog) dialog).getButton(which));
                }
            });
        }
        // Creates and shows the dialog in one call. No reference is kept, so only its buttons or a
        // cancel can close it.
        builder.show();
    }
}

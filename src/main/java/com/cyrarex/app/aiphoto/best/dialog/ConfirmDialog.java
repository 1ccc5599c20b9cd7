/*
 * Builds the AlertDialog once from a message resource and a confirm-text resource, using the
 * system's cancel text for the other button. Each button press is passed to the listener; show()
 * can then display it.
 */
package com.cyrarex.app.aiphoto.best.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message with a confirm button and a cancel button, each reported to the listener.
 */
public class ConfirmDialog {
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public final AlertDialog dialog;

    public ConfirmDialog(Activity activity, int message, int confirm, ConfirmListener listener) {
        // Not cancelable, so the back key and outside touches don't dismiss it; the user leaves it
        // through one of the two buttons.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(confirm, (d, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel())
                .setCancelable(false)
                .create();
    }

    public void show() {
        dialog.show();
    }
}

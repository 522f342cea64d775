package com.pridatro.portalmvp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * The app's error dialog (one at a time) and the playback tracking flag.
 */
public class AnalyticsHelper {
    private static Dialog errorDialog;
    private static boolean tracking;

    /**
     * Shows message with the icon drawable iconRes (0 = none) in front, replacing any error dialog
     * still open. The last two values are not shown. Call on the main thread.
     */
    public static void showErrorDialog(Context context, String message, int iconRes, int categoryId, int channelId) {
        dismissErrorDialog();
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextSize(22);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setPadding(48, 36, 48, 36);
        text.setCompoundDrawablePadding(24);
        text.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        errorDialog = new Dialog(context);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setContentView(text);
        errorDialog.show();
    }

    public static void dismissErrorDialog() {
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            errorDialog = null;
        }
    }

    public static void flush() {
        dismissErrorDialog();
    }

    public static void stop() {
        dismissErrorDialog();
    }

    /**
     * Set while playback is running; MoviePlayActivity shows an SLB error only when it is not.
     */
    public static void startTracking() {
        tracking = true;
    }

    public static void stopTracking() {
        tracking = false;
    }

    public static boolean isTracking() {
        return tracking;
    }
}

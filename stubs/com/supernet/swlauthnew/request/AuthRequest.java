package com.supernet.swlauthnew.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.supernet.swlauthnew.region.AuthRegion;

/**
 * Stand-in for the auth SDK's request (a sign-in service, not rebuilt). It contacts nothing: it
 * shows the values it is given (tips and remaining days) in a Toast and logs the rest.
 */
public class AuthRequest {

    public AuthRequest(final Context context, String authType, String tips, String remainingDays, AuthRegion region, String sn) {
        Log.d("AuthRequest", "authType=" + authType + " region=" + region + " sn=" + sn
                + " remainingDays=" + remainingDays + " tips=" + tips);
        if (context == null) {
            return;
        }
        final String text = (tips != null ? tips : "") + " (" + remainingDays + ")";
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}

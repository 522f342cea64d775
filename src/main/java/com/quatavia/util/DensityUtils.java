/*
 * Converts between dp and pixels using the display density of the given context's resources.
 */
package com.quatavia.util;

import android.content.Context;
import android.util.Log;

import com.pridatro.portalmvp.error.PortalApplication;

public class DensityUtils {

    private static String TAG = "ViewUtil";
    /**
     * dp转px
     *
     * @param context
     * @param dp
     * @return
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * px转dp
     *
     * @param px
     * @return
     */
    public static float pxToDp(Context context, float px) {

        // A null context falls back to the application instance, and the method returns 0 if that
        // is also null. 30 px at density 2 gives 15 dp.
        if(context == null) {
            context= PortalApplication.getInstance();
        }

        if(context == null) {
            return 0f;
        }

        float density = context.getResources().getDisplayMetrics().density;

        Log.d(TAG, "dpi=" + context.getResources().getDisplayMetrics().densityDpi);

        return px / density;
    }

}

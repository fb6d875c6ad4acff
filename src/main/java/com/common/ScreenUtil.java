/*
 * Returns screen measurements in pixels, using the application context's resources.
 */
package com.common;

import android.content.res.Resources;

public class ScreenUtil {

    public static int getScreenWidth() {
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = AppContext.getContext().getResources();
        // The status bar height is looked up by name in the platform's resources. An id of 0 means
        // the resource is absent, and 0 is returned.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5, which gives 28 pixels.
        return (int) (dp * AppContext.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}

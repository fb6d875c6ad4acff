/*
 * Builds two-colour linear gradient backgrounds. Each call returns a new drawable, so one caller's
 * bounds or state never reach another's.
 */
package com.common;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds of the home screen's header and of the drawer's head, in the app's blues.
 */
public class BackgroundDrawables {

    public static Drawable createHeaderBackground() {
        // The colours are opaque ARGB, and the gradient runs from the first colour to the second
        // along the given orientation.
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF1565C0, 0xFF1E88E5});
    }

    public static Drawable createFooterBackground() {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF1E88E5, 0xFF0D47A1});
    }
}

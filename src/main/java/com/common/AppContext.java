/*
 * Holds the application context for the whole process, so helpers without a Context can reach
 * resources, preferences and broadcasts. getContext returns null until setContext has run.
 */
package com.common;

import android.content.Context;

public class AppContext {

    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

/*
 * Stand-in for the ad service: it shows no ads. It logs each placement and size asked for and
 * tells a listener, when there is one, that no ad was filled.
 */
package com.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AdManager {

    public interface AdListener {
        void onNoFill(String placement);
    }

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void loadAd(Activity activity, AdRequest request, AdListener listener) {
        Log.i("AdManager", "ad asked for: " + request.placement + " " + request.width + "x" + request.height);
        if (listener != null) {
            listener.onNoFill(request.placement);
        }
    }

    public static class AdRequest {

        private String placement;
        private int width;
        private int height;

        public static class Builder {

            private final AdRequest request = new AdRequest();

            public Builder(Context context, String placement) {
                request.placement = placement;
            }

            public Builder setSize(int width, int height) {
                request.width = width;
                request.height = height;
                return this;
            }

            public AdRequest build() {
                return request;
            }
        }
    }
}

// Stand-in for Meta Audience Network (not served here), written for this project: only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Initialisation needs no network here: it succeeds once and the listener hears it on the main looper. */
public final class AudienceNetworkAds {

    public static final String TAG = "AudienceNetworkAds";

    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static synchronized boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static final class InitSettingsBuilder {

        private InitListener listener;

        InitSettingsBuilder() {
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Here initialisation always succeeds with a fixed message and marks the SDK initialised
         * at once, before the listener runs; the real Audience Network initialises asynchronously
         * and can report failure.
         */
        public void initialize() {
            synchronized (AudienceNetworkAds.class) {
                initialized = true;
            }
            final InitListener initListener = listener;
            if (initListener == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInitialized(new InitResult() {
                        @Override
                        public boolean isSuccess() {
                            return true;
                        }

                        @Override
                        public String getMessage() {
                            return "Initialized";
                        }
                    });
                }
            });
        }
    }
}

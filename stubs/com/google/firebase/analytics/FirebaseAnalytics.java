// Stands in for Firebase Analytics. Nothing is sent: each event and screen is recorded locally in the log
// under the tag "FA", as the real one's verbose log does.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Names and params are logged as given, while the real one checks event names and drops
        // invalid or reserved ones.
        Log.i(TAG, "Logging event: name=" + name + ", params=" + params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        if (activity == null) {
            Log.w(TAG, "setCurrentScreen cannot be called with a null activity");
            return;
        }
        String screenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
        Log.i(TAG, "Setting current screen: name=" + screenName + ", class=" + screenClass);
    }
}

// Stands in for Twitter Kit's TwitterCore: the auth config and a session manager that keeps the active session
// in app-private SharedPreferences, as the real one persists it.
package com.twitter.sdk.android.core;

import android.content.Context;
import android.content.SharedPreferences;

public class TwitterCore {
    private static TwitterCore instance;

    private final Twitter twitter;
    private final SessionManager<TwitterSession> sessionManager;

    private TwitterCore(Twitter twitter) {
        this.twitter = twitter;
        sessionManager = new PersistedSessionManager(
                twitter.context.getSharedPreferences("com.twitter.sdk.android:twitter-core:session_store", Context.MODE_PRIVATE));
    }

    public static synchronized TwitterCore getInstance() {
        // A fresh TwitterCore, with its own session manager, is built each time Twitter.initialize
        // has run again; the real TwitterCore is built once per process and never replaced.
        if (instance == null || instance.twitter != Twitter.getInstance()) {
            instance = new TwitterCore(Twitter.getInstance());
        }
        return instance;
    }

    public TwitterAuthConfig getAuthConfig() {
        return twitter.twitterAuthConfig;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    private static class PersistedSessionManager implements SessionManager<TwitterSession> {
        private final SharedPreferences prefs;
        private TwitterSession active;

        PersistedSessionManager(SharedPreferences prefs) {
            this.prefs = prefs;
            if (prefs.contains("token")) {
                active = new TwitterSession(
                        new TwitterAuthToken(prefs.getString("token", null), prefs.getString("secret", null)),
                        prefs.getLong("user_id", 0), prefs.getString("user_name", null));
            }
        }

        @Override
        public synchronized TwitterSession getActiveSession() {
            return active;
        }

        @Override
        public synchronized void setActiveSession(TwitterSession session) {
            active = session;
            prefs.edit()
                    .putString("token", session.getAuthToken().token)
                    .putString("secret", session.getAuthToken().secret)
                    .putLong("user_id", session.getUserId())
                    .putString("user_name", session.getUserName())
                    .apply();
        }

        @Override
        public synchronized void clearActiveSession() {
            active = null;
            // This wipes the whole preferences file, because only one session is stored; the real
            // manager removes just the active session's entry.
            prefs.edit().clear().apply();
        }
    }
}

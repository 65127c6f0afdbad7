// Stands in for Twitter Kit's Twitter: initialize() keeps the config that TwitterCore reads. Each call starts
// afresh (an app calls it once per process; under Robolectric, once per test's Application).
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    private static Twitter instance;

    final Context context;
    final TwitterAuthConfig twitterAuthConfig;

    private Twitter(TwitterConfig config) {
        this.context = config.context;
        this.twitterAuthConfig = config.twitterAuthConfig;
    }

    public static synchronized void initialize(TwitterConfig config) {
        instance = new Twitter(config);
    }

    static synchronized Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }
}

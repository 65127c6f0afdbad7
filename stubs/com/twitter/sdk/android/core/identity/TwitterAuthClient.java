// Stands in for Twitter Kit's TwitterAuthClient. As the real one, authorize() starts the auth activity for a
// result (request code 140); the host forwards that result to onActivityResult, which makes the session, makes
// it the active one and answers the callback.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private final TwitterAuthConfig authConfig;
    private final SessionManager<TwitterSession> sessionManager;
    private Callback<TwitterSession> pending;

    public TwitterAuthClient() {
        authConfig = TwitterCore.getInstance().getAuthConfig();
        sessionManager = TwitterCore.getInstance().getSessionManager();
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        // A null activity or callback is not rejected here, unlike the real client, which throws
        // IllegalArgumentException for either. A second call overwrites the first callback, so the
        // first is never answered.
        pending = callback;
        Intent intent = new Intent(activity, OAuthActivity.class)
                .putExtra(OAuthActivity.EXTRA_CONSUMER_KEY, authConfig.getConsumerKey())
                .putExtra(OAuthActivity.EXTRA_CONSUMER_SECRET, authConfig.getConsumerSecret());
        activity.startActivityForResult(intent, getRequestCode());
    }

    public int getRequestCode() {
        return authConfig.getRequestCode();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != getRequestCode() || pending == null) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(OAuthActivity.EXTRA_TOKEN) != null) {
            TwitterSession session = new TwitterSession(
                    new TwitterAuthToken(data.getStringExtra(OAuthActivity.EXTRA_TOKEN),
                            data.getStringExtra(OAuthActivity.EXTRA_TOKEN_SECRET)),
                    data.getLongExtra(OAuthActivity.EXTRA_USER_ID, 0),
                    data.getStringExtra(OAuthActivity.EXTRA_SCREEN_NAME));
            sessionManager.setActiveSession(session);
            callback.success(new Result<>(session));
        } else {
            // Cancellation and a missing token both fail with a plain TwitterException, where the
            // real client reports a TwitterAuthException that carries any error the auth activity
            // returned.
            callback.failure(new TwitterException("Authorize failed."));
        }
    }
}

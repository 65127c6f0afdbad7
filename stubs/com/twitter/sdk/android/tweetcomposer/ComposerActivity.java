// Stands in for Twitter Kit's tweet composer (ComposerActivity and its Builder). Nothing is posted to Twitter:
// "Tweet" checks the status as the service would (a session token, non-blank text of at most 280 characters),
// then broadcasts UPLOAD_SUCCESS (with a locally made tweet id) or UPLOAD_FAILURE; Back broadcasts
// TWEET_COMPOSE_CANCEL. The broadcasts carry the real kit's actions and go to this app's package only.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.TwitterSession;

public class ComposerActivity extends Activity {
    private static final String UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";
    private static final String UPLOAD_FAILURE = "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE";
    private static final String TWEET_COMPOSE_CANCEL = "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL";
    private static final String EXTRA_TWEET_ID = "EXTRA_TWEET_ID";
    static final String EXTRA_USER_TOKEN = "EXTRA_USER_TOKEN";
    static final String EXTRA_TWEET_TEXT = "EXTRA_TWEET_TEXT";
    private static final int MAX_TWEET_LENGTH = 280;

    private EditText status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new EditText(this);
        status.setText(getIntent().getStringExtra(EXTRA_TWEET_TEXT));
        Button tweet = new Button(this);
        tweet.setText("Tweet");
        tweet.setOnClickListener(v -> tweet());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(status);
        layout.addView(tweet);
        setContentView(layout);
    }

    public void tweet() {
        String text = status.getText().toString();
        boolean valid = getIntent().getStringExtra(EXTRA_USER_TOKEN) != null
                && !text.trim().isEmpty() && text.codePointCount(0, text.length()) <= MAX_TWEET_LENGTH;
        // The failure broadcast carries no retry Intent, unlike the real kit's UPLOAD_FAILURE. The
        // success id is the current time in milliseconds, not an id assigned by Twitter.
        Intent result = new Intent(valid ? UPLOAD_SUCCESS : UPLOAD_FAILURE);
        if (valid) {
            result.putExtra(EXTRA_TWEET_ID, System.currentTimeMillis());
        }
        sendBroadcast(result.setPackage(getPackageName()));
        finish();
    }

    @Override
    public void onBackPressed() {
        sendBroadcast(new Intent(TWEET_COMPOSE_CANCEL).setPackage(getPackageName()));
        finish();
    }

    public static class Builder {
        private final Context context;
        private TwitterSession session;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder session(TwitterSession session) {
            this.session = session;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Intent createIntent() {
            return new Intent(context, ComposerActivity.class)
                    .putExtra(EXTRA_USER_TOKEN, session == null ? null : session.getAuthToken().token)
                    .putExtra(EXTRA_TWEET_TEXT, text);
        }
    }
}

// Stands in for Twitter Kit's OAuthActivity. It cannot sign in to Twitter: the user types a screen name and
// the activity returns RESULT_OK with that account's token, secret, user id and screen name (the extras the real
// one returns), each derived from the app's consumer key/secret and the name, so one name is always one account.
// Back returns RESULT_CANCELED. A test may instead answer the request with its own result Intent.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class OAuthActivity extends Activity {
    public static final String EXTRA_TOKEN = "tk";
    public static final String EXTRA_TOKEN_SECRET = "ts";
    public static final String EXTRA_SCREEN_NAME = "screen_name";
    public static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_CONSUMER_KEY = "consumer_key";
    static final String EXTRA_CONSUMER_SECRET = "consumer_secret";

    private EditText screenName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = new EditText(this);
        screenName.setHint("Twitter screen name");
        screenName.setSingleLine();
        Button authorize = new Button(this);
        authorize.setText("Authorize app");
        authorize.setOnClickListener(v -> authorize(screenName.getText().toString()));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(screenName);
        layout.addView(authorize);
        setContentView(layout);
    }

    public void authorize(String name) {
        name = name.trim().replaceFirst("^@", "");
        // A blank name, or a lone "@", returns without a result and leaves the activity open.
        if (name.isEmpty()) {
            return;
        }
        // The name is lowercased only for the digest, so "@Alice" and "alice" map to one account,
        // while the returned screen name keeps the case the user typed.
        String account = getIntent().getStringExtra(EXTRA_CONSUMER_KEY) + ":"
                + getIntent().getStringExtra(EXTRA_CONSUMER_SECRET) + ":" + name.toLowerCase(Locale.US);
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(account.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String hex = String.format("%064x", new BigInteger(1, digest));
        // The 256-bit digest shifted right by 200 leaves its top 56 bits, so the user id is always
        // non-negative and below 2^56; the 64 hex digits split 32/32 into token tail and secret.
        long userId = new BigInteger(1, digest).shiftRight(200).longValue();
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_TOKEN, userId + "-" + hex.substring(0, 32))
                .putExtra(EXTRA_TOKEN_SECRET, hex.substring(32))
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_SCREEN_NAME, name));
        finish();
    }
}

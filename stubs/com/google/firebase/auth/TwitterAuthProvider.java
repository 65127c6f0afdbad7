// Stands in for Firebase Auth's TwitterAuthProvider: a credential from a Twitter OAuth token and secret.
package com.google.firebase.auth;

public class TwitterAuthProvider {
    public static final String PROVIDER_ID = "twitter.com";

    public static AuthCredential getCredential(String token, String secret) {
        // The secret is ignored, where the real credential keeps it.
        return new AuthCredential(PROVIDER_ID, token);
    }
}

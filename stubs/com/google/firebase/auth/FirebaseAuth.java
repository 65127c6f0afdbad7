// Stands in for Firebase Auth's FirebaseAuth. The auth service is not rebuilt: sign-in happens locally and the
// current user is kept in memory. Anonymous sign-in makes a new random uid; a credential maps to a uid derived
// from its provider and account (a Google ID token's "sub" claim, else the token), so one account keeps one uid.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class FirebaseAuth {
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        // As the real one does, an anonymous user already signed in is returned again.
        if (currentUser == null || !"anonymous".equals(currentUser.provider)) {
            byte[] random = new byte[28];
            new SecureRandom().nextBytes(random);
            currentUser = new FirebaseUser(toUid(random), "anonymous", null, null, null, null);
        }
        // The task comes back already complete with no network call, where the real one finishes
        // later, once the auth service answers.
        return result(currentUser);
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null) {
            return Tasks.forException(new IllegalArgumentException("The credential holds no token."));
        }
        String account = credential.token;
        JSONObject profile = GoogleAuthProvider.PROVIDER_ID.equals(credential.provider) ? jwtClaims(credential.token) : null;
        if (profile != null && profile.has("sub")) {
            account = profile.optString("sub");
        }
        try {
            // The token is only read, never checked for a signature or expiry as the real auth
            // service does, so any non-null string yields a signed-in user.
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((credential.provider + ":" + account).getBytes(Charset.forName("UTF-8")));
            currentUser = new FirebaseUser(toUid(digest), credential.provider,
                    profile == null ? null : profile.optString("name", null),
                    profile == null ? null : profile.optString("email", null),
                    profile == null ? null : profile.optString("picture", null),
                    profile == null ? null : profile.toString());
        } catch (NoSuchAlgorithmException e) {
            return Tasks.forException(e);
        }
        return result(currentUser);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private static Task<AuthResult> result(final FirebaseUser user) {
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private static String toUid(byte[] bytes) {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt((bytes[i] & 0xff) % UID_CHARS.length()));
        }
        return uid.toString();
    }

    // The payload of a JWT (a Google ID token), or null when the token is not one.
    private static JSONObject jwtClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            return new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), Charset.forName("UTF-8")));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }
}

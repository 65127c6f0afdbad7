// Stands in for Firebase Auth's FirebaseUser: the signed-in account and its ID token.
// The ID token is "stub." + base64url-without-padding(UTF-8 JSON {uid, provider, name, email, photo}), the form
// the HearX server stand-in (stubs/server) decodes at POST v1/auth/firebase.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

public class FirebaseUser {
    private final String uid;
    final String provider;
    private final String displayName;
    private final String email;
    private final String photoUrl;
    // The provider's profile as JSON (as the real user keeps it), e.g. the claims of a Google ID token.
    private final String rawUserInfo;

    FirebaseUser(String uid, String provider, String displayName, String email, String photoUrl, String rawUserInfo) {
        this.uid = uid;
        this.provider = provider;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.rawUserInfo = rawUserInfo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    /**
     * forceRefresh is ignored and an unsigned token is built on each call, unlike the real one,
     * which hands out a signed JWT from the auth service and caches it until near expiry.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        try {
            JSONObject claims = new JSONObject()
                    .put("uid", uid)
                    .put("provider", provider)
                    .put("name", displayName == null ? JSONObject.NULL : displayName)
                    .put("email", email == null ? JSONObject.NULL : email)
                    .put("photo", photoUrl == null ? JSONObject.NULL : photoUrl);
            byte[] json = claims.toString().getBytes(Charset.forName("UTF-8"));
            return Tasks.forResult(new GetTokenResult(
                    "stub." + Base64.encodeToString(json, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP)));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }
}

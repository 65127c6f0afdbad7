// Stands in for Firebase's com.google.firebase.iid.InstanceIdResult: this install's token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}

// Stands in for firebase-common's com.google.firebase.inject.Provider.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}

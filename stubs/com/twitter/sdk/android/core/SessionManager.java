// Stands in for Twitter Kit's SessionManager: the active session, as TwitterCore keeps it.
package com.twitter.sdk.android.core;

public interface SessionManager<T> {
    T getActiveSession();

    void setActiveSession(T session);

    void clearActiveSession();
}

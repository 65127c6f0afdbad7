// Stands in for Crashlytics' com.crashlytics.android.Crashlytics kit: handed to Fabric.with; it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Empty here, where the real kit adds static calls such as logException and log.
 */
public class Crashlytics extends Kit<Void> {
}

// Stands in for Fabric's io.fabric.sdk.android.Fabric: with() starts it once; nothing is reported.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            // The context and kits are ignored; the real Fabric initializes each kit passed in.
            singleton = new Fabric();
        }
        return singleton;
    }
}

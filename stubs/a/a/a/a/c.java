/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric, not served here), under the name the app
 * calls it by: c.a(context, kits) starts nothing and reports nothing.
 */
package a.a.a.a;

import android.content.Context;

public class c {
    public static void a(Context context, Object... kits) {
    }
}

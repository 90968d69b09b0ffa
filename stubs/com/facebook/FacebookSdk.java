/* Stand-in for the Facebook Android SDK's FacebookSdk (a sign-in service): nothing to start. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}

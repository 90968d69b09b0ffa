package com.health;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * The app as its host, Robolectric, runs it. A device hands every installed app its signing
 * certificate; Robolectric's package manager has none, so this one gives the app a test
 * certificate before NativeApp starts.
 */
public class HostedNativeApp extends NativeApp {
    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100c0ffee")};
        super.onCreate();
    }
}

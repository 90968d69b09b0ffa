package com.health;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host, Robolectric: `mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`.
 * It boots the Application the manifest names and prints what it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        NativeApp app = (NativeApp) RuntimeEnvironment.getApplication();
        System.out.println("Booted " + app.getClass().getName() + "; database " + NativeApp.database.getPath()
                + " open: " + NativeApp.database.isOpen());
        System.out.println("Tables: " + new java.util.TreeSet<>(AppStartTest.tables()));
    }
}

/*
 * Stand-in for Crashlytics (com.crashlytics.android.Crashlytics, not served here), under the name
 * the app calls it by: a kit handed to Fabric that reports nothing.
 */
package com.crashlytics.android;

public class a_2 {
}

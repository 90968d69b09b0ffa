package com.health.activity;

import android.app.Activity;

/**
 * Sign-up screen opened by ViewLoginBase's sign-up button (whose row this build keeps invisible).
 * Nothing in the tree tells what it asked or which call it made, so it has only the class callers
 * name.
 */
public class ViewSignUp extends Activity {
}

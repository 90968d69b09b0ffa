/* Stand-in for Google Play services' Result (a sign-in service). */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}

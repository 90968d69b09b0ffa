/* Stand-in for Google App Indexing's AppIndex (not served here): records nothing. */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api<Void> API = new Api<>("AppIndex.API");
    public static final AppIndexApi AppIndexApi = new AppIndexApi();
}

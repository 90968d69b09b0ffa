/*
 * Stand-in for Google Play services' GoogleSignInApi (a sign-in service). The sign-in intent opens
 * no screen here; whoever answers it (a test, through Robolectric's activity result) gets from
 * getSignInResultFromIntent the account set with setAccount, with the scopes the client asked for,
 * or "cancelled" when no account is set.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    private static String[] account;
    private GoogleSignInOptions asked;

    /** The account sign-in signs in as; a null id leaves none, and sign-in answers "cancelled". */
    public static void setAccount(String givenName, String familyName, String id, String email) {
        account = id == null ? null : new String[]{givenName, familyName, id, email};
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        asked = client.getOptions(Auth.GOOGLE_SIGN_IN_API);
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (account == null || asked == null) {
            return new GoogleSignInResult(null, new Status(Status.SIGN_IN_CANCELLED));
        }
        GoogleSignInAccount signedIn = new GoogleSignInAccount(account[0], account[1], account[2], account[3], asked.scopes);
        return new GoogleSignInResult(signedIn, new Status(Status.SUCCESS));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(Status.SUCCESS));
    }
}

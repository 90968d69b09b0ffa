/* Stand-in for Google Play services' GoogleSignInAccount (a sign-in service): the account signed in as. */
package com.google.android.gms.auth.api.signin;

import java.util.Set;

public final class GoogleSignInAccount {
    private final String givenName;
    private final String familyName;
    private final String id;
    private final String email;
    private final Set<String> grantedScopes;

    GoogleSignInAccount(String givenName, String familyName, String id, String email, Set<String> grantedScopes) {
        this.givenName = givenName;
        this.familyName = familyName;
        this.id = id;
        this.email = email;
        this.grantedScopes = grantedScopes;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getDisplayName() {
        return givenName + " " + familyName;
    }

    public String getId() {
        return id;
    }

    /** The e-mail, only when it was asked for (GoogleSignInOptions.Builder.requestEmail). */
    public String getEmail() {
        return grantedScopes.contains("email") ? email : null;
    }

    public Set<String> getGrantedScopes() {
        return grantedScopes;
    }
}

/*
 * Stand-in for the Facebook Android SDK's AccessToken (a sign-in service): made by the stand-in's
 * login for the account it signed in as, with the permissions it was given.
 */
package com.facebook;

import org.json.JSONObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    final JSONObject user;
    final Set<String> permissions;

    public AccessToken(JSONObject user, Collection<String> permissions) {
        this.user = user;
        this.permissions = new HashSet<>(permissions);
    }
}

/* Stand-in for the Facebook Android SDK's Profile (a sign-in service): the signed-in account. */
package com.facebook;

public final class Profile {
    private static Profile current;
    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }
}

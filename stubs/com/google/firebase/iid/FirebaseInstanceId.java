package com.google.firebase.iid;

/**
 * Stand-in for Firebase Instance ID's FirebaseInstanceId (the push-token source), which Maven
 * Central does not serve in a form this app can use. There is no push service here: no token.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}

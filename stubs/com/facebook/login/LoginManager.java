/*
 * Stand-in for the Facebook Android SDK's LoginManager (a sign-in service). Login shows no screen:
 * it answers "cancelled" unless a run or test has set the account it signs in as with setAccount;
 * then it makes a token and profile for that account and the callback gets them. Answers arrive on
 * the main looper.
 */
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static JSONObject account;

    /** The account login signs in as; a null id leaves none, and login answers "cancelled". */
    public static void setAccount(String firstName, String lastName, String id, String email) {
        if (id == null) {
            account = null;
            return;
        }
        try {
            account = new JSONObject().put("id", id).put("first_name", firstName).put("last_name", lastName)
                    .put("name", firstName + " " + lastName).put("email", email);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        Profile.setCurrentProfile(null);
    }

    public void logIn(final Collection<String> permissions, final FacebookCallback<LoginResult> callback) {
        final JSONObject user = account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.onCancel();
                    return;
                }
                Profile.setCurrentProfile(new Profile(user.optString("name")));
                callback.onSuccess(new LoginResult(new AccessToken(user, permissions)));
            }
        });
    }
}

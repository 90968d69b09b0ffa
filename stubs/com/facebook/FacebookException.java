/* Stand-in for the Facebook Android SDK's FacebookException (a sign-in service). */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}

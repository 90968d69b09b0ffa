/*
 * Callback pair: onSuccess receives the response text, and onError receives a message string.
 */
package com.health.network;

public interface ResponseCallback {
    public void onSuccess(String response);
    public void onError(String error);
}

/*
 * Holds one Volley RequestQueue and an ImageLoader backed by a small in-memory bitmap cache. Every
 * request passed through addToRequestQueue gets the same treatment before it is queued: no
 * retries, a 60-second timeout, a fixed tag, and HTTP keep-alive switched off.
 */
package com.health.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {
    private static VolleySingleton instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public VolleySingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(this.requestQueue,
                new ImageLoader.ImageCache() {
                    // The support LruCache counts each entry as 1 by default, so this holds up to
                    // 10 bitmaps whatever their byte size.
                    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req)
    {
        // Replaces any retry policy the caller set on the request.
        req.setRetryPolicy(new NoRetryPolicy());
        // Every request shares this tag, so cancelling by it would cancel all requests queued
        // through this method.
        req.setTag("Medivault.VolleySingleton");
        // Sets a JVM-wide system property, so it affects every HTTP connection in the process, not
        // just this request.
        System.setProperty("http.keepAlive", "false");
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        getRequestQueue().add(req);
    }
    class NoRetryPolicy implements RetryPolicy
    {
        @Override
        public void retry(VolleyError error) throws VolleyError {
            // Rethrowing the error makes the first failure or timeout final, and Volley delivers
            // it to the error listener.
            throw error;
        }

        @Override
        public int getCurrentTimeout() {
            // 60000 ms is the timeout for the one and only attempt.
            return 60000;
        }

        @Override
        public int getCurrentRetryCount() {
            return 0;
        }
    }
}

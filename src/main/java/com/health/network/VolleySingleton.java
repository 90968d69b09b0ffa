package com.health.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.a.a.h;
import com.android.a.a.k;
import com.android.a.l;
import com.android.a.o;
import com.android.a.r;
import com.android.a.s;

public class VolleySingleton {
    private static VolleySingleton instance;
    private l requestQueue;
    private h imageLoader;

    public VolleySingleton(Context context) {
        requestQueue = k.a(context);
        imageLoader = new h(this.requestQueue,
                new h.a_2() {
                    // Holds at most 10 bitmaps, since LruCache counts entries unless sizeOf is
                    // overridden.
                    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10);
                });
    }

    public l getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(com.android.a.k<T> req)
    {
        req.a(new NoRetryPolicy());
        req.a((Object)"Medivault.VolleySingleton");
        // This JVM-wide property turns off HTTP keep-alive for every connection in the process,
        // not only for this request.
        System.setProperty("http.keepAlive", "false");
        s.b("Adding request to queue: %s", req.c());
        getRequestQueue().a(req);
    }
    class NoRetryPolicy implements o
    {
        @Override
        public void a(r error) throws r {
            throw error;
        }

        @Override
        public int a() {
            return 60000;
        }

        @Override
        public int b() {
            return 0;
        }
    }
}

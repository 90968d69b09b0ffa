/*
 * Holds one error report as a message plus a timestamp in whole seconds, stored as a JSON file
 * whose name is built from that timestamp. One constructor creates a fresh report from a message;
 * the other reloads a report from a file through b_2.a(name, true) and leaves both fields null
 * when that call returns null. b() writes the JSON form only when a() confirms both fields are
 * set, and c() passes the file name to the one-argument b_2.a.
 */
package com.facebook.internal.a.b;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.facebook.internal.a.b_2;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class a_2 {
    private String a;
    @Nullable
    private String b;
    @Nullable
    private Long c;

    // The seconds value is both the stored timestamp and part of the file name; for example, 1234
    // gives "error_log_1234.json".
    public a_2(String str) {
        this.c = Long.valueOf(System.currentTimeMillis() / 1000);
        this.b = str;
        StringBuffer append = new StringBuffer().append("error_log_");
        this.a = append.append(this.c).append(".json").toString();
    }

    public a_2(File file) {
        this.a = file.getName();
        JSONObject jsonObject = b_2.a(this.a, true);
        if (jsonObject != null) {
            // A stored report without "timestamp" loads as 0, not null, so a() still treats it as
            // complete if it has a message.
            this.c = Long.valueOf(jsonObject.optLong("timestamp", 0));
            this.b = jsonObject.optString("error_message", null);
        }
    }

    // Orders reports newest first; reports without a timestamp come first.
    public int a(a_2 other) {
        if (this.c == null) {
            return -1;
        }
        if (other.c == null) {
            return 1;
        }
        // Arguments are reversed, so larger timestamps sort first; this=5 and other=9 returns
        // positive, placing this after other.
        return other.c.compareTo(this.c);
    }

    public boolean a() {
        return this.b != null && this.c != null;
    }

    public void b() {
        if (a()) {
            b_2.a(this.a, toString());
        }
    }

    public void c() {
        b_2.a(this.a);
    }

    @Override
    @Nullable
    public String toString() {
        JSONObject jsonObject = d();
        // Returns null only when d() fails, so callers of toString must allow null.
        return jsonObject == null ? null : jsonObject.toString();
    }

    @Nullable
    public JSONObject d() {
        JSONObject jSONObject = new JSONObject();
        try {
            if (this.c != null) {
                jSONObject.put("timestamp", this.c);
            }
            // org.json drops the key when the value is null, so a report without a message has no
            // "error_message" entry.
            jSONObject.put("error_message", this.b);
            return jSONObject;
        } catch (JSONException e) {
            return null;
        }
    }
}

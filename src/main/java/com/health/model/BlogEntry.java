/*
 * Wraps one Gson-mapped Blog string behind a read-only getter.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class BlogEntry {
    @SerializedName("Blog") private String blog;

    public String getBlog() { return blog; }
}

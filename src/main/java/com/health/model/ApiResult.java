/*
 * Gson maps the single JSON key Result onto one public string.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class ApiResult {
    @SerializedName("Result") public String result;
}

/*
 * One problem list entry holding only its text, as returned by GetProblemList.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class ProblemItem {
    @SerializedName("ProblemList")
    public String problemList;
}

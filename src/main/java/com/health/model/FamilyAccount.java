package com.health.model;

import com.google.gson.annotations.SerializedName;

/**
 * Element of GetFamilyAccount: a family member's account the user can switch to. AccountId 0
 * marks the user's own account.
 */
public class FamilyAccount {
    @SerializedName("AccountId")
    public Integer accountId;
    @SerializedName("MemberId")
    public Integer memberId;
    @SerializedName("Name")
    public String name;
    @SerializedName("UserName")
    public String userName;
    @SerializedName("Password")
    public String password;

    public Integer getAccountId() {
        return accountId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}

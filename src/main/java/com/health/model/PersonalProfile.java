/*
 * One personal profile from GetPersonalProfileByCustomerCodeResult with contact, birth, blood
 * group, insurance and descriptive fields, all as strings.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

public class PersonalProfile {
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("postalAddress")
    public String postalAddress;
    @SerializedName("dOB")
    public String dob;
    @SerializedName("bloodGroup")
    public String bloodGroup;
    @SerializedName("insuranceName")
    public String insuranceName;
    @SerializedName("policyId")
    public String policyId;
    @SerializedName("aboutMe")
    public String aboutMe;
    /**
     * gender and genderLabel bind keys that differ only in case, gender and Gender; Gson treats
     * them as separate keys, so a reply can fill either or both.
     */
    @SerializedName("gender")
    public String gender;
    @SerializedName("FileName")
    public String fileName;
    @SerializedName("Age")
    public String age;
    @SerializedName("UserId")
    public String userId;
    @SerializedName("EmailId")
    public String emailId;
    @SerializedName("Gender")
    public String genderLabel;

    /**
     * Has no annotation, so Gson binds it to a key named remarks; it starts as an empty string
     * rather than null.
     */
    public String remarks = "";
}

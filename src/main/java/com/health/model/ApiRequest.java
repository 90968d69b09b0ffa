package com.health.model;

/**
 * What the welcome tabs collect before the first profile is sent: personal details, health
 * details and an emergency contact.
 */
public class ApiRequest {
    public String firstName;
    public String lastName;
    public String email;
    public String dob;
    public String gender;
    public String age;
    public String bloodGroup;
    public String height;
    public String weight;
    public String activityLevel;
    public String brandName;
    public String allergy;
    public String medicalCondition;
    public String medicine;
    public String contactName;
    public String relation;
    public String contactNumber;
}

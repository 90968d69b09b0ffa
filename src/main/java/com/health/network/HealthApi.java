/*
 * Turns each server call's arguments into a flat JSON object with json and sends it as a POST
 * through the caller's WebCaller. Every method except postCustomerRecord goes through post, which
 * joins the current baseUrl, a slash and the Controller/Action path. The only shared state is the
 * static baseUrl, which post reads on every call, so setBaseUrl affects only requests built after
 * it. Several server actions are reached by more than one method, which differ only in a fixed
 * field such as Provider, When or FromMedicalReport. Each method builds its whole body before
 * sending, so a JSONException leaves nothing sent.
 */
package com.health.network;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's calls to its server. Each builds its JSON request and posts it through the caller's
 * WebCaller to {@code <base>/<Controller>/<Action>}; the reply reaches the callback as WebCaller
 * passes it on. The base address is a setting: the system property "health.api.url", else the
 * server's address, and {@link #setBaseUrl} points it elsewhere (a stand-in on this machine).
 */
public class HealthApi {

    /**
     * Read once, when the class is first initialised. Setting the system property later has no
     * effect; only setBaseUrl changes the value post uses.
     */
    private static String baseUrl = System.getProperty("health.api.url", "https://api.clinicportal.example:8063/api");

    /**
     * Returns the prefix that post will put before the next request's path.
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The value is used as given, with no check or normalisation. A value ending in a slash gives
     * two slashes before each path.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * Reads its arguments as key and value pairs: json("Id", 5, "Name", n) gives
     * {"Id":5,"Name":n}, and no arguments give an empty object. Keys must be Strings and the count
     * must be even, or a ClassCastException or ArrayIndexOutOfBoundsException follows. org.json's
     * put removes a key whose value is null, so null arguments are left out of the body. A
     * repeated key keeps its last value.
     */
    private static JSONObject json(Object... keyValues) throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Values keep their Java type in the JSON: an int goes out as a number and a String as
            // a string, so the server sees "Id":0 from an int but "Id":"0" from a String.
            json.put((String) keyValues[i], keyValues[i + 1]);
        }
        return json;
    }

    /**
     * Path Surgery/GetSurgeryList becomes <base>/Surgery/GetSurgeryList. How the reply, errors and
     * threading reach the callback is decided by WebCaller, not here.
     */
    private static void post(WebCaller webCaller, String path, JSONObject json, ResponseCallback callback) {
        webCaller.sendRequest(baseUrl + "/" + path, Request.Method.POST, json, callback);
    }

    // ---- accounts

    public static void validateLogin(WebCaller webCaller, String userName, String password, ResponseCallback callback) throws JSONException {
        // The user name and password go in the body exactly as passed.
        post(webCaller, "Account/ValidateUser", json("UserName", userName, "Password", password), callback);
    }

    /**
     * Sends exactly the request validateLogin sends, to the same Account/ValidateUser action.
     */
    public static void validateUserV3(WebCaller webCaller, String userName, String password, ResponseCallback callback) throws JSONException {
        validateLogin(webCaller, userName, password, callback);
    }

    /** Logs in to another account and links it to the primary customer as a family member. */
    public static void addFamilyAccount(WebCaller webCaller, String userName, String password, String primaryCustomerCode,
                                        ResponseCallback callback) throws JSONException {
        // All three values share one body; a null primaryCustomerCode is simply dropped by json.
        post(webCaller, "Account/AddFamilyAccount", json("UserName", userName, "Password", password,
                "PrimaryCustomerCode", primaryCustomerCode), callback);
    }

    /**
     * The body matches addGmailPatient's except for the fixed Provider value Facebook. Null
     * arguments, such as a missing mobile or DOB, are left out rather than sent as null.
     */
    public static void addFacebookPatient(WebCaller webCaller, String firstName, String socialId, String email, String mobile,
                                          String dob, String lastName, String deviceToken, ResponseCallback callback) throws JSONException {
        post(webCaller, "Account/SetSocialPatient", json("Provider", "Facebook", "FirstName", firstName, "SocialId", socialId,
                "Email", email, "Mobile", mobile, "DOB", dob, "LastName", lastName, "DeviceToken", deviceToken), callback);
    }

    public static void addGmailPatient(WebCaller webCaller, String firstName, String socialId, String email, String mobile,
                                       String dob, String lastName, String deviceToken, ResponseCallback callback) throws JSONException {
        // Same action and keys as addFacebookPatient; only Provider is fixed to Google.
        post(webCaller, "Account/SetSocialPatient", json("Provider", "Google", "FirstName", firstName, "SocialId", socialId,
                "Email", email, "Mobile", mobile, "DOB", dob, "LastName", lastName, "DeviceToken", deviceToken), callback);
    }

    public static void findPatient(WebCaller webCaller, String otpUserCheck, String mobile, String email,
                                   ResponseCallback callback) throws JSONException {
        // The check flag, mobile and email go out together in one body; any null among them is
        // omitted.
        post(webCaller, "Account/GetPatientInformation", json("OTPUserCheck", otpUserCheck, "Mobile", mobile, "Email", email), callback);
    }

    public static void submitForgotPassword(WebCaller webCaller, String userName, String mobile, String email, String newPassword,
                                            ResponseCallback callback) throws JSONException {
        // UserName, Mobile and Email go out with the new password in a single request; nothing
        // here checks them first.
        post(webCaller, "Account/SetForgotPassword", json("UserName", userName, "Mobile", mobile, "Email", email,
                "NewPassword", newPassword), callback);
    }

    public static void changePassword(WebCaller webCaller, String userId, String userName, String oldPassword, String newPassword,
                                      ResponseCallback callback) throws JSONException {
        // Both passwords go in the body exactly as passed.
        post(webCaller, "Account/SetPasswordDetail", json("UserId", userId, "UserName", userName, "OldPassword", oldPassword,
                "NewPassword", newPassword), callback);
    }

    /**
     * Platform is whatever string the caller passes; nothing here fixes or checks it.
     */
    public static void registerUserToken(WebCaller webCaller, String userId, String deviceId, String pushToken, String platform,
                                         ResponseCallback callback) throws JSONException {
        post(webCaller, "Account/RegisterDevice", json("UserId", userId, "DeviceId", deviceId, "PushToken", pushToken,
                "Platform", platform), callback);
    }

    public static void fetchFamilyMembers(WebCaller webCaller, String customerCode, ResponseCallback callback) throws JSONException {
        // One field, CustomerCode, which selects whose family accounts come back.
        post(webCaller, "Account/GetFamilyAccount", json("CustomerCode", customerCode), callback);
    }

    public static void fetchFamilyLoginInfo(WebCaller webCaller, String memberId, ResponseCallback callback) throws JSONException {
        // MemberId is sent as a String here, so it goes out as a JSON string.
        post(webCaller, "Account/GetFamilyLoginInfo", json("MemberId", memberId), callback);
    }

    // ---- profile and health information

    public static void fetchPersonalProfile(WebCaller webCaller, String customerCode, String orgId, ResponseCallback callback) throws JSONException {
        // CustomerCode and OrgId together pick the profile.
        post(webCaller, "Profile/GetPersonalProfileByCustomerCode", json("CustomerCode", customerCode, "OrgId", orgId), callback);
    }

    public static void savePersonalProfile(WebCaller webCaller, String customerCode, String orgId, String firstName, String lastName,
                                           String address, String dob, String mobile, String bloodGroup, String email, String gender,
                                           ResponseCallback callback) throws JSONException {
        // Eleven fields go out flat, every one a string. This overload is told apart from the
        // home-visit one by its eleven String parameters against nine.
        post(webCaller, "Profile/SetPersonalProfileById", json("CustomerCode", customerCode, "OrgId", orgId, "FirstName", firstName,
                "LastName", lastName, "Address", address, "DOB", dob, "Mobile", mobile, "BloodGroup", bloodGroup, "Email", email,
                "Gender", gender), callback);
    }

    /** Books a home visit (the caller's purpose; its reply carries only a Status). */
    public static void savePersonalProfile(WebCaller webCaller, String name, String mobile, String email, String address, String city,
                                           String testDetails, String slotOne, String slotTwo, String photoBase64,
                                           ResponseCallback callback) throws JSONException {
        // photoBase64 travels as one string field inside the body, so its length adds directly to
        // the request size.
        post(webCaller, "HomeVisit/SetHomeVisit", json("Name", name, "Mobile", mobile, "Email", email, "Address", address,
                "City", city, "TestDetails", testDetails, "SlotOne", slotOne, "SlotTwo", slotTwo, "Photo", photoBase64), callback);
    }

    public static void uploadProfileImage(WebCaller webCaller, String customerCode, String imageBase64, ResponseCallback callback) throws JSONException {
        // The image goes out as a single Base64 string under Image, alongside CustomerCode.
        post(webCaller, "Profile/UploadProfileImage", json("CustomerCode", customerCode, "Image", imageBase64), callback);
    }

    /** The welcome wizard's profile, emergency contact and medical summary. */
    public static void saveHealthInformation(WebCaller webCaller, String customerCode, String orgId, String firstName, String lastName,
                                             String dob, String gender, String age, String email, String emergencyRelation,
                                             String emergencyPerson, String emergencyNumber, String disease, String medicines,
                                             String currentDisease, String weight, String bloodGroup, String pastHistory,
                                             String allergies, String heightUnit, String weightUnit,
                                             ResponseCallback callback) throws JSONException {
        // All 20 fields are Strings and go out as JSON strings. This overload and the HealthInfo
        // one below are told apart only by their parameter lists.
        post(webCaller, "Profile/SetPersonalMedicalInfoById", json("CustomerCode", customerCode, "OrgId", orgId,
                "FirstName", firstName, "LastName", lastName, "DOB", dob, "Gender", gender, "Age", age, "Email", email,
                "EmergencyRelation", emergencyRelation, "EmergencyPerson", emergencyPerson, "EmergencyNumber", emergencyNumber,
                "Disease", disease, "Medicines", medicines, "CurrentDisease", currentDisease, "Weight", weight,
                "BloodGroup", bloodGroup, "PastHistory", pastHistory, "Allergies", allergies, "HeightUnit", heightUnit,
                "WeightUnit", weightUnit), callback);
    }

    /** Adds a medication, condition, allergy, problem and follow-up, each when given. */
    public static void saveHealthInformation(WebCaller webCaller, String customerCode, String generic, String brandName, String strength,
                                             String dosageForm, String frequency, String condition, String allergy, String severity,
                                             String aboutMe, String medicationStatus, String conditionStatus, String allergyStatus,
                                             String followUpDate, String followUpTime, int doctorId, String hospitalId, String orgId,
                                             String problemName, String duration, String problemDate,
                                             ResponseCallback callback) throws JSONException {
        // doctorId is an int and goes out as a JSON number, while hospitalId is a String and goes
        // out as a JSON string. A null value for an unused section is dropped from the body by
        // json.
        post(webCaller, "HealthInfo/SetHealthInformation", json("CustomerCode", customerCode, "Generic", generic,
                "BrandName", brandName, "Strength", strength, "DosageForm", dosageForm, "Frequency", frequency,
                "Condition", condition, "Allergy", allergy, "Severity", severity, "AboutMe", aboutMe,
                "MedicationStatus", medicationStatus, "ConditionStatus", conditionStatus, "AllergyStatus", allergyStatus,
                "FollowUpDate", followUpDate, "FollowUpTime", followUpTime, "DoctorId", doctorId, "HospitalId", hospitalId,
                "OrgId", orgId, "ProblemName", problemName, "Duration", duration, "ProblemDate", problemDate), callback);
    }

    /** Deletes a health entry at the address the caller names (a delete action under the base address). */
    public static void postCustomerRecord(WebCaller webCaller, String url, String recordId, String customerCode,
                                          ResponseCallback callback) throws JSONException {
        // Bypasses post and baseUrl: the request goes to url exactly as given, still as a POST,
        // with the record Id and CustomerCode.
        webCaller.sendRequest(url, Request.Method.POST, json("Id", recordId, "CustomerCode", customerCode), callback);
    }

    public static void saveEmergencyInfo(WebCaller webCaller, String customerCode, String orgId, String id, String relation, String name,
                                         String number, ResponseCallback callback) throws JSONException {
        // This key is lower-case "id", unlike "Id" elsewhere. JSON keys are case-sensitive, so it
        // reaches the server as written.
        post(webCaller, "Profile/SetEmergencyInfo", json("CustomerCode", customerCode, "OrgId", orgId, "id", id,
                "Relation", relation, "Name", name, "Number", number), callback);
    }

    public static void deleteEmergencyInfo(WebCaller webCaller, String id, ResponseCallback callback) throws JSONException {
        // Only the entry Id is sent, with no CustomerCode.
        post(webCaller, "Profile/DeleteEmergencyInfo", json("Id", id), callback);
    }

    public static void fetchMedicationNames(WebCaller webCaller, ResponseCallback callback) throws JSONException {
        // json() with no pairs yields {}, so this and the next three lookups post an empty object
        // as the body.
        post(webCaller, "HealthInfo/GetMedicationName", json(), callback);
    }

    public static void fetchDiagnosisCodes(WebCaller webCaller, ResponseCallback callback) throws JSONException {
        // Takes no input besides the callback; the body is {}.
        post(webCaller, "HealthInfo/GetDignosisCodeAndName", json(), callback);
    }

    public static void fetchAllergyOptions(WebCaller webCaller, ResponseCallback callback) throws JSONException {
        // Takes no input besides the callback; the body is {}.
        post(webCaller, "HealthInfo/GetPatientAllergyInfoForDropdown", json(), callback);
    }

    public static void fetchProblemList(WebCaller webCaller, ResponseCallback callback) throws JSONException {
        // Takes no input besides the callback; the body is {}.
        post(webCaller, "HealthInfo/GetProblemList", json(), callback);
    }

    // ---- records

    public static void fetchSurgeries(WebCaller webCaller, String customerCode, ResponseCallback callback) throws JSONException {
        // CustomerCode is the only field sent.
        post(webCaller, "Surgery/GetSurgeryList", json("CustomerCode", customerCode), callback);
    }

    public static void fetchSurgeryTypes(WebCaller webCaller, ResponseCallback callback) throws JSONException {
        // The body is an empty object.
        post(webCaller, "Surgery/GetSurgeryTypeList", json(), callback);
    }

    public static void saveSurgery(WebCaller webCaller, int id, String customerCode, String surgeryName, String surgeryDate,
                                   String surgeryTypeId, String complication, String noOfDays, String comments,
                                   ResponseCallback callback) throws JSONException {
        // id is an int and goes out as a number, while the day count noOfDays is a String and goes
        // out as a string. complication goes under the key PostSurgeryComplication.
        post(webCaller, "Surgery/AddUpdateSurgery", json("Id", id, "CustomerCode", customerCode, "SurgeryName", surgeryName,
                "SurgeryDate", surgeryDate, "SurgeryTypeId", surgeryTypeId, "PostSurgeryComplication", complication,
                "NoOfDays", noOfDays, "Comments", comments), callback);
    }

    public static void deleteSurgery(WebCaller webCaller, String customerCode, String id, ResponseCallback callback) throws JSONException {
        // CustomerCode and the surgery Id identify the record.
        post(webCaller, "Surgery/DeleteSurgery", json("CustomerCode", customerCode, "Id", id), callback);
    }

    public static void fetchVaccinations(WebCaller webCaller, String customerCode, String pageSize, int pageIndex,
                                         ResponseCallback callback) throws JSONException {
        // pageSize is a String and pageIndex an int, so "10" and 2 give
        // "PageSize":"10","PageIndex":2.
        post(webCaller, "Vaccination/GetVaccinationList", json("CustomerCode", customerCode, "PageSize", pageSize,
                "PageIndex", pageIndex), callback);
    }

    /** Saves a vaccination (the caller's purpose; its reply is read as SetVaccinationResult). */
    public static void saveFamilyInfo(WebCaller webCaller, String customerCode, String id, String vaccinationFor, String testDate,
                                      String vaccinationName, String details, String lotNumber, String notes, String isSetAlarm,
                                      String alarmDate, String alarmTime, ResponseCallback callback) throws JSONException {
        // details and lotNumber go under VaccinationDetails and VaccinationLotNumber. isSetAlarm
        // is a string flag sent beside AlarmDate and AlarmTime.
        post(webCaller, "Vaccination/SetVaccination", json("CustomerCode", customerCode, "Id", id, "VaccinationFor", vaccinationFor,
                "TestDate", testDate, "VaccinationName", vaccinationName, "VaccinationDetails", details,
                "VaccinationLotNumber", lotNumber, "Notes", notes, "IsSetAlarm", isSetAlarm, "AlarmDate", alarmDate,
                "AlarmTime", alarmTime), callback);
    }

    public static void deleteVaccination(WebCaller webCaller, String customerCode, String id, ResponseCallback callback) throws JSONException {
        // CustomerCode and the vaccination Id identify the record.
        post(webCaller, "Vaccination/DeleteVaccination", json("CustomerCode", customerCode, "Id", id), callback);
    }

    public static void saveMainVital(WebCaller webCaller, String customerCode, String id, String systolic, String diastolic,
                                     String bloodPressurePosition, String pulseRateLocation, String testDate, String tempCelsius,
                                     String tempFahrenheit, String pulseRate, String respiratoryRate,
                                     ResponseCallback callback) throws JSONException {
        // Both temperatures are sent as given, with no conversion between Celsius and Fahrenheit
        // here. The keys are case-sensitive and reach the server spelled as written.
        post(webCaller, "Vitals/SetMainVital", json("CustomerCode", customerCode, "Id", id, "BloodPressureSystolic", systolic,
                "BloodPressureDiaStolic", diastolic, "PositionofBloodPressure", bloodPressurePosition,
                "PulseRateLocation", pulseRateLocation, "TestDate", testDate, "BodyTempCel", tempCelsius,
                "BodyTempFer", tempFahrenheit, "PulseRate", pulseRate, "RateofBreathing", respiratoryRate), callback);
    }

    /** A doctor books a slot for a patient (the caller's purpose; it reads only the Status). */
    public static void saveMainVital(WebCaller webCaller, String firstName, String lastName, String mobile, String doctorId,
                                     String hospitalId, String date, String time, String reason, String additionalInfo, String appointmentType,
                                     ResponseCallback callback) throws JSONException {
        // Uses the same action and keys as the booking overload of saveAppointment, minus
        // CustomerCode, Gender, Email and SpecializationId.
        post(webCaller, "Appointment/BookAppointment", json("Firstname", firstName, "Lastname", lastName, "Mobile", mobile,
                "DoctorId", doctorId, "HospitalId", hospitalId, "AppointmentDate", date, "AppointmentTime", time,
                "ReasonOfVisit", reason, "AdditionalInfo", additionalInfo, "AppointmentType", appointmentType), callback);
    }

    public static void saveInsurance(WebCaller webCaller, String customerCode, String id, String company, String planName,
                                     String expirationDate, String policyNo, String paybackDetails, String nextPremiumDate,
                                     String premiumAmount, String frequency, String alarmDate, String alarmTime, String isSetAlarm,
                                     ResponseCallback callback) throws JSONException {
        // The alarm fields go under PremiumAlarmDate and PremiumAlarmTime, with IsSetAlarm as a
        // string flag.
        post(webCaller, "Insurance/SetInsurance", json("CustomerCode", customerCode, "Id", id, "InsuranceCompany", company,
                "InsurancePlanName", planName, "ExpirationDate", expirationDate, "InsurancePolicyNo", policyNo,
                "PaybackDetails", paybackDetails, "NextPremiumDate", nextPremiumDate, "PremiumAmount", premiumAmount,
                "Frequency", frequency, "PremiumAlarmDate", alarmDate, "PremiumAlarmTime", alarmTime, "IsSetAlarm", isSetAlarm), callback);
    }

    public static void deleteInsurance(WebCaller webCaller, String customerCode, String id, ResponseCallback callback) throws JSONException {
        // CustomerCode and the insurance Id identify the record.
        post(webCaller, "Insurance/DeleteInsurance", json("CustomerCode", customerCode, "Id", id), callback);
    }

    public static void fetchFamilyHistory(WebCaller webCaller, String customerCode, String orgId, String pageSize, int pageIndex,
                                          ResponseCallback callback) throws JSONException {
        // Paging works as in fetchVaccinations: the page size is a string and the page index a
        // number.
        post(webCaller, "FamilyHistory/GetFamilyHistory", json("CustomerCode", customerCode, "OrgId", orgId, "PageSize", pageSize,
                "PageIndex", pageIndex), callback);
    }

    public static void deleteFamilyInfo(WebCaller webCaller, String customerCode, String orgId, String id,
                                        ResponseCallback callback) throws JSONException {
        // Posts to FamilyHistory/DeleteFamilyHistory with OrgId as well as CustomerCode and Id.
        post(webCaller, "FamilyHistory/DeleteFamilyHistory", json("CustomerCode", customerCode, "OrgId", orgId, "Id", id), callback);
    }

    public static void fetchProvider(WebCaller webCaller, String customerCode, ResponseCallback callback) throws JSONException {
        // CustomerCode is the only field sent.
        post(webCaller, "Provider/DisplayMyProvider", json("CustomerCode", customerCode), callback);
    }

    /** Adds (id "0") or updates one provider; the reply lists the customer's providers. */
    public static void saveProvider(WebCaller webCaller, String customerCode, String id, int category, String name, String address,
                                    String contactNumber, String otherDetails, ResponseCallback callback) throws JSONException {
        // category is an int, so Category goes out as a JSON number.
        post(webCaller, "Provider/AddUpdateProvider", json("CustomerCode", customerCode, "Id", id, "Category", category,
                "Name", name, "Address", address, "ContactNumber", contactNumber, "OtherDetails", otherDetails), callback);
    }

    public static void deleteProvider(WebCaller webCaller, String customerCode, String id, ResponseCallback callback) throws JSONException {
        // CustomerCode and the provider Id identify the record.
        post(webCaller, "Provider/DeleteProvider", json("CustomerCode", customerCode, "Id", id), callback);
    }

    public static void fetchHealthcareExpenses(WebCaller webCaller, String customerCode, ResponseCallback callback) throws JSONException {
        // CustomerCode is the only field sent.
        post(webCaller, "Expense/DisplayHealthCareExpense", json("CustomerCode", customerCode), callback);
    }

    public static void saveHealthcareExpense(WebCaller webCaller, String id, String customerCode, String expenseIn, String amount,
                                             String date, String otherDetails, ResponseCallback callback) throws JSONException {
        // The parameter order is id first, then customerCode.
        post(webCaller, "Expense/AddUpdateHealthCareExpense", json("Id", id, "CustomerCode", customerCode, "ExpenseIn", expenseIn,
                "Amount", amount, "Date", date, "OtherDetails", otherDetails), callback);
    }

    public static void deleteHealthcareExpense(WebCaller webCaller, String id, String customerCode, ResponseCallback callback) throws JSONException {
        // The parameters are id then customerCode, the reverse of deleteInsurance; both are
        // Strings, so swapped arguments still compile.
        post(webCaller, "Expense/DeleteHealthCareExpense", json("Id", id, "CustomerCode", customerCode), callback);
    }

    public static void fetchDocument(WebCaller webCaller, String customerCode, int pageIndex, ResponseCallback callback) throws JSONException {
        // PageSize is fixed at 10 as a number, so pageIndex 3 sends "PageSize":10,"PageIndex":3.
        post(webCaller, "Document/GetDisplayDocumentList", json("CustomerCode", customerCode, "PageSize", 10, "PageIndex", pageIndex), callback);
    }

    /** The document categories. */
    public static void fetchTemplate(WebCaller webCaller, ResponseCallback callback) throws JSONException {
        // The body is an empty object.
        post(webCaller, "Document/GetServicesByHospitalId", json(), callback);
    }

    public static void saveDocument(WebCaller webCaller, String customerCode, String categoryId, String documentName,
                                    String documentDate, String fileName, String syncDate, String attachmentCount, String description,
                                    String attachmentNames, boolean isCard, int cardId, ResponseCallback callback) throws JSONException {
        // attachmentNames goes under FilePath. isCard becomes the JSON boolean CardType, and
        // cardId a number.
        post(webCaller, "Document/SetDocument", json("CustomerCode", customerCode, "CategoryId", categoryId,
                "DocumentName", documentName, "DocumentDate", documentDate, "FileName", fileName, "SyncDate", syncDate,
                "AttachmentCount", attachmentCount, "Description", description, "FilePath", attachmentNames,
                "CardType", isCard, "CardId", cardId), callback);
    }

    public static void shareDocument(WebCaller webCaller, String customerCode, String documentName, String filePath, String date,
                                     String category, String customerName, String email, ResponseCallback callback) throws JSONException {
        // All eight values are Strings sent under their own keys.
        post(webCaller, "Document/ShareDocument", json("CustomerCode", customerCode, "DocumentName", documentName,
                "FilePath", filePath, "DocumentDate", date, "Category", category, "CustomerName", customerName, "Email", email), callback);
    }

    // ---- body dimensions and goals

    /** Saves body dimensions (the caller's purpose; its reply is read as the calculator's results). */
    public static void addDoctorWiseAppointment(WebCaller webCaller, String customerCode, String height, String weight, String hips,
                                                String waist, String activityLevel, String orgId, String id, String date,
                                                ResponseCallback callback) throws JSONException {
        // The keys mix case (height, weight, hips, waist, activilyStatus, orgId and date
        // lower-case; CustomerCode and Id capitalised) and reach the server exactly as written.
        post(webCaller, "HealthCalculator/SetBodyDimension", json("CustomerCode", customerCode, "height", height, "weight", weight,
                "hips", hips, "waist", waist, "activilyStatus", activityLevel, "orgId", orgId, "Id", id, "date", date), callback);
    }

    public static void fetchBodyDimensionInfo(WebCaller webCaller, String customerCode, ResponseCallback callback) throws JSONException {
        // CustomerCode is the only field sent.
        post(webCaller, "HealthCalculator/GetBodyDimensionInfo", json("CustomerCode", customerCode), callback);
    }

    public static void fetchBodyDimensionByDate(WebCaller webCaller, String customerCode, String date, ResponseCallback callback) throws JSONException {
        // Date is passed through as a string in whatever format the caller gives.
        post(webCaller, "HealthCalculator/GetBodyDimensionByDate", json("CustomerCode", customerCode, "Date", date), callback);
    }

    public static void deleteBodyDimension(WebCaller webCaller, String id, ResponseCallback callback) throws JSONException {
        // Only the entry Id is sent.
        post(webCaller, "HealthCalculator/DeleteBodyDimension", json("Id", id), callback);
    }

    /** Saves goal values (the caller's purpose: the set-goal screen). */
    public static void sendHomeVisitMail(WebCaller webCaller, String height, String customerCode, String weight, String waist,
                                         String hips, String date, String bodyMassIndex, String remarks,
                                         ResponseCallback callback) throws JSONException {
        // The parameter order is height, customerCode, weight, waist, hips. All are Strings, so a
        // misordered call still compiles.
        post(webCaller, "HealthCalculator/SetGoal", json("Hips", hips, "CustomerCode", customerCode, "BodyMassIndex", bodyMassIndex,
                "Weight", weight, "Height", height, "Date", date, "Waist", waist, "Remarks", remarks), callback);
    }

    public static void fetchHealthCalculatorGraph(WebCaller webCaller, String customerCode, String chartIndex, String fromDate,
                                                  String toDate, ResponseCallback callback) throws JSONException {
        // chartIndex, fromDate and toDate all go out as strings.
        post(webCaller, "HealthCalculator/GetFieldForShowChartData", json("CustomerCode", customerCode, "ChartIndex", chartIndex,
                "FromDate", fromDate, "ToDate", toDate), callback);
    }

    // ---- appointments

    /** The patient's own appointment record; appointmentId "0" adds one. */
    public static void saveAppointment(WebCaller webCaller, String customerCode, String orgId, String appointmentId, String name,
                                       String address, String mobile, String date, String time, String reason, String isSetAlarm,
                                       String alarmDate, String alarmTime, String doctorNotes, String myNotes, String recommendation,
                                       boolean isBooking, ResponseCallback callback) throws JSONException {
        // isBooking goes out as the JSON boolean IsBooking.
        post(webCaller, "Appointment/SetAppointment", json("CustomerCode", customerCode, "OrgId", orgId, "AppointmentId", appointmentId,
                "Name", name, "Address", address, "MobileNo", mobile, "Date", date, "Time", time, "Reason", reason,
                "IsSetAlarm", isSetAlarm, "AlarmDate", alarmDate, "AlarmTime", alarmTime, "DoctorNotes", doctorNotes,
                "MyNotes", myNotes, "Recommendation", recommendation, "IsBooking", isBooking), callback);
    }

    /** The patient books a slot with a doctor. */
    public static void saveAppointment(WebCaller webCaller, String customerCode, String firstName, String lastName, String gender,
                                       String mobile, String email, String specializationId, String doctorId, String hospitalId,
                                       String date, String time, String reason, String additionalInfo, String appointmentType,
                                       boolean isBooking, ResponseCallback callback) throws JSONException {
        // Chosen over the SetAppointment overload by having 14 String parameters instead of 15; it
        // posts to Appointment/BookAppointment.
        post(webCaller, "Appointment/BookAppointment", json("CustomerCode", customerCode, "Firstname", firstName,
                "Lastname", lastName, "Gender", gender, "Mobile", mobile, "Email", email, "SpecializationId", specializationId,
                "DoctorId", doctorId, "HospitalId", hospitalId, "AppointmentDate", date, "AppointmentTime", time,
                "ReasonOfVisit", reason, "AdditionalInfo", additionalInfo, "AppointmentType", appointmentType), callback);
    }

    public static void fetchAppointments(WebCaller webCaller, String customerCode, String orgId, String pageSize, int pageIndex,
                                         ResponseCallback callback) throws JSONException {
        // Paging works as in fetchVaccinations.
        post(webCaller, "Appointment/GetAppointments", json("CustomerCode", customerCode, "OrgId", orgId, "PageSize", pageSize,
                "PageIndex", pageIndex), callback);
    }

    public static void deleteAppointment(WebCaller webCaller, String customerCode, String orgId, String appointmentId,
                                         ResponseCallback callback) throws JSONException {
        // CustomerCode, OrgId and AppointmentId identify the record.
        post(webCaller, "Appointment/DeleteAppointment", json("CustomerCode", customerCode, "OrgId", orgId,
                "AppointmentId", appointmentId), callback);
    }

    public static void fetchSpecializations(WebCaller webCaller, String orgId, ResponseCallback callback) throws JSONException {
        // OrgId selects the organisation whose specializations come back.
        post(webCaller, "Booking/GetSpecializationList", json("OrgId", orgId), callback);
    }

    public static void fetchDoctorsBySpecialization(WebCaller webCaller, String specializationId, String orgId,
                                                    ResponseCallback callback) throws JSONException {
        // Both ids are Strings and go out as JSON strings.
        post(webCaller, "Booking/GetDoctorBySpecializationId", json("SpecializationId", specializationId, "OrgId", orgId), callback);
    }

    public static void fetchDoctorAddress(WebCaller webCaller, String doctorId, ResponseCallback callback) throws JSONException {
        // doctorId is a String here and goes out as a JSON string.
        post(webCaller, "Booking/GetDoctorAddressByDoctorId", json("DoctorId", doctorId), callback);
    }

    public static void fetchDoctorHospitals(WebCaller webCaller, int doctorId, ResponseCallback callback) throws JSONException {
        // doctorId is an int here and goes out as a JSON number, unlike fetchDoctorAddress.
        post(webCaller, "Booking/GetHospitalList", json("DoctorId", doctorId), callback);
    }

    public static void fetchDoctorSlots(WebCaller webCaller, String doctorId, String hospitalId, String date, String dayOfWeek,
                                        ResponseCallback callback) throws JSONException {
        // date and dayOfWeek are both sent, and nothing here derives one from the other, so the
        // caller must keep them consistent.
        post(webCaller, "Booking/GetDoctorScheduleForAddressDayWise", json("DoctorId", doctorId, "HospitalId", hospitalId,
                "Date", date, "DayOfWeek", dayOfWeek), callback);
    }

    public static void fetchDoctorScheduleByDate(WebCaller webCaller, int doctorId, int pageIndex, String date,
                                                 ResponseCallback callback) throws JSONException {
        // The pairs read as When=Date, then Date=date. The key Date carries the date, and the text
        // "Date" is only the value of When. PageSize is fixed at 10.
        post(webCaller, "Doctor/GetDoctorAppointments", json("DoctorId", doctorId, "When", "Date", "Date", date, "PageSize", 10,
                "PageIndex", pageIndex), callback);
    }

    public static void fetchDoctorScheduleNext(WebCaller webCaller, int doctorId, int pageIndex, ResponseCallback callback) throws JSONException {
        // Same action as fetchDoctorScheduleByDate with When set to Next and no Date key.
        post(webCaller, "Doctor/GetDoctorAppointments", json("DoctorId", doctorId, "When", "Next", "PageSize", 10,
                "PageIndex", pageIndex), callback);
    }

    public static void fetchDoctorSchedulePrevious(WebCaller webCaller, int doctorId, int pageIndex, ResponseCallback callback) throws JSONException {
        // Same action with When set to Previous and no Date key.
        post(webCaller, "Doctor/GetDoctorAppointments", json("DoctorId", doctorId, "When", "Previous", "PageSize", 10,
                "PageIndex", pageIndex), callback);
    }

    /** Sets an appointment's status; the reply lists the doctor's appointments on listDate. */
    public static void updateAppointmentStatusByDate(WebCaller webCaller, int appointmentId, String status, int doctorId, String listDate,
                                                     ResponseCallback callback) throws JSONException {
        // Pairs as in fetchDoctorScheduleByDate: When=Date and Date=listDate. Status is a free
        // string.
        post(webCaller, "Doctor/UpdateAppointmentStatus", json("AppointmentId", appointmentId, "Status", status, "DoctorId", doctorId,
                "When", "Date", "Date", listDate), callback);
    }

    public static void updateAppointmentStatusNext(WebCaller webCaller, int appointmentId, String status, int doctorId,
                                                   ResponseCallback callback) throws JSONException {
        // Same action with When set to Next, so no Date is sent.
        post(webCaller, "Doctor/UpdateAppointmentStatus", json("AppointmentId", appointmentId, "Status", status, "DoctorId", doctorId,
                "When", "Next"), callback);
    }

    /** Moves an appointment; the reply lists the doctor's appointments on listDate. */
    public static void rescheduleAppointmentByDate(WebCaller webCaller, int appointmentId, String doctorId, String date, String time,
                                                   String listDate, ResponseCallback callback) throws JSONException {
        // NewDate carries the new slot. Date, set from listDate, only chooses which day's list
        // comes back.
        post(webCaller, "Doctor/RescheduleAppointment", json("AppointmentId", appointmentId, "DoctorId", doctorId, "NewDate", date,
                "Time", time, "When", "Date", "Date", listDate), callback);
    }

    public static void rescheduleAppointment(WebCaller webCaller, int appointmentId, String doctorId, String date, String time,
                                             ResponseCallback callback) throws JSONException {
        // Same action with When set to Next, so no listing date is sent.
        post(webCaller, "Doctor/RescheduleAppointment", json("AppointmentId", appointmentId, "DoctorId", doctorId, "NewDate", date,
                "Time", time, "When", "Next"), callback);
    }

    public static void searchDoctors(WebCaller webCaller, String searchText, String doctorId, int pageIndex,
                                     ResponseCallback callback) throws JSONException {
        // PageSize is fixed at 10. searchText and doctorId go out as strings.
        post(webCaller, "Doctor/GetDashboardForDoctor", json("SearchText", searchText, "DoctorId", doctorId, "PageSize", 10,
                "PageIndex", pageIndex), callback);
    }

    public static void searchHospitals(WebCaller webCaller, String searchText, String orgId, int pageIndex,
                                       ResponseCallback callback) throws JSONException {
        // Same paging as searchDoctors, scoped by OrgId.
        post(webCaller, "Doctor/GetDashboardForHospital", json("SearchText", searchText, "OrgId", orgId, "PageSize", 10,
                "PageIndex", pageIndex), callback);
    }

    // ---- medical reports

    public static void saveDiagnosis(WebCaller webCaller, String customerCode, int templateId, String templateName, String testDate,
                                     String doctorName, JSONArray parameters, ResponseCallback callback) throws JSONException {
        // parameters is nested as an array under Parameters, and templateId goes out as a number.
        post(webCaller, "Report/SetDiagnosis", json("CustomerCode", customerCode, "TemplateId", templateId,
                "TemplateName", templateName, "TestDate", testDate, "DoctorName", doctorName, "Parameters", parameters), callback);
    }

    public static void fetchTestDates(WebCaller webCaller, String customerCode, String stakeHolderType, String orgId,
                                      ResponseCallback callback) throws JSONException {
        // Same action as fetchMedicalTestDates, without FromMedicalReport.
        post(webCaller, "Report/GetTestDateByCustomercode", json("CustomerCode", customerCode, "StakeHolderType", stakeHolderType,
                "OrgId", orgId), callback);
    }

    public static void fetchMedicalTestDates(WebCaller webCaller, String customerCode, String stakeHolderType, String orgId,
                                             int fromMedicalReport, ResponseCallback callback) throws JSONException {
        // Adds FromMedicalReport as a number to the fetchTestDates body.
        post(webCaller, "Report/GetTestDateByCustomercode", json("CustomerCode", customerCode, "StakeHolderType", stakeHolderType,
                "OrgId", orgId, "FromMedicalReport", fromMedicalReport), callback);
    }

    public static void fetchTestInformationByDate(WebCaller webCaller, String customerCode, String pageSize, int pageIndex,
                                                  String testDate, String stakeHolderType, String orgId,
                                                  ResponseCallback callback) throws JSONException {
        // Same action as fetchMedicalTestInformation, without FromMedicalReport.
        post(webCaller, "Report/GetTestInformationByTestDate", json("CustomerCode", customerCode, "PageSize", pageSize,
                "PageIndex", pageIndex, "TestDate", testDate, "StakeHolderType", stakeHolderType, "OrgId", orgId), callback);
    }

    public static void fetchMedicalTestInformation(WebCaller webCaller, String customerCode, String pageSize, int pageIndex,
                                                   String testDate, String stakeHolderType, String orgId, int fromMedicalReport,
                                                   ResponseCallback callback) throws JSONException {
        // Adds FromMedicalReport as a number to the fetchTestInformationByDate body.
        post(webCaller, "Report/GetTestInformationByTestDate", json("CustomerCode", customerCode, "PageSize", pageSize,
                "PageIndex", pageIndex, "TestDate", testDate, "StakeHolderType", stakeHolderType, "OrgId", orgId,
                "FromMedicalReport", fromMedicalReport), callback);
    }

    public static void fetchPdfUrl(WebCaller webCaller, String customerCode, String testDate, String stakeHolderType,
                                   ResponseCallback callback) throws JSONException {
        // CustomerCode, TestDate and StakeHolderType together pick the report.
        post(webCaller, "Report/GetPdfUrl", json("CustomerCode", customerCode, "TestDate", testDate,
                "StakeHolderType", stakeHolderType), callback);
    }

    public static void shareHealthRecords(WebCaller webCaller, String customerCode, String testDate, String userName, String email,
                                          String stakeHolderType, ResponseCallback callback) throws JSONException {
        // The recipient Email and the sender's UserName go with the report keys.
        post(webCaller, "Report/ShareHealthRecords", json("CustomerCode", customerCode, "TestDate", testDate, "UserName", userName,
                "Email", email, "StakeHolderType", stakeHolderType), callback);
    }

    /** The value of the report's first parameter in each of the patient's reports of its template, by test date. */
    public static void fetchReportChartData(WebCaller webCaller, String id, ResponseCallback callback) throws JSONException {
        // Only the report Id is sent.
        post(webCaller, "Report/GetReportChartData", json("Id", id), callback);
    }

    public static void fetchReportList(WebCaller webCaller, String customerCode, ResponseCallback callback) throws JSONException {
        // CustomerCode is the only field sent.
        post(webCaller, "Report/GetCustomerWiseReportList", json("CustomerCode", customerCode), callback);
    }

    public static void fetchReportTemplates(WebCaller webCaller, String customerCode, String reportId, ResponseCallback callback) throws JSONException {
        // reportId goes out as a string.
        post(webCaller, "Report/GetSerTemplateList", json("CustomerCode", customerCode, "ReportId", reportId), callback);
    }

    /** The tests a lab order can name. */
    public static void fetchLabOrderId(WebCaller webCaller, String userId, String orgId, ResponseCallback callback) throws JSONException {
        // UserId and OrgId are the only fields sent.
        post(webCaller, "Report/GetLabOrderList", json("UserId", userId, "OrgId", orgId), callback);
    }

    public static void sendLabOrderEmail(WebCaller webCaller, String customerCode, String stakeHolderType, String userName,
                                         String organizationName, String email, com.google.gson.JsonArray items,
                                         ResponseCallback callback) throws JSONException {
        // The Gson array is written to text and parsed again as an org.json JSONArray; text that
        // does not parse throws JSONException before sending.
        post(webCaller, "Report/SendLabOrderEmail", json("CustomerCode", customerCode, "StakeHolderType", stakeHolderType,
                "UserName", userName, "OrganizationName", organizationName, "Email", email,
                "Items", new JSONArray(items.toString())), callback);
    }

    public static void sharePatientSummary(WebCaller webCaller, String email, String customerCode, String orgId, String access,
                                           ResponseCallback callback) throws JSONException {
        // access goes out as a string under Access.
        post(webCaller, "Report/SharePatientSummary", json("Email", email, "CustomerCode", customerCode, "OrgId", orgId,
                "Access", access), callback);
    }

    public static void fetchCriticalAlerts(WebCaller webCaller, String customerCode, ResponseCallback callback) throws JSONException {
        // CustomerCode is the only field sent.
        post(webCaller, "Report/CriticalAlert", json("CustomerCode", customerCode), callback);
    }

    public static void fetchCriticalReminders(WebCaller webCaller, String customerCode, ResponseCallback callback) throws JSONException {
        // CustomerCode is the only field sent.
        post(webCaller, "Report/CriticalRemainder", json("CustomerCode", customerCode), callback);
    }

    // ---- other screens

    public static void submitPatientFeedback(WebCaller webCaller, String customerCode, String rating, String text,
                                             ResponseCallback callback) throws JSONException {
        // rating is a String, so Rating goes out as a JSON string.
        post(webCaller, "Feedback/SetPatientFeedback", json("CustomerCode", customerCode, "Rating", rating, "Feedback", text), callback);
    }

    public static void fetchQuestionnaire(WebCaller webCaller, String customerCode, String orgId, ResponseCallback callback) throws JSONException {
        // CustomerCode and OrgId pick the questionnaire.
        post(webCaller, "Questionnaire/GetQuestionnaire", json("CustomerCode", customerCode, "OrgId", orgId), callback);
    }

    public static void saveQuestionnaireData(WebCaller webCaller, String customerCode, String orgId, String surveyId, String answer,
                                             ResponseCallback callback) throws JSONException {
        // The answer goes out as a single string under Answer.
        post(webCaller, "Questionnaire/SetQuestionnaireData", json("CustomerCode", customerCode, "OrgId", orgId,
                "SurveyId", surveyId, "Answer", answer), callback);
    }

    public static void fetchNotifications(WebCaller webCaller, String userId, String pageSize, int pageIndex,
                                          ResponseCallback callback) throws JSONException {
        // Paging works as in fetchVaccinations, keyed by UserId.
        post(webCaller, "Notification/GetReadNotificationListById", json("UserId", userId, "PageSize", pageSize,
                "PageIndex", pageIndex), callback);
    }

    public static void deleteNotification(WebCaller webCaller, String id, ResponseCallback callback) throws JSONException {
        // Only the notification Id is sent.
        post(webCaller, "Notification/DeleteNotification", json("Id", id), callback);
    }

    public static void setNotificationStatus(WebCaller webCaller, String userId, String readOption, ResponseCallback callback) throws JSONException {
        // readOption goes out as a string under ReadOption.
        post(webCaller, "Notification/SetNotificationStatus", json("UserId", userId, "ReadOption", readOption), callback);
    }

    public static void fetchHealthTipsByTitle(WebCaller webCaller, String title, ResponseCallback callback) throws JSONException {
        // Title is the only field sent.
        post(webCaller, "Content/GetHealthTipsByTitle", json("Title", title), callback);
    }

    public static void fetchHealthArticles(WebCaller webCaller, ResponseCallback callback) throws JSONException {
        // The body is an empty object.
        post(webCaller, "Content/GetHealthTipsByArticle", json(), callback);
    }

    public static void fetchBlogLink(WebCaller webCaller, ResponseCallback callback) throws JSONException {
        // The body is an empty object.
        post(webCaller, "Content/BlogLink", json(), callback);
    }

    public static void fetchBannerImages(WebCaller webCaller, String orgId, String screenSize, ResponseCallback callback) throws JSONException {
        // ScreenSize is sent as the caller's string, with OrgId.
        post(webCaller, "Content/GetBannerImagesForMobile", json("OrgId", orgId, "ScreenSize", screenSize), callback);
    }

    /** Adds (id "0") or updates one family-history entry; the reply lists the saved entry. */
    public static void saveFamilyHistory(WebCaller webCaller, String customerCode, String orgId, String id, String relation,
                                         String age, String ageUnit, String aliveStatus, String medicalCondition,
                                         String causeOfDeath, String startDate, String stopDate, String remarks,
                                         ResponseCallback callback) throws JSONException {
        // All twelve values are Strings, and each null one is left out by json.
        post(webCaller, "FamilyHistory/SetFamilyHistory", json("CustomerCode", customerCode, "OrgId", orgId, "Id", id,
                "Relation", relation, "Age", age, "AgeUnit", ageUnit, "AliveStatus", aliveStatus, "MedicalCondition", medicalCondition,
                "CauseOfDeath", causeOfDeath, "StartDate", startDate, "StopDate", stopDate, "Remarks", remarks), callback);
    }
}

/*
 * Stand-in for the app's web server, which cannot be had here: the JSON API that
 * com.health.network.HealthApi calls at <base>/<Controller>/<Action> (by default
 * https://api.clinicportal.example:8063/api), and the S3 store the app keeps documents in, as
 * <base>/S3/<bucket>/<key> (PUT stores the body, GET returns it). It keeps each customer's records in
 * memory, starting from the data file stubs/health-server-data.json, stores what the save, add,
 * update and delete calls send and answers the fetches from what it holds. Replies are framed as
 * WebCaller reads them, [{...}], with "Status":"Fail" and an "ErrorText" for a refused request.
 * Start: java -cp <classes>:<gson.jar> com.health.stub.HealthServer <port> [data file]
 */
package com.health.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class HealthServer {

    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";

    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, byte[]> objects = new HashMap<>();
    private long lastId;
    /** The address requests reach this server at, for the links its replies carry. */
    private String base;

    public HealthServer(int port, File dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(in).getAsJsonObject();
        }
        lastId = db.has("LastId") ? db.get("LastId").getAsLong() : 1000;
        if (db.has("Files"))
            for (Map.Entry<String, JsonElement> f : db.getAsJsonObject("Files").entrySet())
                objects.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8063;
        File data = new File(args.length > 1 ? args[1] : "stubs/health-server-data.json");
        HealthServer server = new HealthServer(port, data).start();
        System.out.println("Health stand-in server at " + server.baseUrl());
    }

    public HealthServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base address HealthApi is to be pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            List<String> parts = new ArrayList<>();
            for (String p : ex.getRequestURI().getPath().split("/")) if (!p.isEmpty()) parts.add(p);
            int s3 = parts.indexOf("S3");
            byte[] body = readAll(ex.getRequestBody());
            if (s3 >= 0) {
                String key = String.join("/", parts.subList(s3 + 1, parts.size()));
                synchronized (this) {
                    // Any method other than PUT is answered as a read, so a DELETE removes nothing
                    // here, unlike S3. A PUT also gets back no ETag header.
                    if (ex.getRequestMethod().equals("PUT")) {
                        objects.put(key, body);
                        send(ex, 200, new byte[0], "text/plain");
                    } else if (objects.containsKey(key)) {
                        send(ex, 200, objects.get(key), "application/octet-stream");
                    } else {
                        // S3 answers a missing key with an XML NoSuchKey error; this reply is
                        // plain text instead.
                        send(ex, 404, "No such key".getBytes(StandardCharsets.UTF_8), "text/plain");
                    }
                }
                return;
            }
            if (parts.isEmpty()) {
                send(ex, 404, new byte[0], "text/plain");
                return;
            }
            int profile = parts.indexOf("DoctorProfile");
            if (profile >= 0 && profile + 1 < parts.size()) {
                JsonObject d;
                synchronized (this) {
                    d = byKey("Doctors", "Id", parts.get(profile + 1));
                }
                if (d == null || s(d, "Profile").isEmpty()) send(ex, 404, "No such profile".getBytes(StandardCharsets.UTF_8), "text/plain");
                else send(ex, 200, ("<html><body><h1>" + s(d, "DoctorName") + "</h1><p>" + s(d, "Profile") + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8), "text/html");
                return;
            }
            base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + String.join("/", parts.subList(0, Math.max(0, parts.size() - 2)));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonObject req = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
            JsonObject reply;
            synchronized (this) {
                reply = answer(parts.get(parts.size() - 1), req);
            }
            if (reply == null) {
                send(ex, 404, ("No action " + parts.get(parts.size() - 1)).getBytes(StandardCharsets.UTF_8), "text/plain");
            } else {
                send(ex, 200, ("[" + reply + "]").getBytes(StandardCharsets.UTF_8), "application/json");
            }
        } catch (RuntimeException e) {
            send(ex, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JsonObject answer(String action, JsonObject q) {
        String cc = s(q, "CustomerCode");
        switch (action) {
            // accounts
            case "ValidateUser": {
                JsonObject user = account(s(q, "UserName"));
                if (user == null) return fail("User not found");
                if (!s(user, "password").equals(s(q, "Password"))) return fail("Invalid password");
                return login(user);
            }
            case "AddFamilyAccount": {
                JsonObject user = account(s(q, "UserName"));
                if (user == null) return fail("User not found");
                if (!s(user, "password").equals(s(q, "Password"))) return fail("Invalid password");
                if (s(user, "customerCode").equals(s(q, "PrimaryCustomerCode"))) return fail("This is your own account");
                if (account(s(q, "PrimaryCustomerCode")) == null) return fail("Account not found");
                user.addProperty("ParentCustomerCode", s(q, "PrimaryCustomerCode"));
                return login(user);
            }
            case "SetSocialPatient": {
                JsonObject user = null;
                for (JsonObject a : rows("Accounts")) if (!s(q, "SocialId").isEmpty() && s(a, "SocialId").equals(s(q, "SocialId"))) user = a;
                String status = "1";
                if (user == null) {
                    status = "0";
                    user = new JsonObject();
                    long id = newId();
                    user.addProperty("userId", String.valueOf(id));
                    user.addProperty("customerCode", "CUST" + id);
                    user.addProperty("userName", s(q, "Email").isEmpty() ? s(q, "SocialId") : s(q, "Email"));
                    user.addProperty("password", Long.toHexString(Double.doubleToLongBits(Math.random())));
                    user.addProperty("SocialId", s(q, "SocialId"));
                    user.addProperty("firstName", s(q, "FirstName"));
                    user.addProperty("lastName", s(q, "LastName"));
                    user.addProperty("email", s(q, "Email"));
                    user.addProperty("mobile", s(q, "Mobile"));
                    user.addProperty("doB", s(q, "DOB"));
                    user.addProperty("stakeHolderType", "P");
                    user.addProperty("orgId", "1");
                    user.addProperty("IsFirstTimeLogin", "False");
                    table("Accounts").add(user);
                }
                JsonObject p = pick(user, "userId:custId", "firstName", "lastName", "customerCode", "email", "mobile");
                p.addProperty("Status", status);
                JsonObject r = ok("SetNewPatientResult", list(p));
                r.addProperty("UserName", s(user, "userName"));
                r.addProperty("Password", s(user, "password"));
                return r;
            }
            case "GetPatientInformation": {
                JsonArray found = new JsonArray();
                for (JsonObject a : rows("Accounts"))
                    if ((!s(q, "Mobile").isEmpty() && s(q, "Mobile").equals(s(a, "mobile")))
                            || (!s(q, "Email").isEmpty() && s(q, "Email").equalsIgnoreCase(s(a, "email"))))
                        found.add(pick(a, "firstName", "userName", "mobile", "email"));
                if (found.size() == 0) return fail("No account has this mobile number or e-mail");
                return ok("GetPatientInformationByMobileOReMAILORUserNameResult", found);
            }
            case "SetForgotPassword": {
                JsonObject user = account(s(q, "UserName"));
                if (user == null) return fail("User not found");
                if (!s(q, "NewPassword").isEmpty()) user.addProperty("password", s(q, "NewPassword"));
                mail(s(user, "email"), "Password", "User name: " + s(user, "userName") + ", password: " + s(user, "password"));
                JsonObject res = new JsonObject();
                res.addProperty("Result", "Sent to " + s(user, "email"));
                return ok("SetForgotPasswordResult", list(res));
            }
            case "SetPasswordDetail": {
                JsonObject user = byKey("Accounts", "userId", s(q, "UserId"));
                if (user == null) user = account(s(q, "UserName"));
                if (user == null) return fail("User not found");
                if (!s(user, "password").equals(s(q, "OldPassword"))) return fail("Old password is wrong");
                user.addProperty("password", s(q, "NewPassword"));
                user.addProperty("IsFirstTimeLogin", "True");
                return ok("SetPasswordDetailResult", list(pick(user, "orgId", "Age")));
            }
            case "RegisterDevice": {
                if (byKey("Accounts", "userId", s(q, "UserId")) == null) return fail("User not found");
                table("Devices").add(q);
                return ok();
            }
            case "GetFamilyAccount": {
                JsonArray members = new JsonArray();
                for (JsonObject a : rows("Accounts"))
                    if (!cc.isEmpty() && cc.equals(s(a, "ParentCustomerCode"))) members.add(familyAccount(a));
                if (members.size() == 0) return fail("No family members");
                return ok("GetFamilyAccount", members);
            }
            case "GetFamilyLoginInfo": {
                JsonObject a = byKey("Accounts", "userId", s(q, "MemberId"));
                if (a == null || s(a, "ParentCustomerCode").isEmpty()) return fail("Family member not found");
                return ok("GetFamilyAccount", list(familyAccount(a)));
            }

            // profile and health information
            case "GetPersonalProfileByCustomerCode": {
                JsonObject user = byKey("Accounts", "customerCode", cc);
                if (user == null) return fail("Customer not found");
                JsonObject r = ok("GetPersonalProfileByCustomerCodeResult", list(profile(user)));
                r.add("GetEmergencyInfoByPatientIdResult", arr(mine("Emergency", cc)));
                r.add("GetDisplayInsuranceList", arr(mine("Insurance", cc)));
                r.add("AddUpdateSurgery", arr(mine("Surgery", cc)));
                return healthInfo(r, cc);
            }
            case "SetPersonalProfileById": {
                JsonObject user = byKey("Accounts", "customerCode", cc);
                if (user == null) return fail("Customer not found");
                copy(q, user, "FirstName:firstName", "LastName:lastName", "Address:postalAddress", "DOB:doB",
                        "Mobile:mobile", "BloodGroup:bloodGroup", "Email:email", "Gender:Gender");
                user.addProperty("doB", iso(s(user, "doB")));
                user.addProperty("Age", age(s(user, "doB")));
                initial(user, "Gender");
                return ok("SetPersonalProfileByIdResult", list(profile(user)));
            }
            case "UploadProfileImage": {
                JsonObject user = byKey("Accounts", "customerCode", cc);
                if (user == null) return fail("Customer not found");
                String key = "profile/" + cc + "-" + newId() + ".png";
                objects.put(key, Base64.getMimeDecoder().decode(s(q, "Image")));
                user.addProperty("FileName", base + "/S3/" + key);
                JsonObject r = ok();
                r.addProperty("FileName", s(user, "FileName"));
                return r;
            }
            case "SetPersonalMedicalInfoById": {
                JsonObject user = byKey("Accounts", "customerCode", cc);
                if (user == null) return fail("Customer not found");
                copy(q, user, "FirstName:firstName", "LastName:lastName", "DOB:doB", "Gender:Gender", "Email:email",
                        "BloodGroup:bloodGroup", "Weight:weight", "PastHistory:aboutMe", "Age:Age");
                user.addProperty("doB", iso(s(user, "doB")));
                initial(user, "Gender");
                user.addProperty("IsFirstTimeLogin", "True");
                if (!s(q, "EmergencyPerson").isEmpty())
                    insert("Emergency", "id", cc, q, "EmergencyRelation:relation", "EmergencyPerson:firstName", "EmergencyNumber:mobile");
                if (!s(q, "Disease").isEmpty()) insert("Diagnosis", "id", cc, q, "Disease:medicalCondtion", "CurrentDisease:aboutMe");
                if (!s(q, "Medicines").isEmpty()) insert("MedicalCondition", "Id", cc, q, "Medicines:MedicationName");
                if (!s(q, "Allergies").isEmpty()) insert("Allergy", "Id", cc, q, "Allergies:Allergy");
                return ok("SetPersonalMedicalInfoByIdResult", list(pick(user, "customerCode:CustomerCode", "userId:Id",
                        "firstName:FirstName", "lastName:LastName", "doB:DOB", "Age", "Gender")));
            }
            case "SetEmergencyInfo": {
                if (byKey("Accounts", "customerCode", cc) == null) return fail("Customer not found");
                if (save("Emergency", "id", cc, q, "Relation:relation", "Name:firstName", "Number:mobile") == null)
                    return fail("Emergency contact not found");
                return ok("GetEmergencyInfoByPatientIdResult", arr(mine("Emergency", cc)));
            }
            case "DeleteEmergencyInfo": {
                JsonObject row = byKey("Emergency", "id", s(q, "Id"));
                if (row == null) return fail("Emergency contact not found");
                table("Emergency").remove(row);
                return ok("GetEmergencyInfoByPatientIdResult", arr(mine("Emergency", s(row, "CustomerCode"))));
            }
            case "SetHealthInformation": {
                JsonObject user = byKey("Accounts", "customerCode", cc);
                if (user == null) return fail("Customer not found");
                if (!s(q, "Generic").isEmpty())
                    insert("MedicalCondition", "Id", cc, q, "Generic:MedicationName", "BrandName", "Strength:Dose", "DosageForm:DoseUnit",
                            "Frequency", "MedicationStatus:MedicalStatus");
                if (!s(q, "Condition").isEmpty())
                    insert("Diagnosis", "id", cc, q, "Condition:medicalCondtion", "ConditionStatus:DignosisStatus", "AboutMe:aboutMe");
                if (!s(q, "Allergy").isEmpty())
                    insert("Allergy", "Id", cc, q, "Allergy", "Severity", "AllergyStatus");
                if (!s(q, "ProblemName").isEmpty())
                    insert("Problem", "Id", cc, q, "ProblemName:ProblemList", "ProblemDate:StartDate", "Duration:Chronic");
                if (!s(q, "AboutMe").isEmpty()) user.addProperty("aboutMe", s(q, "AboutMe"));
                if (!s(q, "FollowUpDate").isEmpty()) {
                    user.addProperty("FollowUpDate", s(q, "FollowUpDate"));
                    user.addProperty("FollowUpTime", s(q, "FollowUpTime"));
                }
                return healthInfo(ok(), cc);
            }
            case "SetDeleteDignosisInfoByIdVTwo":
            case "SetDeletePatientAllergyInfoByIdVTwo":
            case "SetDeleteProblemList":
            case "SetDeleteMedicalConditionInfoByIdVTwo": {
                String t = action.contains("Dignosis") ? "Diagnosis" : action.contains("Allergy") ? "Allergy"
                        : action.contains("Problem") ? "Problem" : "MedicalCondition";
                if (!delete(t, t.equals("Diagnosis") ? "id" : "Id", cc, s(q, "Id"))) return fail("Record not found");
                return healthInfo(ok(), cc);
            }
            case "GetProblemList": return ok("GetProblemList", table("ProblemNames"));
            case "GetMedicationName": return ok("GetMedicationNameResult", table("MedicationNames"));
            case "GetDignosisCodeAndName": return ok("GetDignosisCodeAndNameResult", table("DiagnosisCodes"));
            case "GetPatientAllergyInfoForDropdown": return ok("GetPatientAllergyInfoForDropdown", table("AllergyNames"));

            // records kept per customer
            case "GetSurgeryList": return ok("AddUpdateSurgery", arr(mine("Surgery", cc)));
            case "GetSurgeryTypeList": return ok("GetSurgeryTypeList", table("SurgeryTypes"));
            case "AddUpdateSurgery": {
                JsonObject type = byKey("SurgeryTypes", "Id", s(q, "SurgeryTypeId"));
                if (type == null) return fail("Unknown surgery type");
                q.addProperty("SurgeryType", s(type, "SurgeryType"));
                q.addProperty("SurgeryDate", iso(s(q, "SurgeryDate")));
                q.addProperty("NoOfDays", (int) num(s(q, "NoOfDays")));
                JsonObject row = save("Surgery", "Id", cc, q, "SurgeryName", "SurgeryDate", "SurgeryTypeId", "SurgeryType",
                        "PostSurgeryComplication", "NoOfDays", "Comments");
                return row == null ? fail("Surgery not found") : ok("AddUpdateSurgery", list(row));
            }
            case "DeleteSurgery":
                return delete("Surgery", "Id", cc, s(q, "Id")) ? ok("AddUpdateSurgery", arr(mine("Surgery", cc))) : fail("Surgery not found");
            case "GetVaccinationList": return paged("SetVaccinationResult", mine("Vaccination", cc), q);
            case "SetVaccination": {
                JsonObject row = save("Vaccination", "Id", cc, q, "TestDate", "VaccinationFor", "VaccinationName", "VaccinationDetails",
                        "VaccinationLotNumber", "Notes", "IsSetAlarm", "AlarmDate", "AlarmTime");
                return row == null ? fail("Vaccination not found") : ok("SetVaccinationResult", list(row));
            }
            case "DeleteVaccination":
                return delete("Vaccination", "Id", cc, s(q, "Id")) ? ok("SetVaccinationResult", arr(mine("Vaccination", cc))) : fail("Vaccination not found");
            case "SetMainVital": {
                JsonObject row = save("Vitals", "Id", cc, q, "TestDate", "BloodPressureSystolic", "BloodPressureDiaStolic",
                        "PositionofBloodPressure", "PulseRate", "PulseRateLocation", "RateofBreathing", "BodyTempCel", "BodyTempFer");
                return row == null ? fail("Vital signs not found") : ok("SetMainVitalResult", list(row));
            }
            case "SetInsurance": {
                for (String k : new String[]{"ExpirationDate", "NextPremiumDate", "PremiumAlarmDate"}) q.addProperty(k, iso(s(q, k)));
                JsonObject row = save("Insurance", "Id", cc, q, "InsuranceCompany", "InsurancePlanName", "InsurancePolicyNo",
                        "PaybackDetails", "PremiumAmount", "Frequency", "ExpirationDate", "NextPremiumDate", "PremiumAlarmDate",
                        "PremiumAlarmTime", "IsSetAlarm");
                return row == null ? fail("Insurance not found") : ok("GetDisplayInsuranceList", arr(mine("Insurance", cc)));
            }
            case "DeleteInsurance":
                return delete("Insurance", "Id", cc, s(q, "Id")) ? ok("GetDisplayInsuranceList", arr(mine("Insurance", cc))) : fail("Insurance not found");
            case "GetFamilyHistory": return paged("GetSetFamilyHistory", mine("FamilyHistory", cc), q);
            case "SetFamilyHistory": {
                for (String k : new String[]{"StartDate", "StopDate"}) q.addProperty(k, iso(s(q, k)));
                // PatientHistory reads the age as a number, none when not given
                q.add("Age", s(q, "Age").isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive((int) num(s(q, "Age"))));
                JsonObject row = save("FamilyHistory", "Id", cc, q, "OrgId:OrganizationId", "Relation", "Age", "AgeUnit", "AliveStatus", "MedicalCondition",
                        "CauseOfDeath", "StartDate", "StopDate", "Remarks");
                return row == null ? fail("Record not found") : ok("GetSetFamilyHistory", list(row));
            }
            case "DeleteFamilyHistory":
                return delete("FamilyHistory", "Id", cc, s(q, "Id")) ? ok("GetSetFamilyHistory", arr(mine("FamilyHistory", cc))) : fail("Record not found");
            case "DisplayMyProvider": return ok("DisplayMyProvider", arr(mine("Provider", cc)));
            case "AddUpdateProvider": {
                JsonObject row = save("Provider", "Id", cc, q, "Category", "Name", "Address", "ContactNumber", "OtherDetails");
                return row == null ? fail("Provider not found") : ok("DisplayMyProvider", arr(mine("Provider", cc)));
            }
            case "DeleteProvider":
                return delete("Provider", "Id", cc, s(q, "Id")) ? ok("DisplayMyProvider", arr(mine("Provider", cc))) : fail("Provider not found");
            case "DisplayHealthCareExpense": return ok("DisplayHealthCareExpenseResult", arr(mine("Expense", cc)));
            case "AddUpdateHealthCareExpense": {
                q.addProperty("Date", iso(s(q, "Date")));
                JsonObject row = save("Expense", "Id", cc, q, "ExpenseIn", "Amount", "Date", "OtherDetails");
                return row == null ? fail("Expense not found") : ok("AddUpdateHealthCareExpenseResult", list(row));
            }
            case "DeleteHealthCareExpense":
                return delete("Expense", "Id", cc, s(q, "Id")) ? ok("DisplayHealthCareExpenseResult", arr(mine("Expense", cc))) : fail("Expense not found");
            case "GetDisplayDocumentList": return paged("GetDisplayDocumentList", mine("Document", cc), q);
            case "GetServicesByHospitalId": return ok("GetServicesByHospitalId", table("DocumentCategories"));
            case "SetDocument": {
                JsonObject cat = byKey("DocumentCategories", "Id", s(q, "CategoryId"));
                if (cat == null) return fail("Unknown category");
                JsonObject user = byKey("Accounts", "customerCode", cc);
                if (user == null) return fail("Customer not found");
                q.addProperty("Category", s(cat, "Category"));
                q.addProperty("CustomerName", s(user, "firstName") + " " + s(user, "lastName"));
                q.addProperty("DocumentDate", iso(s(q, "DocumentDate")));
                q.addProperty("Id", "0");
                JsonObject row = save("Document", "Id", cc, q, "CategoryId", "Category", "CustomerName", "DocumentDate",
                        "DocumentName", "Description", "FilePath", "CardType", "CardId");
                row.addProperty("CustomerId", s(user, "userId"));
                row.addProperty("AwsPath", base + "/S3/" + s(db, "DocumentBucket") + "/");
                // A card uploaded for a policy or a vaccination becomes that record's file.
                if (s(q, "CardType").equals("true"))
                    for (String t : new String[]{"Insurance", "Vaccination"}) {
                        JsonObject card = byKey(t, "Id", s(q, "CardId"));
                        if (card != null && s(card, "CustomerCode").equals(cc)) card.addProperty("FileName", s(q, "FilePath"));
                    }
                return ok("GetDisplayDocumentList", list(row));
            }
            case "ShareDocument":
                mail(s(q, "Email"), "Document " + s(q, "DocumentName"), "Files: " + s(q, "FilePath"));
                return ok();

            // body dimensions and goals
            case "SetBodyDimension": {
                q.addProperty("date", iso(s(q, "date")));
                JsonObject row = save("BodyDimension", "Id", cc, q, "height", "weight", "hips", "waist", "activilyStatus", "orgId", "date");
                if (row == null) return fail("Record not found");
                measure(row, byKey("Accounts", "customerCode", cc));
                return ok("GetHealthCalclatorInformationByDate", list(row));
            }
            case "GetBodyDimensionInfo": {
                List<JsonObject> rows = mine("BodyDimension", cc);
                if (rows.isEmpty()) return fail("No body dimensions");
                rows.sort((a, b) -> s(b, "date").compareTo(s(a, "date")));
                JsonArray dates = new JsonArray();
                for (JsonObject r : rows) {
                    JsonObject d = new JsonObject();
                    d.addProperty("Date", s(r, "date"));
                    dates.add(d);
                }
                JsonObject r = ok("CalculatorDate", dates);
                r.add("GetHealthCalclatorInformationByDate", list(rows.get(0)));
                return r;
            }
            case "GetBodyDimensionByDate": {
                JsonArray found = new JsonArray();
                for (JsonObject r : mine("BodyDimension", cc)) if (s(r, "date").equals(iso(s(q, "Date")))) found.add(r);
                return found.size() == 0 ? fail("No body dimensions on this date") : ok("GetHealthCalclatorInformationByDate", found);
            }
            case "DeleteBodyDimension": {
                JsonObject row = byKey("BodyDimension", "Id", s(q, "Id"));
                if (row == null) return fail("Record not found");
                table("BodyDimension").remove(row);
                return ok();
            }
            case "SetGoal": {
                if (byKey("Accounts", "customerCode", cc) == null) return fail("Customer not found");
                q.addProperty("Date", iso(s(q, "Date")));
                save("Goal", "Id", cc, q, "Hips", "BodyMassIndex", "Weight", "Height", "Date", "Waist");
                return ok();
            }
            case "GetFieldForShowChartData": {
                String[] fields = {"bodyMassIndex", "basicMetabolicRate", "bodyAdiposityIndex", "calorie"};
                String[] goals = {"BodyMassIndex", "", "", ""};
                int i = Integer.parseInt(s(q, "ChartIndex")) - 1;
                String from = iso(s(q, "FromDate")), to = iso(s(q, "ToDate")).replace("00:00:00", "23:59:59");
                JsonArray actual = new JsonArray(), goal = new JsonArray();
                for (JsonObject r : mine("BodyDimension", cc))
                    if (s(r, "date").compareTo(from) >= 0 && s(r, "date").compareTo(to) <= 0) actual.add(field(s(r, "date"), s(r, fields[i])));
                for (JsonObject g : mine("Goal", cc))
                    if (!goals[i].isEmpty() && s(g, "Date").compareTo(from) >= 0 && s(g, "Date").compareTo(to) <= 0)
                        goal.add(field(s(g, "Date"), s(g, goals[i])));
                if (actual.size() == 0) return fail("No values in this period");
                JsonObject r = ok("FieldForShowHealthCalculator", actual);
                r.add("FieldForShowSetGoal", goal);
                return r;
            }

            // appointments
            case "SetAppointment": {
                JsonObject row = save("Appointment", "AppointmentId", cc, q, "BehalfRowId", "Name", "Address", "MobileNo", "Date", "Time",
                        "Reason", "IsSetAlarm", "AlarmDate", "AlarmTime", "DoctorNotes", "MyNotes", "Recommendation");
                if (row == null) return fail("Appointment not found");
                row.addProperty("Date", iso(s(row, "Date")));
                row.addProperty("AlarmDate", iso(s(row, "AlarmDate")));
                return ok("Appointment", list(row));
            }
            case "GetAppointments": {
                String now = new SimpleDateFormat(ISO, Locale.US).format(new Date());
                List<JsonObject> up = new ArrayList<>(), past = new ArrayList<>();
                for (JsonObject r : mine("Appointment", cc)) {
                    boolean upcoming = s(r, "Date").compareTo(now.substring(0, 10)) >= 0;
                    r.addProperty("IsUpcoming", upcoming ? "1" : "0");
                    (upcoming ? up : past).add(r);
                }
                JsonObject r = paged("GetPastAppointments", past, q);
                r.add("GetUpcomingAppointments", arr(up));
                return r;
            }
            case "DeleteAppointment":
                return delete("Appointment", "AppointmentId", cc, s(q, "AppointmentId")) ? ok() : fail("Appointment not found");
            case "BookAppointment": {
                if (cc.isEmpty() && account(s(q, "UserName")) != null) cc = s(account(s(q, "UserName")), "customerCode");
                q.addProperty("CustomerCode", cc);
                JsonObject doctor = byKey("Doctors", "Id", s(q, "DoctorId"));
                JsonObject hospital = byKey("Hospitals", "Id", s(q, "HospitalId"));
                if (doctor == null || hospital == null) return fail("Unknown doctor or hospital");
                if (booked(s(q, "DoctorId"), iso(s(q, "AppointmentDate")), s(q, "AppointmentTime"))) return fail("This slot is already booked");
                JsonObject row = new JsonObject();
                copy(q, row, "CustomerCode", "Firstname", "Lastname", "Gender", "Mobile", "Email", "DoctorId", "HospitalId",
                        "AppointmentTime", "ReasonOfVisit", "AppointmentType", "AdditionalInfo");
                row.addProperty("Id", newId());
                row.addProperty("AppointmentDate", iso(s(q, "AppointmentDate")));
                row.addProperty("HospitalName", s(hospital, "OrganizationName"));
                row.addProperty("Status", "Pending");
                table("DoctorAppointment").add(row);
                if (!cc.isEmpty()) {
                    JsonObject mineRow = new JsonObject();
                    mineRow.addProperty("AppointmentId", s(row, "Id"));
                    mineRow.addProperty("Name", s(doctor, "DoctorName"));
                    mineRow.addProperty("Address", s(hospital, "OrganizationName"));
                    mineRow.addProperty("MobileNo", s(doctor, "Mobile"));
                    mineRow.addProperty("Date", s(row, "AppointmentDate"));
                    // the appointment list reads a 24-hour time
                    mineRow.addProperty("Time", format(s(row, "AppointmentTime"), "hh:mm a", "HH:mm"));
                    mineRow.addProperty("Reason", s(row, "ReasonOfVisit"));
                    mineRow.addProperty("BookAppointmentName", s(row, "Firstname") + " " + s(row, "Lastname"));
                    mineRow.addProperty("CustomerCode", cc);
                    table("Appointment").add(mineRow);
                    return ok("Appointment", list(mineRow));
                }
                return ok("AppointmentList", list(row));
            }
            case "GetSpecializationList": return ok("GetSpecializationList", table("Specializations"));
            case "GetDoctorBySpecializationId": {
                JsonArray found = new JsonArray();
                for (JsonObject d : rows("Doctors"))
                    if (s(q, "SpecializationId").equals("0") || s(d, "SpecializationId").equals(s(q, "SpecializationId"))) {
                        JsonObject o = d.deepCopy();
                        // the address of the doctor's profile page, blank for a doctor without one
                        o.addProperty("ShowEprofile", s(d, "Profile").isEmpty() ? "" : base + "/DoctorProfile/" + s(d, "Id"));
                        found.add(o);
                    }
                return found.size() == 0 ? fail("No doctors for this specialization") : ok("GetDoctorBySpecializationId", found);
            }
            case "GetDoctorAddressByDoctorId":
            case "GetHospitalList": {
                JsonObject doctor = byKey("Doctors", "Id", s(q, "DoctorId"));
                if (doctor == null) return fail("Doctor not found");
                JsonArray found = new JsonArray();
                for (JsonElement h : doctor.getAsJsonArray("HospitalIds")) {
                    JsonObject o = byKey("Hospitals", "Id", h.getAsString()).deepCopy();
                    o.addProperty("Name", s(o, "OrganizationName"));
                    found.add(o);
                }
                return ok(action.equals("GetHospitalList") ? "HospitalList" : "GetDoctorAddressByDoctorId", found);
            }
            case "GetDoctorScheduleForAddressDayWise": {
                JsonArray ranges = new JsonArray(), bookedTimes = new JsonArray();
                for (JsonObject r : rows("Schedules"))
                    if (s(r, "DoctorId").equals(s(q, "DoctorId")) && s(r, "HospitalId").equals(s(q, "HospitalId"))
                            && s(r, "DayOfWeek").equals(s(q, "DayOfWeek"))) ranges.add(r);
                String date = iso(s(q, "Date"));
                for (JsonObject a : rows("DoctorAppointment"))
                    if (s(a, "DoctorId").equals(s(q, "DoctorId")) && s(a, "AppointmentDate").equals(date)) {
                        JsonObject b = new JsonObject();
                        b.addProperty("BookedTime", s(a, "AppointmentTime"));
                        bookedTimes.add(b);
                    }
                if (ranges.size() == 0) return fail("The doctor has no slots on this day");
                JsonObject r = ok("GetDoctorScheduleForAddressDayWise", ranges);
                r.add("GetBookData", bookedTimes);
                return r;
            }
            case "GetDoctorAppointments": {
                String today = new SimpleDateFormat(ISO, Locale.US).format(new Date()).substring(0, 10) + "T00:00:00";
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject a : rows("DoctorAppointment")) {
                    if (!s(a, "DoctorId").equals(s(q, "DoctorId"))) continue;
                    String d = s(a, "AppointmentDate");
                    String when = s(q, "When");
                    if (when.equals("Date") ? d.equals(iso(s(q, "Date"))) : when.equals("Next") ? d.compareTo(today) >= 0 : d.compareTo(today) < 0)
                        found.add(a);
                }
                found.sort((a, b) -> (s(a, "AppointmentDate") + s(a, "AppointmentTime")).compareTo(s(b, "AppointmentDate") + s(b, "AppointmentTime")));
                if (found.isEmpty()) return fail("No appointments");
                return paged("AppointmentList", found, q);
            }
            case "UpdateAppointmentStatus":
            case "RescheduleAppointment": {
                JsonObject a = byKey("DoctorAppointment", "Id", s(q, "AppointmentId"));
                if (a == null || !s(a, "DoctorId").equals(s(q, "DoctorId"))) return fail("Appointment not found");
                if (action.equals("UpdateAppointmentStatus")) {
                    a.addProperty("Status", s(q, "Status"));
                } else {
                    if (booked(s(q, "DoctorId"), iso(s(q, "NewDate")), s(q, "Time"))) return fail("This slot is already booked");
                    a.addProperty("AppointmentDate", iso(s(q, "NewDate")));
                    a.addProperty("AppointmentTime", s(q, "Time"));
                }
                q.addProperty("PageIndex", 1);
                q.addProperty("PageSize", 1000);
                JsonObject r = answer("GetDoctorAppointments", q);
                return r.has("AppointmentList") ? r : ok("AppointmentList", new JsonArray());
            }
            case "GetDashboardForDoctor":
            case "GetDashboardForHospital": {
                String key = action.endsWith("Doctor") ? "DoctorId" : "OrgId";
                Map<String, JsonObject> patients = new HashMap<>();
                List<JsonObject> found = new ArrayList<>();
                int appointments = 0;
                for (JsonObject a : rows("DoctorAppointment")) {
                    boolean match = key.equals("DoctorId") ? s(a, "DoctorId").equals(s(q, "DoctorId"))
                            : s(byKey("Hospitals", "Id", s(a, "HospitalId")), "OrgId").equals(s(q, "OrgId"));
                    if (match) appointments++;
                    JsonObject p = byKey("Accounts", "customerCode", s(a, "CustomerCode"));
                    if (!match || p == null || patients.containsKey(s(p, "customerCode"))) continue;
                    String name = s(p, "firstName") + " " + s(p, "lastName");
                    if (!name.toLowerCase(Locale.US).contains(s(q, "SearchText").toLowerCase(Locale.US))) continue;
                    // the viewer's own type: the report screens opened from the row read it as D or H
                    JsonObject item = pick(p, "Age", "mobile:MobileNo", "customerCode:CustomerCode", "Gender");
                    item.addProperty("StakeHolderType", key.equals("DoctorId") ? "D" : "H");
                    item.addProperty("Name", name);
                    initial(item, "Gender");
                    item.addProperty("Date", s(a, "AppointmentDate"));
                    patients.put(s(p, "customerCode"), item);
                    found.add(item);
                }
                // the doctor home shows these two counts
                JsonObject r = paged(action, found, q);
                r.addProperty("BadgeCount", appointments);
                r.addProperty("TotalPatient", found.size());
                return r;
            }

            // medical reports
            case "SetDiagnosis": {
                JsonObject user = byKey("Accounts", "customerCode", cc);
                if (user == null) return fail("Customer not found");
                JsonObject t = new JsonObject();
                long id = newId();
                t.addProperty("id", id);
                t.addProperty("customerCode", cc);
                t.addProperty("templateId", s(q, "TemplateId"));
                t.addProperty("templateName", s(q, "TemplateName"));
                t.addProperty("testDate", iso(s(q, "TestDate"), "MM/dd/yyyy hh:mm a", "MM/dd/yyyy HH:mm", "MM/dd/yyyy"));
                t.addProperty("doctorName", s(q, "DoctorName"));
                t.addProperty("orgId", s(user, "orgId"));
                JsonArray params = new JsonArray();
                for (JsonElement e : q.getAsJsonArray("Parameters")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("templateId", s(q, "TemplateId"));
                    p.addProperty("templateName", s(q, "TemplateName"));
                    params.add(p);
                }
                t.add("GetTemplateParameterValueByTemplateIdResult", params);
                table("TestInformation").add(t);
                JsonObject r = ok("GetLastTestInformationByTestDateResult", list(t));
                r.add("GetTemplateParameterValueByTemplateIdResult", params);
                return r;
            }
            case "GetTestDateByCustomercode": {
                Set<String> dates = new TreeSet<>(Collections.reverseOrder()); // newest first, the date the screen opens on
                for (JsonObject t : mine("TestInformation", "customerCode", cc)) dates.add(s(t, "testDate"));
                if (dates.isEmpty()) return fail("No reports");
                JsonArray found = new JsonArray();
                for (String d : dates) {
                    JsonObject o = new JsonObject();
                    o.addProperty("PatientDate", d);
                    o.addProperty("testDate", format(d, "dd/MMM/yyyy"));
                    found.add(o);
                }
                return ok("GetTestDateByCustomercodeResult", found);
            }
            case "GetTestInformationByTestDate": {
                List<JsonObject> found = reports(cc, s(q, "TestDate"));
                return found.isEmpty() ? fail("No reports on this date") : paged("GetTestInformationByTestDateResult", found, q);
            }
            case "GetPdfUrl": {
                if (reports(cc, s(q, "TestDate")).isEmpty()) return fail("No reports on this date");
                String key = "reports/" + cc + "-" + s(q, "TestDate").replace("/", "-") + ".pdf";
                objects.put(key, pdf(reports(cc, s(q, "TestDate"))));
                JsonObject r = ok();
                r.addProperty("PdfurlByPatientId", base + "/S3/" + key);
                return r;
            }
            case "ShareHealthRecords":
                if (reports(cc, s(q, "TestDate")).isEmpty()) return fail("No reports on this date");
                mail(s(q, "Email"), "Reports of " + s(q, "TestDate"), "From " + s(q, "UserName"));
                return ok();
            case "GetReportChartData": {
                JsonObject report = byKey("TestInformation", "id", s(q, "Id"));
                if (report == null) return fail("No values for this report");
                String first = s(report.getAsJsonArray("GetTemplateParameterValueByTemplateIdResult").get(0).getAsJsonObject(), "parameterId");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject t : mine("TestInformation", "customerCode", s(report, "customerCode")))
                    for (JsonElement p : t.getAsJsonArray("GetTemplateParameterValueByTemplateIdResult"))
                        if (s(t, "templateId").equals(s(report, "templateId")) && s(p.getAsJsonObject(), "parameterId").equals(first)) {
                            JsonObject v = pick(p.getAsJsonObject(), "result:FieldValue");
                            v.addProperty("TestDate", s(t, "testDate"));
                            found.add(v);
                        }
                found.sort((a, b) -> s(a, "TestDate").compareTo(s(b, "TestDate")));
                return ok("GetFieldForShowChartDataResult", arr(found));
            }
            case "GetCustomerWiseReportList": {
                JsonObject r = ok("SetCustomerWiseReportList", table("ReportTemplates"));
                r.add("SetSerTemplateList", new JsonArray());
                return r;
            }
            case "GetSerTemplateList": {
                JsonArray found = new JsonArray();
                for (JsonObject p : rows("ReportParameters")) if (s(p, "ReportId").equals(s(q, "ReportId"))) found.add(p);
                return found.size() == 0 ? fail("Unknown report") : ok("SetSerTemplateList", found);
            }
            case "GetLabOrderList": return ok("GetLabOrderList", table("LabTests"));
            case "SendLabOrderEmail":
                if (q.getAsJsonArray("Items").size() == 0) return fail("No tests ordered");
                mail(s(q, "Email"), "Lab order from " + s(q, "OrganizationName"), q.get("Items").toString());
                return ok();
            case "SharePatientSummary":
                if (byKey("Accounts", "customerCode", cc) == null) return fail("Customer not found");
                mail(s(q, "Email"), "Patient summary " + cc, "Sections " + s(q, "Access"));
                return ok();
            case "CriticalAlert": return ok("CriticalAlert", arr(mine("Alerts", cc)));
            case "CriticalRemainder": return ok("CriticalRemainder", arr(mine("Reminders", cc)));

            // other screens
            case "SetPatientFeedback":
                if (byKey("Accounts", "customerCode", cc) == null) return fail("Customer not found");
                table("Feedback").add(q);
                return ok();
            case "GetQuestionnaire": {
                JsonArray open = new JsonArray();
                for (JsonObject question : rows("Questions")) {
                    boolean answered = false;
                    for (JsonObject a : mine("Answers", cc)) answered |= s(a, "SurveyId").equals(s(question, "Id"));
                    if (!answered) open.add(question);
                }
                return open.size() == 0 ? fail("No questions") : ok("GetQuestionnaireResult", open);
            }
            case "SetQuestionnaireData":
                if (byKey("Questions", "Id", s(q, "SurveyId")) == null) return fail("Unknown question");
                table("Answers").add(q);
                return ok();
            case "GetReadNotificationListById": {
                List<JsonObject> found = mine("Notification", "userId", s(q, "UserId"));
                int unread = 0;
                for (JsonObject n : found) if (!n.has("Read")) unread++;
                for (JsonObject n : found) n.addProperty("unreadMessageCount", String.valueOf(unread));
                if (found.isEmpty()) return fail("No notifications");
                JsonObject r = paged("GetReadNotificationListByIdResult", found, q);
                if (!r.has("GetReadNotificationListByIdResult")) return r;
                for (JsonElement n : r.getAsJsonArray("GetReadNotificationListByIdResult"))
                    n.getAsJsonObject().addProperty("PageCount", r.get("PageCount").getAsInt());
                return r;
            }
            case "DeleteNotification": {
                JsonObject n = byKey("Notification", "id", s(q, "Id"));
                if (n == null) return fail("Notification not found");
                table("Notification").remove(n);
                return ok();
            }
            case "SetNotificationStatus":
                for (JsonObject n : mine("Notification", "userId", s(q, "UserId"))) n.addProperty("Read", true);
                return ok();
            case "GetHealthTipsByTitle": {
                JsonArray found = new JsonArray();
                String title = s(q, "Title").replace("%20", " ");
                // a page belongs to the title it is listed under ("Group"), else to its own Header
                for (JsonObject t : rows("HealthTips")) if (s(t, t.has("Group") ? "Group" : "Header").equalsIgnoreCase(title)) found.add(t);
                if (found.size() == 0) return fail("No tips for " + title);
                JsonObject r = ok("GetHealthTipsByTitleResult", found);
                JsonArray tips = table("NewTips");
                r.add("GetNewTip", tips.get((int) (newId() % tips.size())));
                return r;
            }
            case "GetHealthTipsByArticle": return ok("GetHealthTipsByArticleResult", table("Articles"));
            case "BlogLink": return ok("BlogLink", table("Blogs"));
            case "GetBannerImagesForMobile": {
                JsonArray found = new JsonArray();
                for (JsonObject b : rows("Banners"))
                    if (s(b, "OrgId").equals(s(q, "OrgId"))) {
                        JsonObject o = b.deepCopy();
                        for (String k : new String[]{"ImageName", "TipsText", "ArticleText", "BlogText"})
                            o.addProperty(k, base + "/S3/banners/" + s(q, "ScreenSize") + "/" + s(b, k));
                        found.add(o);
                    }
                return ok("GetBannerImagesForMobileResult", found);
            }
            case "SetHomeVisit": {
                if (s(q, "Mobile").isEmpty()) return fail("Mobile number is required");
                if (!s(q, "Photo").isEmpty()) {
                    String key = "homevisit/" + newId() + ".png";
                    objects.put(key, Base64.getMimeDecoder().decode(s(q, "Photo")));
                    q.addProperty("Photo", key);
                }
                table("HomeVisits").add(q);
                mail(s(q, "Email"), "Home visit", "Booked for " + s(q, "SlotOne") + " or " + s(q, "SlotTwo"));
                return ok();
            }
            default:
                return null;
        }
    }

    // ---- replies

    private static JsonObject ok(Object... keyValues) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", "Success");
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], (JsonElement) keyValues[i + 1]);
        return o;
    }

    private static JsonObject fail(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", "Fail");
        o.addProperty("ErrorText", text);
        return o;
    }

    /** One page of rows under key, with PageCount; PageIndex counts from 1. */
    private static JsonObject paged(String key, List<JsonObject> rows, JsonObject q) {
        int size = q.has("PageSize") ? Integer.parseInt(s(q, "PageSize")) : 10;
        int index = q.has("PageIndex") ? Integer.parseInt(s(q, "PageIndex")) : 1;
        int pages = (rows.size() + size - 1) / size;
        if (index > pages && index > 1) return fail("No more records");
        List<JsonObject> page = rows.subList(Math.min(rows.size(), (index - 1) * size), Math.min(rows.size(), index * size));
        JsonObject r = ok(key, arr(page));
        r.addProperty("PageCount", pages);
        return r;
    }

    private JsonObject login(JsonObject user) {
        JsonObject u = pick(user, "userId", "orgId", "userName", "DoctorId", "IsFirstTimeLogin", "firstName", "lastName",
                "stakeHolderType", "OrganizationName", "FileName", "customerCode", "Gender", "doB", "Age", "Designation", "email");
        return ok("GetValidateUserOrgenization", list(u), "GetValidateUserResult", list(u));
    }

    private static JsonObject familyAccount(JsonObject a) {
        JsonObject o = pick(a, "userId:AccountId", "userId:MemberId", "userName:UserName", "password:Password");
        o.addProperty("Name", s(a, "firstName") + " " + s(a, "lastName"));
        return o;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject p = pick(user, "firstName", "lastName", "mobile", "postalAddress", "bloodGroup", "aboutMe", "Gender:gender",
                "Gender", "FileName", "Age", "userId:UserId", "email:EmailId");
        p.addProperty("dOB", format(s(user, "doB"), "dd-MMM-yyyy"));
        return p;
    }

    private JsonObject healthInfo(JsonObject r, String cc) {
        r.add("GetDignosisInfoByPatientIdResult", arr(mine("Diagnosis", cc)));
        r.add("GetMedicalConditionInfoByPatientIdResult", arr(mine("MedicalCondition", cc)));
        r.add("GetPatientAllergyInfoByCustomercodeResult", arr(mine("Allergy", cc)));
        r.add("AddUpdateProblemList", arr(mine("Problem", cc)));
        JsonObject user = byKey("Accounts", "customerCode", cc);
        JsonArray followUp = new JsonArray();
        if (user != null && !s(user, "FollowUpDate").isEmpty()) followUp.add(pick(user, "FollowUpDate:AppointmentDate", "FollowUpTime:AppointmentTime"));
        r.add("AppoinmentDateTime", followUp);
        return r;
    }

    /** Fills in what the health calculator works out from height (cm), weight (kg), waist and hips. */
    private static void measure(JsonObject row, JsonObject user) {
        double h = num(s(row, "height")), w = num(s(row, "weight")), waist = num(s(row, "waist")), hips = num(s(row, "hips"));
        double m = h / 100, age = user == null ? 30 : num(s(user, "Age"));
        boolean male = user == null || !s(user, "Gender").toLowerCase(Locale.US).startsWith("f");
        double bmr = 10 * w + 6.25 * h - 5 * age + (male ? 5 : -161);
        double[] activity = {1.2, 1.375, 1.55, 1.725, 1.9};
        int level = (int) Math.max(0, Math.min(4, num(s(row, "activilyStatus")) - 1));
        row.addProperty("bodyMassIndex", round(w / (m * m)));
        row.addProperty("basicMetabolicRate", round(bmr));
        row.addProperty("calorie", round(bmr * activity[level]));
        row.addProperty("bodyAdiposityIndex", hips > 0 ? round(hips / (m * Math.sqrt(m)) - 18) : "");
        row.addProperty("waisttoHeightRatio", waist > 0 ? round(waist / h) : "");
        row.addProperty("healthyWeightRange", round(18.5 * m * m) + " - " + round(24.9 * m * m));
        row.addProperty("maxHeartRate", String.valueOf(Math.round(220 - age)));
        row.addProperty("targetHeartRate", Math.round((220 - age) * 0.5) + " - " + Math.round((220 - age) * 0.85));
        row.addProperty("age", String.valueOf(Math.round(age)));
        row.addProperty("gender", male ? "Male" : "Female");
    }

    /** A one-page PDF listing the tests and their results. */
    private static byte[] pdf(List<JsonObject> tests) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL");
        for (JsonObject t : tests) {
            text.append(" (").append(pdfText(s(t, "templateName") + " " + s(t, "testDate") + " " + s(t, "doctorName"))).append(") '");
            for (JsonElement p : t.getAsJsonArray("GetTemplateParameterValueByTemplateIdResult"))
                text.append(" (").append(pdfText("  " + p)).append(") '");
        }
        text.append(" ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) out.append(String.format("%010d 00000 n \n", a));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String s) {
        return s.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    // ---- the store

    private JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> mine(String name, String cc) {
        return mine(name, "CustomerCode", cc);
    }

    private List<JsonObject> mine(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(name)) if (!value.isEmpty() && s(o, key).equals(value)) out.add(o);
        return out;
    }

    private JsonObject byKey(String name, String key, String value) {
        for (JsonObject o : rows(name)) if (sameId(s(o, key), value)) return o;
        return null;
    }

    private JsonObject account(String login) {
        for (JsonObject a : rows("Accounts"))
            if (!login.isEmpty() && (login.equalsIgnoreCase(s(a, "userName")) || login.equals(s(a, "mobile"))
                    || login.equalsIgnoreCase(s(a, "email")) || login.equals(s(a, "customerCode")))) return a;
        return null;
    }

    /**
     * Adds a record (Id missing, empty or 0) or updates the customer's record with that Id, copying
     * the named request keys ("from:to" renames). Returns null when the Id is not one of theirs.
     */
    private JsonObject save(String name, String idKey, String cc, JsonObject q, String... keys) {
        String id = s(q, idKey).isEmpty() ? s(q, "Id") : s(q, idKey);
        JsonObject row;
        if (id.isEmpty() || sameId(id, "0")) {
            row = new JsonObject();
            // Like a typed server, a new record carries every field the table's records have,
            // empty (or 0) until given.
            for (JsonElement e : table(name))
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                    if (!row.has(f.getKey()) && f.getValue().isJsonPrimitive())
                        row.add(f.getKey(), f.getValue().getAsJsonPrimitive().isNumber() ? new JsonPrimitive(0) : new JsonPrimitive(""));
            row.addProperty(idKey, newId());
            row.addProperty("CustomerCode", cc);
            table(name).add(row);
        } else {
            row = byKey(name, idKey, id);
            if (row == null || !s(row, "CustomerCode").equals(cc)) return null;
        }
        copy(q, row, keys);
        return row;
    }

    private void insert(String name, String idKey, String cc, JsonObject q, String... keys) {
        JsonObject add = q.deepCopy();
        add.remove(idKey);
        add.remove("Id");
        save(name, idKey, cc, add, keys);
    }

    private boolean delete(String name, String idKey, String cc, String id) {
        JsonObject row = byKey(name, idKey, id);
        if (row == null || !s(row, "CustomerCode").equals(cc)) return false;
        table(name).remove(row);
        return true;
    }

    private boolean booked(String doctorId, String date, String time) {
        for (JsonObject a : rows("DoctorAppointment"))
            if (s(a, "DoctorId").equals(doctorId) && s(a, "AppointmentDate").equals(date) && s(a, "AppointmentTime").equalsIgnoreCase(time)
                    && !s(a, "Status").equalsIgnoreCase("Reject")) return true;
        return false;
    }

    private List<JsonObject> reports(String cc, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : mine("TestInformation", "customerCode", cc))
            if (format(s(t, "testDate"), "dd/MMM/yyyy").equalsIgnoreCase(date)) out.add(t);
        return out;
    }

    private void mail(String to, String subject, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("To", to);
        m.addProperty("Subject", subject);
        m.addProperty("Text", text);
        table("Mails").add(m);
    }

    private long newId() {
        return ++lastId;
    }

    // ---- values

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean sameId(String a, String b) {
        try {
            return !a.isEmpty() && Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return a.equals(b);
        }
    }

    /** Copies keys from one object to another; "from:to" copies under another name. */
    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            String[] n = k.split(":");
            if (from.has(n[0])) to.add(n[n.length - 1], from.get(n[0]).deepCopy());
        }
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            String[] n = k.split(":");
            o.addProperty(n[n.length - 1], s(from, n[0]));
        }
        return o;
    }

    private static JsonArray list(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject e : items) a.add(e);
        return a;
    }

    private static JsonObject field(String date, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("Date", date);
        o.addProperty("fieldValue", value);
        o.addProperty("description", "");
        return o;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String round(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    private static String age(String dob) {
        try {
            long ms = new Date().getTime() - new SimpleDateFormat(ISO, Locale.US).parse(iso(dob)).getTime();
            return String.valueOf(ms / (365L * 24 * 3600 * 1000));
        } catch (ParseException e) {
            return "";
        }
    }

    /** The date in the form the app's replies carry (yyyy-MM-dd'T'HH:mm:ss), from the forms requests use. */
    private static String iso(String value, String... patterns) {
        String[] all = patterns.length > 0 ? patterns : new String[]{ISO, "yyyy-MM-dd", "yyyy-MMM-dd", "dd-MMM-yyyy",
                "dd/MMM/yyyy", "dd/MM/yyyy"};
        for (String p : all) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(value.trim(), pos);
            if (d != null && pos.getIndex() == value.trim().length())
                return new SimpleDateFormat(p.contains("H") || p.contains("h") ? ISO : "yyyy-MM-dd'T'00:00:00", Locale.US).format(d);
        }
        return value;
    }

    private static String format(String isoDate, String pattern) {
        return format(isoDate, ISO, pattern);
    }

    private static String format(String value, String from, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    /** Keeps a value as its initial ("Female" as "F"), the form the app's readers of gender take. */
    private static void initial(JsonObject o, String key) {
        if (!s(o, key).isEmpty()) o.addProperty(key, s(o, key).substring(0, 1).toUpperCase(Locale.US));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

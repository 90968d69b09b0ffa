/*
 * Single envelope that Gson fills from any of the server's JSON replies: each field is bound to
 * one top-level key by @SerializedName, and Gson sets only the fields whose keys appear in the
 * reply while every other field keeps its initializer value. A few scalar fields carry an error
 * text, counts and user data, and each list field holds the rows for one kind of request, typed
 * with row classes of this package. Every collection starts as an empty ArrayList and the tip
 * starts as an empty HealthTip, so a reader can iterate or read them without a null check when the
 * key is absent.
 */
package com.health.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApiResponse {
    /**
     * Has no initializer, so it stays null when the reply omits ErrorText and must be null-checked
     * before use.
     */
    @SerializedName("ErrorText")
    public String errorText;
    /**
     * pageCount, badgeCount and totalPatient are primitive ints, so a reply without these keys
     * leaves them at 0, and 0 cannot be told apart from a missing count.
     */
    @SerializedName("PageCount")
    public int pageCount;
    @SerializedName("UserName")
    public String userName;
    @SerializedName("Password")
    public String password;
    @SerializedName("BadgeCount")
    public int badgeCount;
    @SerializedName("TotalPatient")
    public int totalPatient;
    /**
     * The empty initializer survives only when the key is absent; a key present with a JSON null
     * makes Gson overwrite the list with null.
     */
    @SerializedName("SetOTPResult")
    public ArrayList<ApiResult> setOtpResult = new ArrayList<>();
    @SerializedName("SetNewPatientResult")
    public ArrayList<CustomerProfile> setNewPatientResult = new ArrayList<>();
    @SerializedName("SetUserInformationResult")
    public ArrayList<RegistrationRequest> setUserInformationResult = new ArrayList<>();
    /**
     * The long server key is matched exactly, case included, so only the Java field name may be
     * shortened or changed freely.
     */
    @SerializedName("GetPatientInformationByMobileOReMAILORUserNameResult")
    public ArrayList<PatientAccount> patientInformationResult = new ArrayList<>();
    /**
     * Lists typed ArrayList<Object>, here and for the emergency, body dimension, unread count and
     * set body dimension results, have no row class, so Gson fills them with generic values:
     * objects become maps, arrays become lists and numbers become doubles, and readers must cast.
     */
    @SerializedName("SetForgotPasswordResult")
    public ArrayList<Object> setForgotPasswordResult = new ArrayList<>();
    @SerializedName("SetPasswordDetailResult")
    public ArrayList<OrgAgeInfo> setPasswordDetailResult = new ArrayList<>();
    /**
     * validateUserResult and validateUserOrganizationResult share the UserAccount row type but
     * bind to different keys, so each is filled only by a reply that carries its own key.
     */
    @SerializedName("GetValidateUserResult")
    public ArrayList<UserAccount> validateUserResult = new ArrayList<>();
    @SerializedName("GetValidateUserOrgenization")
    public ArrayList<UserAccount> validateUserOrganizationResult = new ArrayList<>();
    @SerializedName("GetPersonalProfileByCustomerCodeResult")
    public ArrayList<PersonalProfile> personalProfileResult = new ArrayList<>();
    @SerializedName("SetPersonalProfileByIdResult")
    public ArrayList<PatientProfile> setPersonalProfileResult = new ArrayList<>();
    @SerializedName("GetEmergencyInfoByPatientIdResult")
    public ArrayList<FamilyMember> emergencyInfoResult = new ArrayList<>();
    @SerializedName("GetDignosisInfoByPatientIdResult")
    public ArrayList<DiagnosisRecord> diagnosisInfoResult = new ArrayList<>();
    @SerializedName("GetMedicalConditionInfoByPatientIdResult")
    public ArrayList<MedicalCondition> medicalConditionInfoResult = new ArrayList<>();
    @SerializedName("GetPatientAllergyInfoByCustomercodeResult")
    public ArrayList<Allergy> patientAllergyInfoResult = new ArrayList<>();
    @SerializedName("SetEmergencyInfoResult")
    public ArrayList<Object> setEmergencyInfoResult = new ArrayList<>();
    @SerializedName("GetMedicationNameResult")
    public ArrayList<Medication> medicationNameResult = new ArrayList<>();
    @SerializedName("GetDignosisCodeAndNameResult")
    public ArrayList<DiagnosisCode> diagnosisCodeAndNameResult = new ArrayList<>();
    @SerializedName("GetBodyDimensionInfoByPatientIdResult")
    public ArrayList<Object> bodyDimensionInfoResult = new ArrayList<>();
    @SerializedName("GetTestDateByCustomercodeResult")
    public ArrayList<TestDate> testDateResult = new ArrayList<>();
    /**
     * testInformationResult and lastTestInformationResult share TestInformation rows;
     * TestInformation itself also binds GetTemplateParameterValueByTemplateIdResult, so parameter
     * rows can come at top level in templateParameterValueResult or nested per test.
     */
    @SerializedName("GetTestInformationByTestDateResult")
    public ArrayList<TestInformation> testInformationResult = new ArrayList<>();
    @SerializedName("GetTemplateParameterValueByTemplateIdResult")
    public ArrayList<TemplateParameter> templateParameterValueResult = new ArrayList<>();
    @SerializedName("GetHealthTipsByTitleResult")
    public ArrayList<HealthArticle> healthTipsByTitleResult = new ArrayList<>();
    @SerializedName("GetBannerImagesForMobileResult")
    public ArrayList<BannerItem> bannerImagesResult = new ArrayList<>();
    @SerializedName("GetReadNotificationListByIdResult")
    public ArrayList<MessageItem> readNotificationListResult = new ArrayList<>();
    @SerializedName("GetUnReadNotificationCountResult")
    public ArrayList<Object> unReadNotificationCountResult = new ArrayList<>();
    @SerializedName("SetBodyDimensionResult")
    public ArrayList<Object> setBodyDimensionResult = new ArrayList<>();
    @SerializedName("GetLastTestInformationByTestDateResult")
    public ArrayList<TestInformation> lastTestInformationResult = new ArrayList<>();
    @SerializedName("GetFieldForShowChartDataResult")
    public ArrayList<ChartValue> fieldForShowChartDataResult = new ArrayList<>();
    /**
     * The one result that is a single object rather than an array; it starts as an empty HealthTip
     * whose fields are null, so reading newTip.title on a reply without GetNewTip yields null
     * instead of throwing.
     */
    @SerializedName("GetNewTip")
    public HealthTip newTip = new HealthTip();
    @SerializedName("SetPersonalMedicalInfoByIdResult")
    public ArrayList<PatientSummary> setPersonalMedicalInfoResult = new ArrayList<>();
    /**
     * appointment, upcomingAppointments and pastAppointments share AppointmentDetail rows, while
     * appointmentList further down uses Appointment, whose date getter reformats the stored value.
     */
    @SerializedName("Appointment")
    public ArrayList<AppointmentDetail> appointment = new ArrayList<>();
    @SerializedName("GetUpcomingAppointments")
    public ArrayList<AppointmentDetail> upcomingAppointments = new ArrayList<>();
    @SerializedName("GetPastAppointments")
    public ArrayList<AppointmentDetail> pastAppointments = new ArrayList<>();
    @SerializedName("CalculatorDate")
    public ArrayList<DateEntry> calculatorDate = new ArrayList<>();
    @SerializedName("GetHealthCalclatorInformationByDate")
    public ArrayList<HealthCalculatorInfo> healthCalculatorInfo = new ArrayList<>();
    @SerializedName("FieldForShowHealthCalculator")
    public ArrayList<FieldSetting> fieldForShowHealthCalculator = new ArrayList<>();
    @SerializedName("FieldForShowSetGoal")
    public ArrayList<FieldSetting> fieldForShowSetGoal = new ArrayList<>();
    @SerializedName("GetServicesByHospitalId")
    public ArrayList<HospitalService> hospitalServices = new ArrayList<>();
    @SerializedName("GetDisplayDocumentList")
    public ArrayList<DocumentRecord> displayDocumentList = new ArrayList<>();
    @SerializedName("GetDisplayInsuranceList")
    public ArrayList<InsurancePolicy> displayInsuranceList = new ArrayList<>();
    @SerializedName("SetMainVitalResult")
    public ArrayList<VitalSigns> setMainVitalResult = new ArrayList<>();
    @SerializedName("SetVaccinationResult")
    public ArrayList<Vaccination> setVaccinationResult = new ArrayList<>();
    @SerializedName("DisplayMyProvider")
    public ArrayList<ContactEntry> myProviders = new ArrayList<>();
    @SerializedName("SetCustomerWiseReportList")
    public ArrayList<TransactionRecord> customerWiseReportList = new ArrayList<>();
    @SerializedName("SetSerTemplateList")
    public ArrayList<OtherReportItem> serTemplateList = new ArrayList<>();
    @SerializedName("GetPatientAllergyInfoForDropdown")
    public ArrayList<AllergyRecord> patientAllergyDropdown = new ArrayList<>();
    /**
     * The doctor and hospital dashboards bind different keys but share the DoctorItem row type.
     */
    @SerializedName("GetDashboardForDoctor")
    public ArrayList<DoctorItem> dashboardForDoctor = new ArrayList<>();
    @SerializedName("GetDashboardForHospital")
    public ArrayList<DoctorItem> dashboardForHospital = new ArrayList<>();
    @SerializedName("GetSpecializationList")
    public ArrayList<Specialization> specializationList = new ArrayList<>();
    @SerializedName("GetDoctorBySpecializationId")
    public ArrayList<DoctorInfo> doctorBySpecializationId = new ArrayList<>();
    @SerializedName("GetDoctorAddressByDoctorId")
    public ArrayList<DoctorAddress> doctorAddressByDoctorId = new ArrayList<>();
    @SerializedName("GetDoctorScheduleForAddressDayWise")
    public ArrayList<TimeSlot> doctorScheduleForAddress = new ArrayList<>();
    @SerializedName("GetBookData")
    public ArrayList<BookingTime> bookData = new ArrayList<>();
    @SerializedName("GetHealthTipsByArticleResult")
    public ArrayList<PageContent> healthTipsByArticleResult = new ArrayList<>();
    @SerializedName("GetSetFamilyHistory")
    public ArrayList<PatientHistory> familyHistory = new ArrayList<>();
    @SerializedName("StepCount")
    public ArrayList<StepCount> stepCount = new ArrayList<>();
    /**
     * Display and add or update replies share ExpenseRecord rows, while the chart reply uses
     * PaymentRecord.
     */
    @SerializedName("DisplayHealthCareExpenseResult")
    public ArrayList<ExpenseRecord> healthCareExpenseResult = new ArrayList<>();
    @SerializedName("AddUpdateHealthCareExpenseResult")
    public ArrayList<ExpenseRecord> addUpdateHealthCareExpenseResult = new ArrayList<>();
    @SerializedName("HealthCareExpenseChartResult")
    public ArrayList<PaymentRecord> healthCareExpenseChartResult = new ArrayList<>();
    @SerializedName("GetFamilyAccount")
    public ArrayList<FamilyAccount> familyAccount = new ArrayList<>();
    @SerializedName("BlogLink")
    public ArrayList<BlogEntry> blogLinks = new ArrayList<>();
    @SerializedName("GetQuestionnaireResult")
    public ArrayList<SurveyQuestion> questionnaireResult = new ArrayList<>();
    /**
     * Rows are Appointment objects from this package, read through getters rather than public
     * fields.
     */
    @SerializedName("AppointmentList")
    public ArrayList<Appointment> appointmentList = new ArrayList<>();

    @SerializedName("HospitalList")
    public ArrayList<HospitalItem> hospitalList = new ArrayList<>();

    @SerializedName("AppoinmentDateTime")
    public ArrayList<AppointmentSlot> appointmentDateTime = new ArrayList<>();
    @SerializedName("GetSurgeryTypeList")
    public ArrayList<SurgeryType> surgeryTypeList = new ArrayList<>();
    @SerializedName("AddUpdateSurgery")
    public ArrayList<Surgery> addUpdateSurgery = new ArrayList<>();
    @SerializedName("CriticalAlert")
    public ArrayList<LabResult> criticalAlert = new ArrayList<>();
    @SerializedName("CriticalRemainder")
    public ArrayList<TestMessage> criticalRemainder = new ArrayList<>();
    @SerializedName("GetLabOrderList")
    public ArrayList<LabOrder> labOrderList = new ArrayList<>();

    /**
     * problemList rows carry only the problem text, while the add or update and delete replies
     * below both carry full ProblemRecord rows with id and dates.
     */
    @SerializedName("GetProblemList")
    public ArrayList<ProblemItem> problemList = new ArrayList<>();

    @SerializedName("AddUpdateProblemList")
    public ArrayList<ProblemRecord> addUpdateProblemList = new ArrayList<>();

    @SerializedName("DeleteProblemList")
    public ArrayList<ProblemRecord> deleteProblemList = new ArrayList<>();

}

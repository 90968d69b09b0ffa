#!/usr/bin/env python3
"""Writes src/main/assets/HConnect.sqlite, the database the app copies on first start, from the
schema below: every table and column the DAOs in com.health.database read and write, spelled as
they spell them. Run it after changing the schema."""
import os, sqlite3

SCHEMA = """
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE AboutHConnect_Tbl (Header TEXT, Title TEXT, Description TEXT, modifieddate TEXT);
CREATE TABLE Allergy_Tbl (RowNum TEXT, Id TEXT, Severity TEXT, PageCount TEXT, Allergy TEXT, AllergyStatus TEXT, modifieddate TEXT);
CREATE TABLE AllergyType_Tbl (Id INTEGER PRIMARY KEY AUTOINCREMENT, Allergy TEXT);
CREATE TABLE Appointment_Tbl (IsUpcoming TEXT, RowNum TEXT, AppointmentId TEXT, Name TEXT, Address TEXT, MobileNo TEXT, Date TEXT, Time TEXT, Reason TEXT, IsSetAlarm TEXT, AlarmDate TEXT, AlarmTime TEXT, MyNote TEXT, DoctorNote TEXT, Recommendation INTEGER, BookAppointmentName TEXT, Flag INTEGER);
CREATE TABLE Article_Tbl (PageName TEXT, Content TEXT, Image1 TEXT, ShortDescription TEXT);
CREATE TABLE Doctor_Tbl (Id INTEGER, DoctorName TEXT, showEprofile TEXT);
CREATE TABLE DocumentCategory_Tbl (Id INTEGER, Category TEXT);
CREATE TABLE Document_Tbl (Id INTEGER, CustomerId INTEGER, ExaminationId INTEGER, RoundId INTEGER, CategoryId INTEGER, CustomerCode TEXT, CustomerName TEXT, Category TEXT, DocumentDate TEXT, FilePath TEXT, DocumentName TEXT, Description TEXT, AwsPath TEXT);
CREATE TABLE EmergencyContact_Tbl (id INTEGER PRIMARY KEY, relation TEXT, firstName TEXT, mobile TEXT, modifieddate TEXT);
CREATE TABLE Expenses_Tbl (Id INTEGER, ExpenseIn INTEGER, Amount TEXT, Date TEXT, OtherDetails TEXT, CustomerCode TEXT, FileName TEXT);
CREATE TABLE FamilyHistory_Tbl (RowNum INTEGER, Id INTEGER, OrganizationId INTEGER, Age INTEGER, CustomerCode TEXT, Relation TEXT, AgeUnit TEXT, AliveStatus TEXT, MedicalCondition TEXT, CauseOfDeath TEXT, StartDate TEXT, StopDate TEXT, Remarks TEXT);
CREATE TABLE FeelingLog_Tbl (auto_Id INTEGER PRIMARY KEY AUTOINCREMENT, mood TEXT, moodDate TEXT, moodDetail TEXT);
CREATE TABLE GetTopMessage_Tbl (Id INTEGER, Message TEXT);
CREATE TABLE HCProvider_Tbl (Id INTEGER, Category INTEGER, Name TEXT, Address TEXT, ContactNumber TEXT, OtherDetails TEXT);
CREATE TABLE HealthCalculator_Tbl (Id TEXT, customerCode TEXT, height TEXT, weight TEXT, bodyMassIndex TEXT, waisttoHeightRatio TEXT, bodyAdiposityIndex TEXT, neck TEXT, chest TEXT, waist TEXT, hips TEXT, activilyStatus TEXT, orgId TEXT, createdBy TEXT, date TEXT, pageCount TEXT, calorie TEXT, basicMetabolicRate TEXT, idealBodyWeigth TEXT, leanMass TEXT, totalBodyWater TEXT, carbohydrate TEXT, protien TEXT, fatIntake TEXT, bodyShape TEXT, maxHeartRate TEXT, targetHeartRate TEXT, healthyWeightRange TEXT, gender TEXT, age TEXT, ageUnit TEXT, modifieddate TEXT);
CREATE TABLE HealthCalculatorDate_Tbl (CalculatorDate TEXT);
CREATE TABLE HealthNewTip_Tbl (imageurl TEXT, Title TEXT, Description TEXT);
CREATE TABLE HealthProblemInfo_Tbl (Id INTEGER, ProblemList TEXT, StartDate TEXT, EndDate TEXT, Chronic TEXT);
CREATE TABLE HealthProblemList_Tbl (ProblemList TEXT);
CREATE TABLE HealthTips_Tbl (Header TEXT, Title TEXT, Description TEXT);
CREATE TABLE Insurance_Tbl (Id INTEGER, RowNum INTEGER, CustomerCode TEXT, InsuranceCompany TEXT, InsurancePlanName TEXT, InsurancePolicyNo TEXT, PaybackDetails TEXT, PremiumAmount TEXT, Frequency TEXT, ExpirationDate TEXT, NextPremiumDate TEXT, PremiumAlarmDate TEXT, PremiumAlarmTime TEXT, IsSetAlarm TEXT, FileName TEXT);
CREATE TABLE LabOrderTest_Tbl (Ser_TranId INTEGER, CreatedSerName TEXT);
CREATE TABLE LabReport_Tbl (id TEXT, parameterName TEXT, result TEXT, templateId TEXT, parameterId TEXT, templateName TEXT, hospitalImgPath TEXT, sequence TEXT, displayValue TEXT, modifieddate TEXT);
CREATE TABLE MedicalCondition_Tbl (RowNum TEXT, Id TEXT, MedicationName TEXT, Dose TEXT, DoseUnit TEXT, Frequency TEXT, PageCount TEXT, Strength TEXT, strengthUnit TEXT, IntakeMethod TEXT, BrandName TEXT, MedicalStatus TEXT, IsAlarmSet TEXT, modifieddate TEXT);
CREATE TABLE Medication_Tbl (RowNum TEXT, id TEXT, medicalCondtion TEXT, acuteChronicType TEXT, PageCount TEXT, aboutMe TEXT, DignosisStatus TEXT, modifieddate TEXT);
CREATE TABLE MedicationName_Tbl (Id INTEGER PRIMARY KEY AUTOINCREMENT, MedicationName TEXT);
CREATE TABLE MedicationType_Tbl (Id INTEGER PRIMARY KEY AUTOINCREMENT, DignosisName TEXT, modifieddate TEXT);
CREATE TABLE Notification_Tbl (RowNum TEXT, userId TEXT, message TEXT, deviceId TEXT, PageCount TEXT, id TEXT, date TEXT, unreadMessageCount TEXT, modifieddate TEXT);
CREATE TABLE OrganizationName_Tbl (Id INTEGER, OrganizationName TEXT, TimeSlot INTEGER);
CREATE TABLE PersonalProfile_Tbl (firstName TEXT, lastName TEXT, mobile TEXT, postalAddress TEXT, dOB TEXT, bloodGroup TEXT, insuranceName TEXT, policyId TEXT, aboutMe TEXT, FileName TEXT, UserId TEXT, EmailId TEXT, gender TEXT, Age TEXT, followUp TEXT, modifieddate TEXT);
CREATE TABLE Questions_Tbl (Id INTEGER, Question TEXT, ControlType TEXT, Sequence INTEGER, DropDownInfo TEXT, IsNumeric INTEGER);
CREATE TABLE Report_Tbl (RowNum TEXT, id TEXT, templateName TEXT, HospitalName TEXT, customerCode TEXT, templateId TEXT, testDate TEXT, DocId TEXT, doctorName TEXT, TotalRecords TEXT, PendingStatus TEXT, orgId TEXT, ImageDocument TEXT, PageCount TEXT, HeaderImg TEXT, TemplateDescription TEXT);
CREATE TABLE ReportDate_Tbl (PatientDate TEXT, testDate TEXT, modifieddate TEXT);
CREATE TABLE ReportListOther_Tbl (Ser_TranId INTEGER, CreatedSerName TEXT);
CREATE TABLE Specialization_Tbl (Id INTEGER, Specialization TEXT);
CREATE TABLE SetSurgery_Tbl (Id INTEGER, SurgeryName TEXT, SurgeryDate TEXT, SurgeryTypeId TEXT, SurgeryType TEXT, PostSurgeryComplication TEXT, NoOfDays INTEGER, Comments TEXT);
CREATE TABLE SurgeryType_Tbl (Id INTEGER, SurgeryType TEXT);
CREATE TABLE UserData_Tbl (userId TEXT, password TEXT, touchLogin TEXT);
CREATE TABLE Vaccination_Tbl (Id INTEGER, VaccinationFor TEXT, VaccinationName TEXT, VaccinationDetails TEXT, VaccinationLotNumber TEXT, TestDate TEXT, Notes TEXT, issetalarm TEXT, alarmdate TEXT, alarmtime TEXT, FileName TEXT);
CREATE TABLE Vitals_Tbl (Id INTEGER, BloodPressureSystolic TEXT, BloodPressureDiaStolic TEXT, PositionofBloodPressure TEXT, PulseRateLocation TEXT, TestDate TEXT, BodyTempCel TEXT, BodyTempFer TEXT, PulseRate TEXT, RateofBreathing TEXT);
INSERT INTO HealthTips_Tbl VALUES ('Water', 'Drink enough water', 'Most adults need six to eight glasses of water a day.');
INSERT INTO HealthTips_Tbl VALUES ('Sleep', 'Sleep well', 'Seven to nine hours of sleep a night keeps body and mind rested.');
INSERT INTO HealthTips_Tbl VALUES ('Exercise', 'Keep moving', 'Thirty minutes of brisk walking on most days helps the heart.');
"""

out = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "HConnect.sqlite")
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.executescript(SCHEMA)
db.commit()
db.close()

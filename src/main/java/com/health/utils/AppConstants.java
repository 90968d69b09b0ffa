/*
 * Shared static values used across the app. They cover the app's folder path on external storage,
 * a fixed US Locale, key strings for preferences and intent extras, file-extension strings,
 * default flag and counter values, and a feedback form web address. Only APP_DIR and US_LOCALE are
 * final. Every other field is a mutable static, so a reassignment anywhere changes it for the
 * whole process.
 */
package com.health.utils;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class AppConstants {
    /**
     * Evaluated once, when the class is first loaded, by joining the external storage root and the
     * folder name with the platform separator.
     */
    public static final String APP_DIR = Environment.getExternalStorageDirectory()
            + File.separator + "Medivault";

    /**
     * A fixed locale that does not follow the device's language setting.
     */
    public static final Locale US_LOCALE = Locale.US;

    /**
     * These strings are lookup keys; code that stores a value and code that reads it must use the
     * same text.
     */
    public static String USER_NAME_KEY = "strUserName";
    public static String PASSWORD_KEY = "strPassword";
    public static String APPOINTMENT_UPDATED_KEY = "ISAPPOINTMENT_UPDATED";
    public static String DOCUMENT_ADDED_KEY = "ISDOCUMENT_ADD";

    public static String OUR_CENTERS_KEY = "OUR_CENTERS";
    public static String HEALTH_PACKAGES_KEY = "HEALTH_PACKAGES";
    public static String HEALTH_TECHNOLOGY_KEY = "HEALTH_TECHNOLOGY";
    public static String OUR_LOCATIONS_KEY = "OUR_LOCATIONS";
    public static String SERVICES_KEY = "SERVICES";
    public static String FIND_A_DOCTOR_KEY = "FIND_A_DOCTOR";
    public static String SPECIAL_OFFERS_KEY = "SPECIAL_OFFERS";
    public static String DIRECTORY_OF_TESTS_KEY = "DIRECTORY_OF_TESTS";
    public static String BOOK_HOME_VISIT_KEY = "Book_Home_Visit";
    public static String HEALTH_TIPS_KEY = "HEALTH_TIPS";
    public static String ADD_APPOINTMENT_KEY ="ADD_APPOINTMENT";
    public static String APPOINTMENT_KEY= "APPOINTMENT";
    public static String ADD_HCPROVIDER_KEY ="ADD_HCPROVIDER";
    public static String HCPROVIDER_KEY= "HCPROVIDER";
    public static String ADD_DOCUMENT_KEY= "ADD_DOCUMENT";
    public static String DISPLAY_DOCUMENT_KEY ="DISPLAY_DOCUMENT";
    public static String EMERGENCY_CALL_KEY ="EMERGENCY_CALL";
    public static String INSURANCE_ADD_KEY ="INSURANCE_ADD";

    public static String ARTICLE_KEY="ARTICLE";

    public static String FAMILY_HISTORY_KEY ="FAMILY_HISTORY";
    public static String FAMILY_HISTORY_ADD_KEY="FAMILY_HISTORY_ADD";
    public static String FAMILY_HISTORY_LIST_KEY="FAMILY_HISTORY_LIST";
    public static String SURGERY_ADD_KEY="SURGERY_ADD";
    public static String SURGERY_LIST_KEY="SURGERY_LIST";
    public static String ADD_FEELINGLOG_KEY="ADD_FEELINGLOG";
    public static String FEELINGLOG_KEY="FEELINGLOG";
    public static String ADD_VACCINATION_KEY="ADD_VACCINATION";
    public static String VACCINATION_KEY="VACCINATION";

    public static String BOOK_APPOINTMENT_KEY="BOOK_APPOINTMENT";

    public static String SHARE_SUMMARY_KEY="SHARE_SUMMARY";

    public static String VITALS_KEY="VITALS";
    public static String ADD_VITALS_KEY="ADD_VITALS";
    public static String LIST_VITALS_KEY="LIST_VITALS";
    public static String TREND_VITALS_KEY="TREND_VITALS";

    /**
     * A boxed Boolean, so it could be set to null, unlike a primitive.
     */
    public static Boolean DEFAULT_FLAG = false;
    public static int DEFAULT_COUNTER = 0;

    /**
     * Extensions are stored lowercase and without a leading dot.
     */
    public static String PDF_EXTENSION = "pdf";
    public static String XLS_EXTENSION = "xls";
    public static String PPT_EXTENSION = "ppt";
    public static String JPG_EXTENSION = "jpg";
    public static String JPEG_EXTENSION = "jpeg";
    public static String PNG_EXTENSION = "png";
    public static String TXT_EXTENSION = "txt";
    public static String DOC_EXTENSION = "doc";
    public static String RAR_EXTENSION = "rar";
    public static String ZIP_EXTENSION = "zip";
    public static String XLSX_EXTENSION = "xlsx";
    public static String PPTX_EXTENSION = "pptx";
    /**
     * Holds the same text as PPTX_EXTENSION, so a check against either one matches the same files.
     */
    public static String PPTX_ALT_EXTENSION = "pptx";
    public static String MKV_EXTENSION = "mkv";
    public static String FLV_EXTENSION = "flv";
    public static String VOB_EXTENSION = "vob";
    public static String AVI_EXTENSION = "avi";
    public static String WMV_EXTENSION = "wmv";
    public static String MP4_EXTENSION = "mp4";
    /**
     * A Java identifier cannot start with a digit, hence the spelled-out name for "3gp".
     */
    public static String THREEGP_EXTENSION = "3gp";

    public static String IS_ADD_KEY = "isAdd";
    public static String IS_DOWNLOAD_KEY = "isDownload";
    public static String IS_SHARE_KEY = "isShare";
    public static String IS_RECYCLER_KEY = "isRecycler";
    /**
     * Web address of the feedback form, with its query parameters fixed in the string.
     */
    public static String FEEDBACK_FORM_URL = "https://feedback.example/form?c=0&w=1";
    public static String EMAIL_KEY = "email";


    /*
     * Dashboard cards intent keys
     * */
    public static String CARD_INTENT_VACCINATION_KEY = "CARD_INTENT_VACCINATION";
    /**
     * The stored text is what a reader of the extra must match; use the constant rather than
     * retyping the string.
     */
    public static String CARD_INTENT_INSURANCE_KEY = "CARD_INTENT_INSURANSE";
    public static String CARD_INTENT_EXPENSE_KEY = "CARD_INTENT_EXPENSE";

    /**
     * These key strings contain spaces, which is allowed for intent extra and preference keys.
     */
    public static String CARD_ID_KEY = "Card Id";
    public static String CARD_FLAG_KEY = "Card Flag";
    public static String PATIENT_GENDER_KEY = "PATIENT_GENDER";
}

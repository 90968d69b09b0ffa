/*
 * Static helpers shared by the app's screens for database upkeep, preferences, sign-out, JSON,
 * dates, validation, dialogs, permissions and image files. upgradeDatabase, clearSessionData and
 * recordExists all work on the shared NativeApp.database handle, so that database must be open
 * before any of them runs. Every preference helper reads and writes one private store named after
 * the package, so both families of method names see the same values. Dialog helpers lead back to
 * finishScreen, which closes a screen with its slide animation. requestPermissions and
 * handlePermissionResult build on addPermissionIfNeeded and countRationaleNeeded, and every new
 * image file gets its path from newImagePath in AppConstants.APP_DIR.
 */
package com.health.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.health.NativeApp;
import com.health.callbacks.StepListener;
import com.health.refresh.RefreshListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.prayojana.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shared helpers used across the app: database upkeep, preferences, dates, JSON and validation.
 */
public class CommonUtils {

    /** Columns that the app keeps only on the device; a database copied by an older build lacks them. */
    private static final String[][] LOCAL_COLUMNS = {
            {"MedicalCondition_Tbl", "IsAlarmSet"},
            {"Appointment_Tbl", "Flag"},
            {"UserData_Tbl", "touchLogin"},
    };

    /** Brings the opened database up to the schema the DAOs use: adds each local column it lacks. */
    public static void upgradeDatabase() {
        for (String[] column : LOCAL_COLUMNS) {
            Cursor cursor = NativeApp.database.rawQuery("PRAGMA table_info(" + column[0] + ")", null);
            boolean found = false;
            while (cursor.moveToNext()) {
                // The |= keeps found true once a row matches, while the loop still runs over the
                // remaining rows.
                found |= column[1].equals(cursor.getString(cursor.getColumnIndex("name")));
            }
            // The cursor is closed before the ALTER runs, so no query stays open on the table
            // being changed.
            cursor.close();
            if (!found) {
                // The column is added as TEXT with no default, so existing rows hold NULL in it. A
                // second run finds the column and adds nothing, so the method can be called on
                // every start.
                NativeApp.database.execSQL("ALTER TABLE " + column[0] + " ADD COLUMN " + column[1] + " TEXT");
            }
        }
    }

    /** Tables that hold the signed-in user's own records; a new sign-in starts them empty. */
    private static final String[] SESSION_TABLES = {
            "AboutHConnect_Tbl", "Allergy_Tbl", "Appointment_Tbl", "Document_Tbl", "EmergencyContact_Tbl",
            "Expenses_Tbl", "FamilyHistory_Tbl", "HCProvider_Tbl", "HealthCalculator_Tbl",
            "HealthCalculatorDate_Tbl", "HealthProblemInfo_Tbl", "Insurance_Tbl", "LabReport_Tbl",
            "MedicalCondition_Tbl", "Medication_Tbl", "Notification_Tbl", "PersonalProfile_Tbl", "Report_Tbl",
            "ReportDate_Tbl", "SetSurgery_Tbl", "Vaccination_Tbl", "Vitals_Tbl",
    };

    // ---- Preferences: one store, read and written under both families of names ----

    private static SharedPreferences preferences(Context context) {
        // One store, named after the package and private to the app. Each preference method in
        // this class reaches it through here.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The stored value, of whatever type it was stored with, or defaultValue when none is stored. */
    public static Object getPackagePreference(Context context, String key, Object defaultValue) {
        // getAll avoids having to pick a typed getter, so the value comes back with the type it
        // was stored under. An int stored as 5 returns Integer 5, and a caller that casts it to
        // String gets a ClassCastException.
        Object value = preferences(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * The typed put is chosen by the value's runtime class. A null value removes the key, so a
     * later get returns its default. Any other type, such as Double 2.5, is stored as the String
     * "2.5" and read back as a String. apply updates the in-memory copy at once and writes to disk
     * in the background.
     */
    public static void putPackagePreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Another name for putPackagePreference that writes to the same store.
     */
    public static void setPackagePreference(Context context, String key, Object value) {
        putPackagePreference(context, key, value);
    }

    /**
     * Another name for getPackagePreference that reads the same store.
     */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        return getPackagePreference(context, key, defaultValue);
    }

    /**
     * Another name for putPackagePreference that writes to the same store.
     */
    public static void putPreference(Context context, String key, Object value) {
        putPackagePreference(context, key, value);
    }

    // ---- Session ----

    /** Empties the previous user's records from the local database before a new sign-in. */
    public static void clearSessionData() {
        // A delete with a null where clause removes every row but keeps the table and its schema.
        // Tables missing from SESSION_TABLES, such as UserData_Tbl, keep their rows.
        for (String table : SESSION_TABLES) {
            NativeApp.database.delete(table, null, null);
        }
    }

    /** Signs out but keeps the remembered user name and password ("isCheck" is set). */
    public static void logout(Activity activity) {
        // The name and password are read before the clear, because clear() wipes them. Within one
        // editor, Android runs clear() before the puts whatever order they are chained in, so the
        // three re-added entries survive.
        SharedPreferences prefs = preferences(activity);
        String userName = prefs.getString(AppConstants.USER_NAME_KEY, "");
        String password = prefs.getString(AppConstants.PASSWORD_KEY, "");
        prefs.edit().clear().putBoolean("isCheck", true).putString(AppConstants.USER_NAME_KEY, userName)
                .putString(AppConstants.PASSWORD_KEY, password).apply();
        openLogin(activity);
    }

    /**
     * Removes every key, including the remembered name, password and "isCheck", before going to
     * the login screen.
     */
    public static void logoutClearPreferences(Activity activity) {
        preferences(activity).edit().clear().apply();
        openLogin(activity);
    }

    private static void openLogin(Activity activity) {
        // The login activity is named by a string, so renaming that class is not caught at compile
        // time. NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from
        // the login screen cannot return to a signed-in screen.
        Intent intent = new Intent().setClassName(activity, "com.health.activity.ViewLogin");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static String getDeviceId2(Context context) {
        // Reads the Settings.Secure ANDROID_ID value through the context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The push token of this install, null while the messaging service has none. */
    public static String getRegistrationId(Context context) {
        return FirebaseInstanceId.getInstance().getToken();
    }

    // ---- Network and JSON ----

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, and that case counts as offline, the same as having no
        // active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // isConnected is false while a network is still connecting, so only a network ready for
        // traffic counts.
        return info != null && info.isConnected();
    }

    /** The top-level value of key in the JSON object text, or "" when there is none. */
    public static String getJsonValue(String key, String json) {
        try {
            // opt gives null for a missing key and JSONObject.NULL for an explicit JSON null, and
            // both become "". Other values become text through toString: with {"id":5} and key
            // "id" the result is "5", and a nested object comes back as its JSON text.
            Object value = new JSONObject(json).opt(key);
            return value == null || value == JSONObject.NULL ? "" : value.toString();
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    /** Reads the JSON into a new object of the template's class. */
    @SuppressWarnings("unchecked")
    public static <T> T parseJson(T template, String json) throws IOException, XmlPullParserException {
        try {
            // The template only supplies the runtime class. Its field values are not merged, and
            // any generic type parameters of that class are not seen by Gson.
            T result = (T) new Gson().fromJson(json, template.getClass());
            // Gson returns null for empty input or the literal null. That result is turned into an
            // IOException, so callers handle it like any other bad response.
            if (result == null) {
                throw new IOException("Empty response");
            }
            return result;
        } catch (JsonParseException e) {
            // Gson's parse and syntax errors are wrapped in IOException with the cause kept, so
            // callers catch a single exception type.
            throw new IOException(e.getMessage(), e);
        }
    }

    /** Adds one {"parameterId","parameterName","result"} object per filled field, pairing by index. */
    public static JSONArray appendParameters(String[] ids, String[] names, JSONArray target, TextView... fields)
            throws JSONException {
        // Each field's trimmed text goes into values at the same index, so fields[i] pairs with
        // ids[i] and names[i]. ids and names must be at least as long as fields, or an
        // ArrayIndexOutOfBoundsException is thrown.
        String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = fields[i].getText().toString().trim();
        }
        return appendParameterValues(ids, names, target, values);
    }

    public static JSONArray appendParameterValues(String[] ids, String[] names, JSONArray target, String[] values)
            throws JSONException {
        // A blank value is skipped but the index still advances, so the pairing stays aligned.
        // With values {"120", "", "80"}, objects are added only for indexes 0 and 2, using ids[0]
        // and ids[2]. target is changed in place and returned for chaining.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && values[i].trim().length() > 0) {
                JSONObject parameter = new JSONObject();
                parameter.put("parameterId", ids[i]);
                parameter.put("parameterName", names[i]);
                parameter.put("result", values[i].trim());
                target.put(parameter);
            }
        }
        return target;
    }

    // ---- Database ----

    public static boolean recordExists(String table, String column, String value) {
        // table and column are joined into the SQL text because SQLite cannot bind identifiers, so
        // they must come from code. Only value is bound as a ? parameter. LIMIT 1 stops at the
        // first match.
        Cursor cursor = NativeApp.database.rawQuery("SELECT 1 FROM " + table + " WHERE " + column + " = ? LIMIT 1",
                new String[]{value});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    // ---- Dates and text ----

    public static String formatCurrentTime(String pattern) {
        // Uses the default locale and time zone. A new formatter is made on each call because
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Now, formatted with the pattern and read back, so only the pattern's fields remain. */
    public static Date getCurrentDate(String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // With pattern "dd/MM/yyyy", a call at 14:30 returns midnight of today in the default time
        // zone, because the time fields are lost in the round trip.
        return format.parse(format.format(new Date()));
    }

    /** The value re-written from one date pattern to another; "" for no value, the value itself if it does not parse. */
    public static String reformatDate(String fromPattern, String toPattern, String value) {
        if (value == null || value.trim().length() == 0) {
            return "";
        }
        try {
            // Parsing reads only as much of the text as the pattern needs and is lenient. For
            // example, from "HH:mm" to "hh:mm a", the value "14:30" becomes "02:30 PM" in an
            // English locale.
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(value.trim()));
        } catch (ParseException e) {
            // The untrimmed original is returned, so a caller cannot tell a failed conversion from
            // text that was already in the target form.
            return value;
        }
    }

    /** Milliseconds of a dd/MM/yyyy date; 0 when it does not parse. */
    public static long parseDateMillis(String date) {
        try {
            // The result is midnight of that day in the default time zone. Parsing is lenient, so
            // an out-of-range day such as 32 rolls into the next month instead of failing.
            return new SimpleDateFormat("dd/MM/yyyy").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int getPreviousYear() {
        // Uses the default Calendar for the device's time zone and locale.
        return Calendar.getInstance().get(Calendar.YEAR) - 1;
    }

    /** "HH:mm" or "HH:mm:ss" as "hh:mm a". */
    public static String to12HourTime(String time) {
        // Only the "HH:mm" prefix is read, so "14:30:15" parses as 14:30 and becomes "02:30 PM",
        // with the seconds dropped. The AM/PM text follows the default locale.
        return reformatDate("HH:mm", "hh:mm a", time);
    }

    /** "hh:mm a" (spaces around the colon allowed) as "HH:mm". */
    public static String to24HourTime(String time) {
        // Spaces around the colon are removed first, so "02 : 30 PM" becomes "02:30 PM" and then
        // "14:30", and "12:15 AM" gives "00:15". A null value is passed on, and reformatDate turns
        // it into "".
        return reformatDate("hh:mm a", "HH:mm", time == null ? null : time.replaceAll("\\s*:\\s*", ":"));
    }

    /** A "HH:mm:a" time (as "14:30:PM") as "hh:mm a". */
    public static String formatTime(String time) {
        // "14:30:PM" is read through its "HH:mm" prefix as 14:30 and comes out as "02:30 PM". The
        // ":PM" suffix is ignored.
        return to12HourTime(time);
    }

    public static String removeTrailingComma(String text) {
        // Removes only one comma at the very end, with no trimming, so "a, " keeps its comma.
        return text.endsWith(",") ? text.substring(0, text.length() - 1) : text;
    }

    /** Drops the closing ")" and the "," before it. */
    public static String removeTrailingParen(String text) {
        // The text is trimmed before and after dropping the ")", so "x, y, )" becomes "x, y," and
        // then "x, y". An opening "(" is left in place.
        String trimmed = text.trim();
        if (trimmed.endsWith(")")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1).trim();
        }
        return removeTrailingComma(trimmed);
    }

    // ---- Validation: "valid", or the message to show ----

    public static String validateFilled(String[] labels, TextView... fields) {
        // Whitespace-only text counts as empty, and the first empty field decides the message,
        // with its label taken from labels[i]. The result is the literal "valid" when every field
        // is filled, so callers compare with equals.
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getText().toString().trim().length() == 0) {
                return "Please enter " + labels[i] + ".";
            }
        }
        return "valid";
    }

    /**
     * The same check as validateFilled, but its message says "select", for fields filled from a
     * picker.
     */
    public static String validateSelected(String[] labels, TextView... fields) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getText().toString().trim().length() == 0) {
                return "Please select " + labels[i] + ".";
            }
        }
        return "valid";
    }

    /**
     * Returns true at the first non-blank field. With no fields at all it returns false.
     */
    public static boolean hasAnyText(TextView... fields) {
        for (TextView field : fields) {
            if (field.getText().toString().trim().length() > 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidEmail(String email) {
        // The address is trimmed before matching, so surrounding spaces are accepted.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** Letters and spaces only. */
    public static boolean isValidName(String name) {
        // \p{L} accepts any Unicode letter, accented ones included. Digits, hyphens and
        // apostrophes fail, and an empty string fails because + needs at least one character.
        return name != null && name.matches("[\\p{L} ]+");
    }

    // ---- Dialogs ----

    public static void showMessageDialog(final Activity activity, String message, final boolean finishOnOk) {
        // Showing a dialog on an activity that is closing can fail because its window is going
        // away, so the message is dropped in that case.
        if (activity.isFinishing()) {
            return;
        }
        // The dialog is not cancelable, so Back and outside touches do nothing and only OK closes
        // it.
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before finishScreen, so it does not outlive the
                        // activity it belongs to.
                        dialog.dismiss();
                        if (finishOnOk) {
                            finishScreen(activity);
                        }
                    }
                }).show();
    }

    public static void showTitledDialog(Activity activity, String message, boolean finishOnOk) {
        // The app name is used as the title.
        showMessage(activity, activity.getString(R.string.app_name), message, finishOnOk);
    }

    public static void showHtmlDialog(Activity activity, String html, boolean finishOnOk) {
        // The HTML tags are rendered as styled text. A null title leaves the dialog without a
        // title.
        showMessage(activity, null, Html.fromHtml(html), finishOnOk);
    }

    private static void showMessage(final Activity activity, String title, CharSequence message, final boolean finishOnOk) {
        // The dialog is cancelable, so Back closes it without finishing the screen, even when
        // finishOnOk is true.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishOnOk) {
                            finishScreen(activity);
                        }
                    }
                }).show();
    }

    public static void showOkDialog(Activity activity, String message, DialogInterface.OnClickListener onOk) {
        // A null onOk still closes the dialog, because an AlertDialog button dismisses it after
        // its listener runs.
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, onOk).show();
    }

    public static void showOkCancelDialog(Activity activity, String message, DialogInterface.OnClickListener onOk) {
        // The Cancel button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .setNegativeButton(R.string.common_cancel, null).show();
    }

    public static void showConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener onYes,
                                         DialogInterface.OnClickListener onNo) {
        // Either listener may be null, in which case that button only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.common_yes, onYes)
                .setNegativeButton(R.string.common_no, onNo).show();
    }

    public static void showNotNowDialog(Activity activity, String message, DialogInterface.OnClickListener onYes,
                                        DialogInterface.OnClickListener onNotNow) {
        // Not cancelable, so the user must choose Yes or the no-thanks button.
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.common_yes, onYes)
                .setNegativeButton(R.string.common_noThanks, onNotNow).show();
    }

    /** Yes runs listener.begin(), No runs listener.finish(). */
    public static void showYesNoDialog(Activity activity, String message, final StepListener listener) {
        // The dialog is cancelable, so Back closes it without calling either begin or finish.
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.begin();
                    }
                })
                .setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.finish();
                    }
                }).show();
    }

    /** The message under the title; OK closes the screen, back to the one it came from. */
    public static void showDialogGoHome(Activity activity, String message, String title) {
        // The arguments are passed on as title and message in showMessage's order, with finishOnOk
        // set.
        showMessage(activity, title, message, true);
    }

    // ---- Screens ----

    public static void startIntent(Intent intent, Activity activity) {
        // overridePendingTransition only takes effect when called right after startActivity, so
        // the two lines must stay in this order.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_in_from_bottom, R.anim.push_out_to_top);
    }

    public static void startIntentForResult(Intent intent, Activity activity, int requestCode) {
        // The result comes back to the activity's onActivityResult with requestCode.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_in_from_bottom, R.anim.push_out_to_top);
    }

    public static void openScreen(Activity activity, Class<?> screen) {
        startIntent(new Intent(activity, screen), activity);
    }

    public static void openScreenNoAnimation(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
        // Passing 0 and 0 turns off both the enter and the exit animation.
        activity.overridePendingTransition(0, 0);
    }

    public static void finishScreen(Activity activity) {
        activity.finish();
        // The slide runs in the opposite direction from startIntent's, and it has to follow
        // finish() directly.
        activity.overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_right);
    }

    public static void showKeyboard(Activity activity) {
        // Without a focused view there is no field to type into, so nothing is shown.
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            // SHOW_IMPLICIT is a request that the input method may ignore.
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---- Permissions ----

    public static boolean hasPermission(Context context, String permission) {
        // Through ContextCompat, the check also works on API levels before runtime permissions.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void closeQuietly(Closeable c) {
        // A null argument does nothing.
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // The answer comes back to the activity's onRequestPermissionsResult with requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** Adds the permission to the list when it is not granted; false when the user should first be told why. */
    public static boolean addPermissionIfNeeded(Activity activity, List<String> permissions, String permission) {
        // Returns true when the permission is already granted. For a missing one it returns
        // shouldShowRequestPermissionRationale, which is true after an earlier denial and false on
        // a first request or once the user chose not to be asked again.
        if (!hasPermission(activity, permission)) {
            permissions.add(permission);
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return true;
    }

    public static int countRationaleNeeded(Activity activity, String[] permissions) {
        int count = 0;
        for (String permission : permissions) {
            // Granted permissions report false, so only denied ones that still allow a rationale
            // are counted.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                count++;
            }
        }
        return count;
    }

    public static void openAppSettings(Activity activity) {
        // The "package" URI with this app's name opens its page in the system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Requests the permissions not yet granted, first explaining those that need it (names are
     * their labels, by index). With every permission granted the listener runs at once.
     */
    public static void requestPermissions(final Activity activity, String[] permissions, String[] names,
                                          final int requestCode, RefreshListener listener) {
        // missing collects the permissions to request. explain collects names[i] for each index
        // where addPermissionIfNeeded returned false. names must be parallel to permissions.
        final List<String> missing = new ArrayList<>();
        List<String> explain = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!addPermissionIfNeeded(activity, missing, permissions[i])) {
                explain.add(names[i]);
            }
        }
        // With nothing missing, the listener, when given, runs at once. No permission request is
        // made then.
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onRefresh();
            }
            return;
        }
        // An array is built because the request API takes one, and it is final so the dialog's
        // listener can use it.
        final String[] request = missing.toArray(new String[0]);
        if (explain.isEmpty()) {
            ActivityCompat.requestPermissions(activity, request, requestCode);
            return;
        }
        // The names are joined with ", ". For explain {"Camera", "Storage"} the message reads "You
        // need to grant access to Camera, Storage".
        String message = "You need to grant access to " + explain.get(0);
        for (int i = 1; i < explain.size(); i++) {
            message = message + ", " + explain.get(i);
        }
        // Cancel leaves every permission unrequested. Here the listener runs only in the
        // nothing-missing case, so after a grant the answer arrives through the activity's
        // onRequestPermissionsResult.
        showOkCancelDialog(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(activity, request, requestCode);
            }
        });
    }

    /** After a denial: a short note when Android still asks again, otherwise an offer of the app settings. */
    public static void handlePermissionResult(final Activity activity, String[] permissions) {
        // After a denial, a count of 0 means none of the permissions reports a rationale, as
        // happens when the user chose not to be asked again. In that case only the settings page
        // can grant them.
        if (countRationaleNeeded(activity, permissions) > 0) {
            android.widget.Toast.makeText(activity, R.string.marshmellow_permission_denied_text,
                    android.widget.Toast.LENGTH_SHORT).show();
        } else {
            showOkCancelDialog(activity, activity.getString(R.string.marshmellow_setting_permission_text),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAppSettings(activity);
                        }
                    });
        }
    }

    // ---- Images, files and fonts ----

    /** Typeface for the view's android:textStyle: bold, italic or regular. */
    public static Typeface resolveFontFace(Context context, AttributeSet attrs) {
        // The fonts are held by the NativeApp application object, so any other application context
        // gets null.
        if (!(context.getApplicationContext() instanceof NativeApp)) {
            return null;
        }
        NativeApp app = (NativeApp) context.getApplicationContext();
        // textStyle is read as flags: bold is 1 and italic is 2. Bold is checked first, so bold
        // italic (3) gets the bold font.
        int style = attrs == null ? Typeface.NORMAL
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        if ((style & Typeface.BOLD) != 0) {
            return app.fontRobotoBold;
        }
        if ((style & Typeface.ITALIC) != 0) {
            return app.fontRobotoLightItalic;
        }
        return app.fontRobotoRegular;
    }

    public static DisplayImageOptions buildImageOptions(Context context, boolean cacheInMemory, boolean cacheOnDisk) {
        // The same placeholder drawable is shown while loading, for an empty URI and on failure.
        return new DisplayImageOptions.Builder().cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
                .showImageOnLoading(R.drawable.noimg).showImageForEmptyUri(R.drawable.noimg)
                .showImageOnFail(R.drawable.noimg).build();
    }

    /** Shows an image file or URL in the view; any other file gets the document icon. */
    public static void loadFileIcon(Activity activity, String path, ImageView view) {
        // The extension test ignores case, so "PHOTO.JPG" is shown as an image.
        String lower = path.toLowerCase();
        if (lower.endsWith("." + AppConstants.JPG_EXTENSION) || lower.endsWith("." + AppConstants.JPEG_EXTENSION)
                || lower.endsWith("." + AppConstants.PNG_EXTENSION)) {
            NativeApp.imageLoader.displayImage(path.contains("://") ? path : "file://" + path, view);
        } else {
            view.setImageResource(R.drawable.documentslarge);
        }
    }

    public static void showLoadingAnimation(ImageView view, Activity activity) {
        // The view is made visible before the animation starts, so the animation can be seen.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
    }

    private static Drawable placeholder(Activity activity) {
        // The drawable is loaded again on each call. Its intrinsic size is in pixels for the
        // screen density.
        return ContextCompat.getDrawable(activity, R.drawable.newnoprofile);
    }

    /** Gives the view the size of the profile placeholder image. */
    public static void resizeToPlaceholder(Activity activity, ImageView view) {
        setWidthToPlaceholder(activity, view);
        setHeightToPlaceholder(activity, view);
    }

    public static int setWidthToPlaceholder(Activity activity, ImageView view) {
        // When the view has no layout params yet, it is left unchanged, but the width is still
        // returned.
        int width = placeholder(activity).getIntrinsicWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        }
        return width;
    }

    public static int setHeightToPlaceholder(Activity activity, ImageView view) {
        // As with the width, a view without layout params is left unchanged while the height is
        // returned.
        int height = placeholder(activity).getIntrinsicHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
        return height;
    }

    public static String encodeBitmapBase64(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Base64.DEFAULT inserts line breaks into the output, which the receiver must accept.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    private static String newImagePath(String prefix) {
        // The folder is created on first use. The file itself is only named here and is not
        // created.
        File dir = new File(AppConstants.APP_DIR);
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg").getPath();
    }

    /** A new file path in the app folder for a camera photo. */
    public static String getPhotoFilePath() {
        return newImagePath("IMG_");
    }

    /** A new file path in the app folder for a photo of the signed-in customer's document. */
    public static String getCustomerPhotoPath(Activity activity) {
        // The customer code comes from the "CustomerCode" preference. When it is unset, the
        // default "" gives a name of "_" followed by the milliseconds and ".jpg".
        return newImagePath(getPackagePreference(activity, "CustomerCode", "") + "_");
    }

    /** Copies the picked image into the app folder; its path, or null when it cannot be read. */
    public static String copyIntentImage(Intent data, Activity activity) {
        // The new path always ends in ".jpg", whatever the picked file's format.
        String path = getPhotoFilePath();
        // Opening the output creates the file. Both streams are closed by try-with-resources, in
        // reverse order.
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return path;
        } catch (IOException | NullPointerException e) {
            // A null getData() or a failed read lands here and gives null.
            e.printStackTrace();
            return null;
        }
    }

    /** Writes a down-sampled JPEG copy (at most 1024x768) of the image next to it; its path, or the original path on failure. */
    public static String compressImage(Context context, String path, BitmapSampler sampler) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the image size into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sampler gets the size and a 1024x768 target. A sample size of 4, for example,
        // decodes a 4000x3000 photo as 1000x750.
        options.inSampleSize = sampler.calculateInSampleSize(options, 1024, 768);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable image gives null here, and the original path is returned unchanged.
        if (bitmap == null) {
            return path;
        }
        String compressed = newImagePath("CMP_");
        try (OutputStream out = new FileOutputStream(compressed)) {
            // The copy is written as JPEG at quality 80 into a new "CMP_" file. The original file
            // is kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return compressed;
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }

    /** The file path behind a picked document's URI, or null when it has none. */
    public static String getPathFromUri(Uri uri, Activity activity, Intent data) throws URISyntaxException {
        if (uri == null) {
            return null;
        }
        // A file URI already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Other URIs are resolved through the DATA column. A provider without that column or row
        // yields null, and only the first row is used.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        if (cursor.moveToFirst()) {
            path = cursor.getString(0);
        }
        cursor.close();
        return path;
    }
}

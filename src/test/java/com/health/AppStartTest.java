/*
 * Checks, under Robolectric, that creating the application leaves NativeApp's static database open
 * with the expected tables, and sets its two fonts and the static image loader. The tables helper
 * reads table names from sqlite_master and closes its cursor before returning.
 */
package com.health;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static Set<String> tables() {
        Set<String> names = new HashSet<>();
        Cursor cursor = NativeApp.database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    @Test
    public void appStartsWithItsDatabaseOpenAndFontsLoaded() {
        NativeApp app = (NativeApp) RuntimeEnvironment.getApplication();
        assertTrue(NativeApp.database.isOpen());
        // containsAll rather than equality, so extra tables do not fail the check; only these
        // seven must exist.
        assertTrue(tables().containsAll(Set.of("Appointment_Tbl", "PersonalProfile_Tbl", "UserData_Tbl",
                "MedicalCondition_Tbl", "Vaccination_Tbl", "Vitals_Tbl", "Report_Tbl")));
        assertNotNull(app.fontRobotoRegular);
        assertNotNull(app.fontRobotoLightItalic);
        assertNotNull(NativeApp.imageLoader);
    }
}

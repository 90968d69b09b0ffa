/*
 * Tests CommonUtils' static helpers under Robolectric, which supplies the application Context and
 * the EditText views. The cases cover date and time reformatting, field validation messages, name
 * and email checks, the two families of preference methods, and top-level JSON lookup.
 */
package com.health.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void reformatsDatesAndTimes() {
        // An ISO date-time becomes day, short month and year: 2024-03-05T14:30:00 gives
        // 05/Mar/2024, with the time dropped.
        assertEquals("05/Mar/2024", CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MMM/yyyy", "2024-03-05T14:30:00"));
        assertEquals("", CommonUtils.reformatDate("dd/MM/yyyy", "MM/dd/yyyy", ""));
        // A value already in another form is left as it is, not garbled.
        assertEquals("05/03/2024", CommonUtils.reformatDate("yyyy-MM-dd", "dd/MM/yyyy", "05/03/2024"));
        assertEquals("02:05 PM", CommonUtils.to12HourTime("14:05"));
        // The 12-hour text may carry a space after the colon: "02: 05 PM" still gives 14:05.
        assertEquals("14:05", CommonUtils.to24HourTime("02: 05 PM"));
    }

    @Test
    public void validatesNamesEmailsAndRequiredFields() {
        Context context = RuntimeEnvironment.getApplication();
        EditText first = new EditText(context);
        EditText last = new EditText(context);
        first.setText("Asha");
        // Labels pair with the fields in order; with only the first field filled, the message
        // names the label of the first empty one.
        assertEquals("Please enter last name.", CommonUtils.validateFilled(new String[]{"first name", "last name"}, first, last));
        assertEquals("Please select Date.", CommonUtils.validateSelected(new String[]{"Date"}, last));
        last.setText(" Rao ");
        // Surrounding spaces still count as filled, and "valid" comes back once every field has
        // text.
        assertEquals("valid", CommonUtils.validateFilled(new String[]{"first name", "last name"}, first, last));
        // This is true when at least one field has text, even though the first one here is empty.
        assertTrue(CommonUtils.hasAnyText(new EditText(context), last));

        assertTrue(CommonUtils.isValidName("Asha Rao"));
        assertFalse(CommonUtils.isValidName("Asha#1"));
        assertTrue(CommonUtils.isValidEmail("asha@example.org"));
        assertFalse(CommonUtils.isValidEmail("asha@"));
    }

    @Test
    public void bothPreferenceFamiliesShareOneStore() {
        Context context = RuntimeEnvironment.getApplication();
        CommonUtils.putPackagePreference(context, "CustomerCode", "C42");
        CommonUtils.setPackagePreference(context, "isLogin", true);
        CommonUtils.putPreference(context, "isFirst", true);
        // Each value is written through one family and read back through the other, so both
        // families use the same store; a missing key returns the given default.
        assertEquals("C42", CommonUtils.getPreference(context, "CustomerCode", ""));
        assertEquals(true, CommonUtils.getPreference(context, "isLogin", false));
        assertEquals(true, CommonUtils.getPackagePreference(context, "isFirst", false));
        assertEquals("", CommonUtils.getPackagePreference(context, "OrgId", ""));
    }

    @Test
    public void readsTopLevelJsonValuesNeverNull() {
        assertEquals("Fail", CommonUtils.getJsonValue("Status", "{\"Status\":\"Fail\",\"ErrorText\":\"x\"}"));
        assertEquals("", CommonUtils.getJsonValue("Status", "{\"ErrorText\":\"x\"}"));
        // Neither a missing key nor unparsable text gives null; both yield an empty string.
        assertEquals("", CommonUtils.getJsonValue("Status", "not json"));
    }
}

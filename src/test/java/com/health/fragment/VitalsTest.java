/*
 * Tests the vitals list fragment and the add form that its add icon opens. addReading first
 * submits with only a date and time, to hit the "at least one data" check. It then fills systolic
 * and diastolic values and selects position index 2, which the edit test reads back as "Sitting".
 * The first test checks that the reading shows in the list, and that opening with "screen" set to
 * 1 puts one view in the chart container. The second checks that the edit form restores the time
 * and position, and that deleting the row shows the no-record layout.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VitalsTest {
    @Rule
    public AppRun app = new AppRun();

    private static void type(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    /** Adds a sitting blood pressure at 02:30 PM through the add screen the list's add icon opens. */
    private static void addReading(CommonFragmentActivity vitals) throws Exception {
        vitals.findViewById(R.id.icon_add).performClick();
        Activity form = AppRun.start(shadowOf(vitals).getNextStartedActivity());
        type(form, R.id.vital_et_date, "10/12/2026");
        type(form, R.id.vital_et_time, "02:30 PM");
        form.findViewById(R.id.vital_submit_btn).performClick();
        // A date and time alone are refused; at least one measurement must be entered.
        assertEquals("Please enter atleast one data.", Screens.message());
        type(form, R.id.vital_edt_systolic, "128");
        type(form, R.id.vital_edt_diastolic, "84");
        ((Spinner) form.findViewById(R.id.vitaladd_spinnerposition)).setSelection(2);
        // Idling lets the spinner's selection callback run before submit, so the chosen position
        // is part of the saved reading.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.vital_submit_btn).performClick();
        AppRun.until(form::isFinishing);
    }

    @Test
    public void addedReadingShowsInTheListAndTheTrend() throws Exception {
        app.loginAsPatient();
        // The first host only serves to add the reading. A fresh host is opened afterwards so the
        // list loads with it.
        addReading(Screens.open(FragVitals.class, null));
        CommonFragmentActivity vitals = Screens.open(FragVitals.class, null);
        String shown = Screens.text(vitals.findViewById(R.id.vital_recyclerview));
        assertTrue(shown, shown.contains("128") && shown.contains("Sitting"));

        Bundle trend = new Bundle();
        trend.putInt("screen", 1);
        ViewGroup chart = Screens.open(FragVitals.class, trend).findViewById(R.id.vitals_chart_container);
        // A single child means the trend view was put in the container exactly once.
        assertEquals(1, chart.getChildCount());
    }

    @Test
    public void editKeepsTheTimeAndPositionAndDeleteEmptiesTheList() throws Exception {
        app.loginAsPatient();
        addReading(Screens.open(FragVitals.class, null));
        CommonFragmentActivity vitals = Screens.open(FragVitals.class, null);
        RecyclerView rows = vitals.findViewById(R.id.vital_recyclerview);
        // Row 0 is the first laid-out row, which the following checks expect to be the reading
        // just added.
        rows.getChildAt(0).findViewById(R.id.row_vitals_imgEdit).performClick();
        Activity form = AppRun.start(shadowOf(vitals).getNextStartedActivity());
        assertEquals("02:30 PM", ((EditText) form.findViewById(R.id.vital_et_time)).getText().toString());
        assertEquals("Sitting", ((Spinner) form.findViewById(R.id.vitaladd_spinnerposition)).getSelectedItem());

        // The delete runs on the list host, while the edit form was only opened and never saved.
        rows.getChildAt(0).findViewById(R.id.row_vitals_imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        // With the row gone, the empty-state layout must become visible.
        assertEquals(View.VISIBLE, vitals.findViewById(R.id.lnrNorecordfound).getVisibility());
    }
}

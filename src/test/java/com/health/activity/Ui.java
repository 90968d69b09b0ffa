package com.health.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import android.support.v7.widget.RecyclerView;

import com.health.AppRun;
import com.prayojana.R;

import java.util.Calendar;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the add screens: tap pickers, pick from the search screen, read the reply dialog. */
class Ui {
    /** Taps a picker field and confirms the value the picker opens at. */
    static void pick(Activity a, int field) {
        pick(a, field, 0);
    }

    /** Taps a picker field (touch, then click) and confirms; a date picker is first moved the given days ahead. */
    static void pick(Activity a, int field, int daysAhead) {
        pick(a.findViewById(field), daysAhead);
    }

    /** The same for a picker field of a dialog. */
    static void pick(View field, int daysAhead) {
        // The framework's pickers read Robolectric's clock, the app's limits the real one (a bit earlier).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 5000);
        long t = SystemClock.uptimeMillis();
        Dialog before = ShadowDialog.getLatestDialog();
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        if (ShadowDialog.getLatestDialog() == before)
            field.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof DatePickerDialog) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, daysAhead);
            ((DatePickerDialog) d).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lifts a finger off a view (the fields that open a screen or dialog on touch). */
    static void touch(Activity a, int field) {
        long t = SystemClock.uptimeMillis();
        a.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Clicks a view and returns the message of the dialog that then opens. */
    static String replyTo(Activity a, int button) {
        return replyTo(a.findViewById(button));
    }

    static String replyTo(View button) {
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        button.performClick();
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** On the search screen the opener just started, types the text, taps the first row and hands the result back. */
    static Activity choose(Activity opener, String text) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(opener).getNextStartedActivityForResult();
        Activity search = AppRun.start(asked.intent);
        if (text != null)
            ((EditText) search.findViewById(R.id.healthdetail_edtSearch)).setText(text);
        RecyclerView list = search.findViewById(R.id.healthdetailsearch_recyclersearch);
        AppRun.until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).findViewById(R.id.row_rltv).performClick();
        shadowOf(opener).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        return search;
    }

    /** On the slot screen the opener just started, takes the first slot and hands it back. */
    static void chooseSlot(Activity opener) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(opener).getNextStartedActivityForResult();
        Activity slots = AppRun.start(asked.intent);
        GridView grid = slots.findViewById(R.id.slotGridView);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.radiobtn).performClick();
        shadowOf(opener).receiveResult(asked.intent, shadowOf(slots).getResultCode(), shadowOf(slots).getResultIntent());
    }

    /** Days from today to the next Monday, the day the stand-in's doctor holds hours at his hospital. */
    static int toMonday() {
        int ahead = (Calendar.MONDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7;
        return ahead == 0 ? 7 : ahead;
    }
}

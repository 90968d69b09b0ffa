package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.databinding.VaccinationBaseBinding;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VaccinationTest {
    @Rule
    public AppRun app = new AppRun();

    private static ViewGroup openList(String shows) throws Exception {
        CommonFragmentActivity activity = Screens.open(FragVaccination.class, null);
        ViewGroup rows = activity.findViewById(R.id.vaccination_recyclerview);
        AppRun.until(() -> Screens.text(rows).contains(shows));
        return rows;
    }

    private static void type(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    @Test
    public void addsAVaccinationWithACalendarReminder() throws Exception {
        app.loginAsPatient();
        ViewGroup rows = openList("Flu vaccine");
        Activity list = (Activity) rows.getContext();
        list.findViewById(R.id.icon_add).performClick();
        Activity form = AppRun.start(shadowOf(list).getNextStartedActivity());
        CheckBox remind = form.findViewById(R.id.set_reminder_checkbox);
        remind.performClick();
        assertFalse(remind.isChecked());
        assertEquals("Please enter vaccination for.", Screens.message());

        type(form, R.id.vaccination_for_edittext, "Tetanus");
        type(form, R.id.vaccination_takeon_edittext, "05/12/2026");
        type(form, R.id.vaccination_name_edittext, "Td booster");
        remind.performClick();
        Dialog reminder = ShadowDialog.getLatestDialog();
        ((EditText) reminder.findViewById(R.id.time_edittext)).setText("09: 30 AM");
        reminder.findViewById(R.id.dialog_submit).performClick();
        assertEquals(Intent.ACTION_INSERT, shadowOf(form).getNextStartedActivity().getAction());

        form.findViewById(R.id.vaccination_save_btn).performClick();
        AppRun.until(form::isFinishing);
        String shown = Screens.text(openList("Td booster"));
        assertTrue(shown, shown.contains("Tetanus") && shown.contains("Flu vaccine"));
    }

    @Test
    public void editsAndDeletesAVaccination() throws Exception {
        app.loginAsPatient();
        ViewGroup rows = openList("Flu vaccine");
        Activity list = (Activity) rows.getContext();
        VaccinationBaseBinding row = DataBindingUtil.getBinding(rows.getChildAt(0));
        row.editText.performClick();
        Activity form = AppRun.start(shadowOf(list).getNextStartedActivity());
        assertEquals("05/10/2026", ((EditText) form.findViewById(R.id.vaccination_takeon_edittext)).getText().toString());
        type(form, R.id.vaccination_name_edittext, "Flu shot");
        form.findViewById(R.id.set_reminder_checkbox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        form.findViewById(R.id.vaccination_save_btn).performClick();
        AppRun.until(form::isFinishing);

        ViewGroup edited = openList("Flu shot");
        assertFalse(Screens.text(edited).contains("Flu vaccine"));
        VaccinationBaseBinding shot = DataBindingUtil.getBinding(edited.getChildAt(0));
        assertEquals("a cancelled reminder is not set", View.GONE, shot.reminderLayout.getVisibility());
        shot.deleteText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        AppRun.until(() -> !Screens.text(edited).contains("Flu shot"));
        assertFalse(Screens.text(edited).contains("Flu shot"));
    }
}

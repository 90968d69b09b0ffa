package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewAddSurgeryDetail;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SurgeryTest {
    @Rule
    public AppRun app = new AppRun();

    private static CommonFragmentActivity openList(String shows) throws Exception {
        CommonFragmentActivity activity = Screens.open(FragSurgery.class, null);
        AppRun.until(() -> Screens.text(activity.findViewById(R.id.surgery_recyclerview)).contains(shows));
        return activity;
    }

    private static void type(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    @Test
    public void addsASurgeryOnceItsRequiredFieldsAreFilled() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity list = openList("Appendix removal");
        list.findViewById(R.id.icon_add).performClick();
        Activity form = AppRun.start(shadowOf(list).getNextStartedActivity());
        type(form, R.id.surgery_edtname, "Cataract left eye");
        form.findViewById(R.id.surgery_btnsubmit).performClick();
        assertFalse(Screens.message().isEmpty());
        assertFalse(form.isFinishing());

        type(form, R.id.surgery_edtdate, "02/03/2024");
        form.findViewById(R.id.surgery_edttype).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent search = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("value", "Cataract surgery").putExtra("Id", "2"));
        form.findViewById(R.id.surgery_btnsubmit).performClick();
        AppRun.until(form::isFinishing);
        assertTrue(form.isFinishing());
        String shown = Screens.text(openList("Cataract left eye").findViewById(R.id.surgery_recyclerview));
        assertTrue(shown, shown.contains("Cataract surgery") && shown.contains("Appendix removal"));
    }

    @Test
    public void editsAndDeletesASurgery() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity list = openList("Appendix removal");
        list.findViewById(R.id.rowTxtEdit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewAddSurgeryDetail.class.getName(), edit.getComponent().getClassName());
        Activity form = AppRun.start(edit);
        assertEquals("Appendix removal", ((EditText) form.findViewById(R.id.surgery_edtname)).getText().toString());
        type(form, R.id.surgery_edtname, "Appendix surgery");
        form.findViewById(R.id.surgery_btnsubmit).performClick();
        AppRun.until(form::isFinishing);

        list = openList("Appendix surgery");
        View rows = list.findViewById(R.id.surgery_recyclerview);
        String shown = Screens.text(rows);
        assertTrue(shown, shown.contains("Appendectomy") && !shown.contains("Appendix removal"));
        rows.findViewById(R.id.rowTxtDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        AppRun.until(() -> !Screens.text(rows).contains("Appendix surgery"));
        assertFalse(Screens.text(rows).contains("Appendix surgery"));
    }
}

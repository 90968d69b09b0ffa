package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeVisitTest {
    @Rule
    public AppRun app = new AppRun();

    private ViewBookHomeVisit open(String mobile) throws Exception {
        app.loginAsPatient();
        ViewBookHomeVisit visit = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewBookHomeVisit.class));
        ((EditText) visit.findViewById(R.id.bookHomeVisitFirstName)).setText("Asha");
        ((EditText) visit.findViewById(R.id.bookHomeVisitMobileNo)).setText(mobile);
        visit.findViewById(R.id.proceed).performClick();
        return visit;
    }

    @Test
    public void bookingIsSentAndThanked() throws Exception {
        ViewBookHomeVisit visit = open("9876543210");
        assertEquals(visit.getString(R.string.common_submit), ((TextView) visit.findViewById(R.id.proceed)).getText().toString());
        ((EditText) visit.findViewById(R.id.bookHomeVisitEnterTestDetails)).setText("CBC, lipid profile");
        visit.findViewById(R.id.proceed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(visit.getString(R.string.email_msgthankyou), shadowOf(thanks).getMessage());
    }

    @Test
    public void shortMobileNumberStaysOnTheFirstStep() throws Exception {
        ViewBookHomeVisit visit = open("98765");
        assertEquals(visit.getString(R.string.enter_valid_mobile_no), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(visit.getString(R.string.proceed), ((TextView) visit.findViewById(R.id.proceed)).getText().toString());
    }
}

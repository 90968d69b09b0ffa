/*
 * Has a doctor log in, open the lab order screen and first try to send with no test added, which
 * must raise the lab alert. Ui helpers then touch the test field, pick the first search row for
 * Lipid and return it as the result. The test is added and the order emailed through the share
 * dialog, whose OK button must report success.
 */
package com.health.activity;

import static com.health.activity.Ui.replyTo;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.health.AppRun;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LabOrderTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void doctorMailsALabOrder() throws Exception {
        app.login("dr.mehta", "Doc@123");
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewAddLabOrder.class));
        assertEquals(a.getString(R.string.lab_alert), replyTo(a, R.id.labOrderSendEmailBtn));
        // The test field opens the search screen on a finger lift, not a click, so Ui.touch comes
        // before Ui.choose reads the intent that was started.
        Ui.touch(a, R.id.laborderSelectTestEdtV1);
        Ui.choose(a, "Lipid");
        a.findViewById(R.id.labOrderAddBtn).performClick();
        a.findViewById(R.id.labOrderSendEmailBtn).performClick();
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.dialog_forgot_edtEmail)).setText("lab@example.com");
        assertEquals(a.getString(R.string.common_lab_record_sharesuccess), replyTo(share.findViewById(R.id.dialog_commonmsg_txtOkBtn)));
    }
}

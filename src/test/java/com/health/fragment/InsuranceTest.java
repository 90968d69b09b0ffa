/*
 * Covers the insurance list hosted by CommonFragmentActivity: the edit, upload and add controls
 * and the intents they start, deleting a policy down to the no-record view, and uploading a policy
 * document that can then be opened from the policy's row. Every test logs in, opens
 * FragMyInsurance without arguments, and waits for the seeded policy's name before acting. Row
 * controls are found by id inside the container, so each tap reaches the first matching row.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.DocumentTest;
import com.health.activity.ViewDocumentAdd;
import com.health.activity.ViewInsurance;
import com.health.utils.AppConstants;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void listsPoliciesAndOpensTheirScreens() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragMyInsurance.class, null);
        ViewGroup container = activity.findViewById(R.id.container_insurance_lnr);
        AppRun.until(() -> Screens.text(container).contains("Secure Health"));
        assertTrue(Screens.text(container).contains("SH-55501"));

        // With one seeded policy, findViewById on the container returns that policy's edit
        // control.
        container.findViewById(R.id.row_txt_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewInsurance.class.getName(), edit.getComponent().getClassName());
        // The editor receives the policy as a string in the "Insurance" extra, which must include
        // the policy number.
        assertTrue(edit.getStringExtra("Insurance").contains("SH-55501"));

        container.findViewById(R.id.upload_textview).performClick();
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDocumentAdd.class.getName(), upload.getComponent().getClassName());
        // The default of 0 means that an intent without CARD_ID_KEY fails this check rather than
        // passing by accident.
        assertEquals(6, upload.getIntExtra(AppConstants.CARD_ID_KEY, 0));

        activity.findViewById(R.id.icon_add).performClick();
        assertEquals(ViewInsurance.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingAPolicyLeavesNoRow() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragMyInsurance.class, null);
        ViewGroup container = activity.findViewById(R.id.container_insurance_lnr);
        AppRun.until(() -> Screens.text(container).contains("Secure Health"));
        container.findViewById(R.id.row_txt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        // After the confirm, the row is removed later, so the test waits for the container to
        // empty.
        AppRun.until(() -> container.getChildCount() == 0);
        assertFalse(Screens.text(container).contains("Secure Health"));
        // An empty list must also switch on the no-record layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnrNorecordfound).getVisibility());
    }

    @Test
    public void aPolicyDocumentUploadedFromItsRowOpensFromIt() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity policies = Screens.open(FragMyInsurance.class, null);
        AppRun.until(() -> Screens.text(policies.findViewById(R.id.container_insurance_lnr)).contains("Secure Health"));
        policies.findViewById(R.id.upload_textview).performClick();
        // Because the add screen is reached from a policy row, its category spinner should already
        // be on Insurance.
        ViewDocumentAdd add = DocumentTest.openAdd(shadowOf(policies).getNextStartedActivity());
        assertEquals("Insurance", ((Spinner) add.findViewById(R.id.sp_document_category)).getSelectedItem());
        File card = new File(add.getCacheDir(), "policy.png");
        // A small file is written to the add screen's cache directory to attach as the card image.
        Files.write(card.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ((EditText) add.findViewById(R.id.edt_document_name)).setText("Policy card");
        ((EditText) add.findViewById(R.id.edt_document_date)).setText("01/12/2026");
        DocumentTest.attach(add, card);
        ((CheckBox) add.findViewById(R.id.checkbox_document_agree)).setChecked(true);
        add.findViewById(R.id.submit_button).performClick();
        AppRun.until(add::isFinishing);

        // A fresh list is opened so that the policy row is rebuilt with the uploaded document; its
        // download link is awaited until visible.
        CommonFragmentActivity activity = Screens.open(FragMyInsurance.class, null);
        ViewGroup container = activity.findViewById(R.id.container_insurance_lnr);
        AppRun.until(() -> container.findViewById(R.id.download_textview).getVisibility() == View.VISIBLE);
        container.findViewById(R.id.download_textview).performClick();
        // The download tap shows the documents list in the same activity, so the test waits for
        // that list to exist and to show the uploaded name.
        AppRun.until(() -> activity.findViewById(R.id.document_recyclermyreport) != null
                && Screens.text(activity.findViewById(R.id.document_recyclermyreport)).contains("Policy card"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnr_document_main).getVisibility());
    }
}

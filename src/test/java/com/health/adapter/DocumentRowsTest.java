/*
 * Logs in as the patient, opens the medical report fragment, switches to its document tab and
 * works on the first document row. Tapping the card must start ViewDocumentDischargeSummary with
 * the file name in its extras. The share icon opens a dialog whose email field is validated before
 * anything is shared. Both outcomes are read from the newest AlertDialog Robolectric has recorded.
 */
package com.health.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewDocumentDischargeSummary;
import com.health.fragment.FragMedicalReport;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DocumentRowsTest {
    @Rule
    public AppRun app = new AppRun();

    /**
     * Both the validation message and the success message are read here, so each check sees only
     * the most recently shown alert.
     */
    private static String lastMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void anImageDocumentOpensInTheViewerAndIsSharedToAValidAddress() throws Exception {
        app.loginAsPatient();
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragMedicalReport.class.getName()));
        // Switches to the documents tab before the list is looked up and waited for.
        screen.findViewById(R.id.lnr_child_document).performClick();
        RecyclerView documents = screen.findViewById(R.id.document_recyclermyreport);
        AppRun.until(() -> documents.getChildCount() > 0);

        documents.getChildAt(0).findViewById(R.id.card_view).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewDocumentDischargeSummary.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("FileName").contains("prescription-nov.png"));

        documents.getChildAt(0).findViewById(R.id.row_document_imgshare).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        EditText email = share.findViewById(R.id.dialog_forgot_edtEmail);
        // An address with no domain must be rejected with the valid-email message; only the full
        // address entered next is expected to lead to the success message.
        email.setText("asha@");
        share.findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        assertEquals(screen.getString(R.string.msg_validemail), lastMessage());
        email.setText("asha@example.org");
        share.findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        // The success message arrives only after the share request returns, so the condition waits
        // for it before the assertion.
        AppRun.until(() -> lastMessage().equals(screen.getString(R.string.common_doc_sharesuccess)));
        assertEquals(screen.getString(R.string.common_doc_sharesuccess), lastMessage());
    }
}

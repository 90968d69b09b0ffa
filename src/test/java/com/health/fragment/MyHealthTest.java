/*
 * Covers the My Health list in FragMyHealth. The list shows seeded medicines and allergies, and
 * the add button opens ViewAddHealthDetails. Deleting an allergy redraws the list without it. A
 * delete reply that arrives after switching to FragSetting does not take over the screen. A
 * medication alarm starts an ACTION_SET_ALARM intent and its flag survives a reload. confirmDelete
 * is shared by the two delete tests, and each test waits for the adapter's data before reading
 * rows.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import android.provider.AlarmClock;

import com.health.AppRun;
import com.health.database.AllergyDao;
import com.health.database.MedicalConditionDao;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewAddHealthDetails;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyHealthTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void listsTheRecordsAndOpensAdd() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragMyHealth.class, null);
        ListView list = activity.findViewById(R.id.myhealth_listView);
        // The test waits for more than five entries, enough for the seeded records to be in the
        // adapter before its texts are read.
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
        String all = Screens.texts(list);
        // Passing the joined text as the assertion message shows what the list held if the
        // medicine is missing.
        assertTrue(all, all.contains("Amlodipine"));
        activity.findViewById(R.id.icon_add).performClick();
        assertEquals(ViewAddHealthDetails.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the delete icon on the record's row and confirms. */
    private static void confirmDelete(ListView list, String record) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (Screens.text(row).contains(record))
                row.findViewById(R.id.list_item_enty_imgDelete).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
    }

    @Test
    public void deletingAnAllergyRedrawsWithoutIt() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragMyHealth.class, null);
        ListView list = activity.findViewById(R.id.myhealth_listView);
        AppRun.until(() -> Screens.texts(list).contains("Penicillin"));
        confirmDelete(list, "Penicillin");
        AppRun.until(() -> !Screens.texts(list).contains("Penicillin"));
        assertFalse(Screens.texts(list).contains("Penicillin"));
        assertTrue(Screens.texts(list).contains("Amlodipine"));
    }

    @Test
    public void aDeleteReplyAfterLeavingTheScreenIsDropped() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragMyHealth.class, null);
        ListView list = activity.findViewById(R.id.myhealth_listView);
        AppRun.until(() -> Screens.texts(list).contains("Penicillin"));
        confirmDelete(list, "Penicillin");
        // The dialog that is latest right after the confirm is kept, so the test can check that it
        // closes once the user has left.
        android.app.Dialog deleting = ShadowDialog.getLatestDialog();
        // Switching to FragSetting before the delete reply arrives checks that the late reply only
        // closes its dialog and leaves FragSetting in content_frame.
        activity.showFragment(new FragSetting(), null);
        AppRun.until(() -> !deleting.isShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragSetting);
    }

    @Test
    public void medicationAlarmIsSetAndOutlivesARefresh() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = Screens.open(FragMyHealth.class, null);
        ListView list = activity.findViewById(R.id.myhealth_listView);
        AppRun.until(() -> Screens.texts(list).contains("Amlodipine"));
        // Rows are rebuilt through getView as in confirmDelete, and the alarm icon is clicked on
        // each row that mentions the medicine.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (Screens.text(row).contains("Amlodipine"))
                row.findViewById(R.id.list_item_enty_alarm).performClick();
        }
        android.content.Intent alarm = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        // The alarm's message must name the medicine.
        assertTrue(alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE).contains("Amlodipine"));

        AllergyDao.deleteAllAllergies(); // only the refresh brings the allergy back
        ListView again = Screens.open(FragMyHealth.class, null).findViewById(R.id.myhealth_listView);
        AppRun.until(() -> Screens.texts(again).contains("Penicillin"));
        assertTrue(Screens.texts(again).contains("Penicillin"));
        // The alarm flag is a "True" string on the first stored condition and must still be set
        // after the refresh has rewritten the data.
        assertEquals("True", MedicalConditionDao.getAll().get(0).isAlarmSet);
    }
}

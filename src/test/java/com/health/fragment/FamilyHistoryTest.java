/*
 * Robolectric tests for the family-history list and its add form. The first test checks that
 * opening the list a second time does not duplicate stored rows. It then deletes the single entry
 * and expects FamilyHistoryDao.getAll() to return null rather than an empty list. The second test
 * fills the add fragment's binding directly, submits, and reopens the list to find two entries.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewAddHistoryDetail;
import com.health.database.FamilyHistoryDao;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FamilyHistoryTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void historyIsListedAndDeleted() throws Exception {
        app.loginAsPatient();
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragFamilyHistory.class.getName()));
        RecyclerView list = screen.findViewById(R.id.familyhistory_recyclerview);
        AppRun.until(() -> list.getChildCount() > 0);
        assertEquals("Father", FamilyHistoryDao.getAll().get(0).getRelation());
        // The stored count is taken before the second opening; an equal count afterwards shows
        // that reloading replaces rows instead of appending them.
        int stored = FamilyHistoryDao.getAll().size();
        Activity second = AppRun.start(screen.getIntent());
        RecyclerView again = second.findViewById(R.id.familyhistory_recyclerview);
        AppRun.until(() -> again.getChildCount() > 0);
        assertEquals(stored, FamilyHistoryDao.getAll().size());

        // The delete goes through the first screen's list, not the second screen's list.
        list.getChildAt(0).findViewById(R.id.row_txt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        // The adapter count reaches 0 once the one seeded entry is gone.
        AppRun.until(() -> list.getAdapter().getItemCount() == 0);
        // An empty table makes getAll return null, not an empty list.
        assertNull(FamilyHistoryDao.getAll());
    }

    @Test
    public void anAddedHistoryIsListedOnReopening() throws Exception {
        app.loginAsPatient();
        Activity form = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewAddHistoryDetail.class));
        // The add fragment is found by its tag, and its binding fields are set directly instead of
        // being typed into.
        FragFamilyHistoryAdd add = (FragFamilyHistoryAdd) ((FragmentActivity) form).getSupportFragmentManager()
                .findFragmentByTag("FragFamilyHistoryAdd");
        add.binding.relationEditText.setText("Mother");
        add.binding.conditionEditText.setText("Asthma");
        add.binding.submitButton.performClick();
        AppRun.until(form::isFinishing);
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragFamilyHistory.class.getName()));
        RecyclerView list = screen.findViewById(R.id.familyhistory_recyclerview);
        // More than one row means the new entry was listed next to the seeded one.
        AppRun.until(() -> list.getChildCount() > 1);
        assertEquals(2, FamilyHistoryDao.getAll().size());
    }
}

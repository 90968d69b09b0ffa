/*
 * Exercises the health-care-provider list. The first test opens FragHealthCareProvider and uses
 * the first row's controls to call and then delete a provider, checking the ACTION_CALL intent and
 * an emptied HcProviderDao. The second test submits the add form empty and then filled, and edits
 * the seeded provider's number. Each time, the list is relaunched from the same Intent so that it
 * shows what was saved. Both tests log in before starting any screen.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.database.HcProviderDao;
import com.health.databinding.HcProviderBinding;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HealthCareProvidersTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void providerIsListedCalledAndDeleted() throws Exception {
        app.loginAsPatient();
        // The permission is granted before the screen starts because the test expects an
        // ACTION_CALL intent as soon as the call dialog is confirmed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragHealthCareProvider.class.getName()));
        RecyclerView list = screen.findViewById(R.id.hcareprovider_recyclerview);
        // Rows appear only after loading, so the test waits for at least one child before taking
        // row 0's binding.
        AppRun.until(() -> list.getChildCount() > 0);
        HcProviderBinding row = DataBindingUtil.getBinding(list.getChildAt(0));

        // In this test, tapping avatarImage and confirming starts the call, and tapping ratingText
        // and confirming deletes the provider.
        row.avatarImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800000003", call.getDataString());

        row.ratingText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        // With the single seeded provider deleted, getAll returning null is the empty state the
        // test waits for.
        AppRun.until(() -> HcProviderDao.getAll() == null);
        assertNull(HcProviderDao.getAll());
    }

    @Test
    public void providerIsAddedAndEdited() throws Exception {
        app.loginAsPatient();
        Intent providers = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragHealthCareProvider.class.getName());
        Activity screen = AppRun.start(providers);
        screen.findViewById(R.id.icon_add).performClick();
        Activity form = AppRun.start(shadowOf(screen).getNextStartedActivity());
        // Submitting before any field is filled must stop on the name prompt, read back through
        // Screens.message, and must not close the form.
        form.findViewById(R.id.hcprovider_btnsubmit).performClick();
        assertEquals("Please enter name.", Screens.message());
        ((Spinner) form.findViewById(R.id.hcprovider_spinnercategory)).setSelection(2);
        ((EditText) form.findViewById(R.id.hcprovider_edtname)).setText("Sunrise Labs");
        ((EditText) form.findViewById(R.id.hcprovider_edtcontactno)).setText("9800000009");
        form.findViewById(R.id.hcprovider_btnsubmit).performClick();
        // The form finishing marks the save as done; only then is the list relaunched.
        AppRun.until(form::isFinishing);

        // The relaunched list should hold the seeded provider plus the new one, hence the wait for
        // exactly two rows.
        Activity again = AppRun.start(providers);
        RecyclerView list = again.findViewById(R.id.hcareprovider_recyclerview);
        AppRun.until(() -> list.getChildCount() == 2);
        // Name and number are checked as one row's text, so a row showing the number against the
        // wrong name fails.
        assertTrue(Screens.rows(list).contains("Sunrise Labs\n9800000009\n"));
        ((HcProviderBinding) DataBindingUtil.getBinding(list.getChildAt(0))).distanceText.performClick();
        // distanceText on row 0 opens the editor for the seeded provider, whose stored number must
        // be prefilled before it is replaced.
        Activity edit = AppRun.start(shadowOf(again).getNextStartedActivity());
        EditText number = edit.findViewById(R.id.hcprovider_edtcontactno);
        assertEquals("9800000003", number.getText().toString());
        number.setText("9800000011");
        edit.findViewById(R.id.hcprovider_btnsubmit).performClick();
        AppRun.until(edit::isFinishing);
        RecyclerView edited = AppRun.start(providers).findViewById(R.id.hcareprovider_recyclerview);
        // The condition needs the new number as well as two rows, so a list still showing the old
        // data does not satisfy the wait.
        AppRun.until(() -> edited.getChildCount() == 2 && Screens.rows(edited).contains("9800000011"));
        assertTrue(Screens.rows(edited).contains("Dr. Kiran Mehta\n9800000011\n"));
    }
}

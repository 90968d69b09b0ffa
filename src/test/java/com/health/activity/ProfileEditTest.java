/*
 * Edits the signed-in patient's profile. openEditor starts the home screen, waits for
 * PersonalProfileDao to hold a profile, taps the edit icon and starts the editor from the recorded
 * intent. The tests check that a changed first name reaches both the DAO and the loginUserName
 * preference. They check that an untouched blood group survives a save and appears, with the
 * gender, in FragMyProfile hosted by CommonFragmentActivity. They also check that a five-digit
 * mobile number is refused.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.health.AppRun;
import com.health.database.PersonalProfileDao;
import com.health.fragment.FragMyProfile;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @Rule
    public AppRun app = new AppRun();

    private ViewEditProfile openEditor() throws Exception {
        ViewBaseActivity home = AppRun.start(app.loginAsPatient());
        // The editor is expected to show the stored profile, so it is not opened until profile
        // rows exist; the null check comes first because size is read on the returned list.
        AppRun.until(() -> PersonalProfileDao.getAll() != null && PersonalProfileDao.getAll().size() > 0);
        home.findViewById(R.id.icon_edit).performClick();
        return AppRun.start(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void savesTheEditedProfile() throws Exception {
        ViewEditProfile edit = openEditor();
        EditText first = edit.findViewById(R.id.editprofile_edtUserName);
        assertEquals("Asha", first.getText().toString());
        first.setText("Ashwini");
        edit.findViewById(R.id.editprofile_btnSave).performClick();
        // Storage is read only once the editor is finishing, the point the save click leads to.
        AppRun.until(edit::isFinishing);
        // The stored display name joins first and last names: Ashwini with Patel gives Ashwini
        // Patel.
        assertEquals("Ashwini Patel", CommonUtils.getPackagePreference(edit, "loginUserName", ""));
        assertEquals("Ashwini", PersonalProfileDao.getAll().get(0).firstName);
    }

    @Test
    public void keepsTheBloodGroupAndMyProfileShowsTheGender() throws Exception {
        ViewEditProfile edit = openEditor();
        assertEquals("B +", ((Spinner) edit.findViewById(R.id.editProfile_spinnerBloodGroup)).getSelectedItem());
        edit.findViewById(R.id.editprofile_btnSave).performClick();
        AppRun.until(edit::isFinishing);
        assertEquals("B +", PersonalProfileDao.getAll().get(0).bloodGroup);
        // Hosts FragMyProfile by naming its class in the fragment extra.
        Activity profile = AppRun.start(new Intent(edit, CommonFragmentActivity.class)
                .putExtra("fragment", FragMyProfile.class.getName()));
        assertEquals("Female", ((TextView) profile.findViewById(R.id.myprofile_txtGender)).getText().toString());
        assertEquals("B +", ((TextView) profile.findViewById(R.id.myprofile_txtBloodGroup)).getText().toString());
    }

    @Test
    public void refusesAShortMobileNumber() throws Exception {
        ViewEditProfile edit = openEditor();
        ((EditText) edit.findViewById(R.id.editprofile_edtMobileno)).setText("98765");
        edit.findViewById(R.id.editprofile_btnSave).performClick();
        assertEquals("Please enter valid mobile no.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

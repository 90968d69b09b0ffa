package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.Spinner;

import com.health.AppRun;
import com.health.database.EmergencyContactDao;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Rule
    public AppRun app = new AppRun();

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static ViewWelcomeTabs personalTab(String lastName) {
        ViewWelcomeTabs wizard = Robolectric.buildActivity(ViewWelcomeTabs.class).setup().get();
        text(wizard, R.id.personal_firstname_edittext, "Asha");
        text(wizard, R.id.personal_lastname_edittext, lastName);
        text(wizard, R.id.personal_dob_edittext, "12/05/1985");
        ((Spinner) wizard.findViewById(R.id.welcome_spinngender)).setSelection(2);
        ((ViewPager) wizard.findViewById(R.id.welcome_viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return wizard;
    }

    @Test
    public void wizardSavesThenTheTutorialLeadsHome() throws Exception {
        app.loginAsPatient();
        ViewWelcomeTabs wizard = personalTab("Shah");
        text(wizard, R.id.emergency_name_edittext, "Meena Shah");
        text(wizard, R.id.emergency_number_edittext, "9811122233");
        wizard.findViewById(R.id.emergency_submit_button).performClick();
        AppRun.until(wizard::isFinishing);
        assertEquals("Asha Shah", CommonUtils.getPackagePreference(wizard, "loginUserName", ""));
        assertEquals("Meena Shah", EmergencyContactDao.getAllEmergencyContacts().get(0).firstName);

        ViewShowTutorial tutorial = AppRun.start(shadowOf(wizard).getNextStartedActivity());
        tutorial.findViewById(R.id.tv_skip).performClick();
        assertEquals(ViewBaseActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMissingLastNameIsAskedFor() {
        ViewWelcomeTabs wizard = personalTab("");
        wizard.findViewById(R.id.emergency_submit_button).performClick();
        assertEquals("Please enter your last name.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

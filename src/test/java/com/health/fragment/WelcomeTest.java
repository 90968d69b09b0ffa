/*
 * Drives the welcome wizard, a ViewPager of personal, health and emergency pages. openWithName
 * fills the personal page and continues, which leaves the pager on page 1. The first test fills
 * health fields from search-screen results and continues to page 2. It then submits an emergency
 * contact and expects the tutorial to start, and checks that the health details show in
 * FragMyHealth's list. The second test clears the gender and jumps straight to the last page. It
 * expects the submit to ask for the gender and start nothing.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.health.AppRun;
import com.health.activity.ViewShowTutorial;
import com.health.activity.ViewWelcomeTabs;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Rule
    public AppRun app = new AppRun();

    /** Opens the wizard as the change-password screen does after a first login, and fills the personal tab. */
    private Activity openWithName() throws Exception {
        app.loginAsPatient();
        // The wizard is started directly with no extras, after the patient login.
        Activity wizard = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewWelcomeTabs.class));
        type(wizard, R.id.personal_firstname_edittext, "Asha");
        type(wizard, R.id.personal_lastname_edittext, "Patel");
        type(wizard, R.id.personal_dob_edittext, "12/04/1985");
        ((Spinner) wizard.findViewById(R.id.welcome_spinngender)).setSelection(2);
        wizard.findViewById(R.id.personal_continue_button).performClick();
        return wizard;
    }

    private static void type(Activity wizard, int field, String text) {
        ((EditText) wizard.findViewById(field)).setText(text);
    }

    private static void pick(Activity wizard, int field, String value) {
        // These fields start a search screen on a touch-up event. pick then hands back the chosen
        // text under "value" as that screen's result.
        wizard.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent search = shadowOf(wizard).getNextStartedActivity();
        shadowOf(wizard).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("value", value));
    }

    @Test
    public void wizardSavesTheHealthDetailsAndOpensTheTutorial() throws Exception {
        Activity wizard = openWithName();
        ViewPager pages = wizard.findViewById(R.id.welcome_viewpager);
        assertEquals(1, pages.getCurrentItem());
        pick(wizard, R.id.health_medicine_edittext, "Metformin");
        type(wizard, R.id.health_brand_name_edittext, "Glycomet");
        pick(wizard, R.id.health_suffer_edittext, "Type 2 diabetes");
        pick(wizard, R.id.health_allergy_edittext, "Peanuts");
        wizard.findViewById(R.id.continue_health_button).performClick();
        // Idling lets the page change that continue posts take effect before the page index is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pages.getCurrentItem());
        type(wizard, R.id.emergency_name_edittext, "Vikram Patel");
        type(wizard, R.id.emergency_number_edittext, "9800000010");
        wizard.findViewById(R.id.emergency_submit_button).performClick();
        // A one-element array lets the lambda keep the intent it read. getNextStartedActivity
        // removes the intent from the queue, so a second call would not return it.
        final Intent[] next = new Intent[1];
        AppRun.until(() -> (next[0] = shadowOf(wizard).getNextStartedActivity()) != null);
        assertEquals(ViewShowTutorial.class.getName(), next[0].getComponent().getClassName());

        ListView health = Screens.open(FragMyHealth.class, null).findViewById(R.id.myhealth_listView);
        // Screens.texts renders each adapter row of the ListView, so it doesn't matter whether the
        // rows are laid out.
        AppRun.until(() -> Screens.texts(health).contains("Peanuts"));
        String shown = Screens.texts(health);
        assertTrue(shown, shown.contains("Type 2 diabetes") && shown.contains("Metformin"));
    }

    @Test
    public void missingGenderIsAskedForAndNothingIsSent() throws Exception {
        Activity wizard = openWithName();
        ((Spinner) wizard.findViewById(R.id.welcome_spinngender)).setSelection(0);
        ((ViewPager) wizard.findViewById(R.id.welcome_viewpager)).setCurrentItem(2);
        // setCurrentItem jumps to the emergency page without the health page's continue, and
        // idling lets the move settle.
        shadowOf(Looper.getMainLooper()).idle();
        wizard.findViewById(R.id.emergency_submit_button).performClick();
        // The gender is checked again at the final submit, even though the personal page continued
        // earlier.
        assertEquals(wizard.getString(R.string.personal_valid_gender), Screens.message());
        shadowOf(Looper.getMainLooper()).idle();
        // A null here means the failed submit started no activity.
        assertNull(shadowOf(wizard).getNextStartedActivity());
    }
}

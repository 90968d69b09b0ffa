/*
 * Checks the body-dimensions screen for a logged-in patient. It hosts FragHealthCalculator in
 * CommonFragmentActivity, reads the date and value the fragment shows through its data binding,
 * then deletes the entry through the confirm dialog and expects HealthCalculatorDao to hold
 * nothing. The rule's login has to run before the screen starts.
 */
package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentActivity;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.database.HealthCalculatorDao;
import com.health.databinding.FragHealthCalculatorBinding;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HealthCalculatorTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void latestBodyDimensionsAreShownAndDeleted() throws Exception {
        app.loginAsPatient();
        FragmentActivity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragHealthCalculator.class.getName()));
        // The binding is taken from the root view of the fragment in content_frame, so it is only
        // available once start has returned with the fragment attached.
        FragHealthCalculatorBinding view = DataBindingUtil.getBinding(
                screen.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView());
        // The date field is filled only after loading, so the test waits for text in it before
        // asserting either field.
        AppRun.until(() -> view.g.getText().length() > 0);
        assertEquals("01/11/2026", view.g.getText().toString());
        assertEquals("24.39", view.A.getText().toString());

        view.c.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        // After the confirm, the delete finishes later, and a null from getAll is the empty state
        // this test waits for.
        AppRun.until(() -> HealthCalculatorDao.getAll() == null);
        assertNull(HealthCalculatorDao.getAll());
    }
}

/*
 * Checks that the body-dimensions form validates the date and then the height before saving. It
 * also checks that each saved HealthCalculatorDao row keeps the chosen height as text and leaves
 * unchosen waist and hips as empty strings.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.health.AppRun;
import com.health.database.HealthCalculatorDao;
import com.health.model.HealthCalculatorInfo;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BodyDimensionsAddTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void bodyDimensionsAreSavedWithTheirMeasures() throws Exception {
        app.loginAsPatient();
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewAddBodyDimensions.class));
        // The date is checked first, before any spinner has been touched.
        assertEquals("Please enter date.", Ui.replyTo(a, R.id.addbodydimension_btnCalculate));
        Ui.pick(a, R.id.addbodydimension_edtSelectDate);
        ((Spinner) a.findViewById(R.id.addbodydimension_spinnerheight)).setSelection(170);
        ((Spinner) a.findViewById(R.id.addbodydimension_spinnerweight)).setSelection(68);
        a.findViewById(R.id.addbodydimension_btnCalculate).performClick();
        AppRun.until(a::isFinishing);
        assertEquals("170", HealthCalculatorDao.getAll().get(0).height);
    }

    @Test
    public void unchosenHeightIsAskedForAndUnchosenWaistAndHipsAreSavedEmpty() throws Exception {
        app.loginAsPatient();
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewAddBodyDimensions.class));
        Ui.pick(a, R.id.addbodydimension_edtSelectDate);
        ((Spinner) a.findViewById(R.id.addbodydimension_spinnerweight)).setSelection(55);
        // A weight alone is not enough, and the untouched height spinner brings the height
        // message.
        assertEquals("Please enter height (cms).", Ui.replyTo(a, R.id.addbodydimension_btnCalculate));
        ((Spinner) a.findViewById(R.id.addbodydimension_spinnerheight)).setSelection(160);
        a.findViewById(R.id.addbodydimension_btnCalculate).performClick();
        AppRun.until(a::isFinishing);
        HealthCalculatorInfo saved = HealthCalculatorDao.getAll().get(0);
        assertEquals("160", saved.height);
        // Waist and hips left unchosen are saved as empty strings, not as 0.
        assertEquals("", saved.waist);
        assertEquals("", saved.hips);
    }
}

/*
 * Checks that a body-mass-index goal set on the set-goal screen shows up on the trend chart next
 * to the measured values. The set-goal screen receives a health record as JSON along with today's
 * date. Once it finishes, the chart screen reads both the measured series and the goal series.
 */
package com.health.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.health.AppRun;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoalTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void aSetGoalShowsOnTheTrendChart() {
        app.loginAsPatient();
        // Today's date, in dd/MM/yyyy form, is sent as the selected date for the goal.
        String today = CommonUtils.formatCurrentTime("dd/MM/yyyy");
        Intent goal = new Intent(RuntimeEnvironment.getApplication(), ViewSetGoal.class)
                .putExtra("ModelHealthCalcy", "{\"Id\":\"13\",\"height\":\"162\",\"weight\":\"64\",\"bodyMassIndex\":\"24.39\","
                        + "\"waist\":\"80\",\"hips\":\"98\",\"date\":\"2026-11-01T00:00:00\"}")
                .putExtra("selecteddate", today);
        ViewSetGoal setGoal = Robolectric.buildActivity(ViewSetGoal.class, goal).setup().get();
        // The spinner is expected to open on 24, the whole part of the record's bodyMassIndex of
        // 24.39.
        assertEquals("24", setGoal.binding.waistSpinner.getSelectedItem().toString());
        ((Spinner) setGoal.findViewById(R.id.setgoal_spinnerbodymi)).setSelection(22);
        // Position 22 of the bodymi spinner was just chosen, and the chart is later expected to
        // show that goal as 22.
        setGoal.binding.submitButton.performClick();
        AppRun.until(setGoal::isFinishing);

        ViewHealthCalculatorLineChart chart = Robolectric.buildActivity(ViewHealthCalculatorLineChart.class).setup().get();
        LinearLayout container = chart.findViewById(R.id.chart_container);
        AppRun.until(() -> container.getChildCount() > 0);
        // Series 0 holds the measured values, starting with the record's 24.39, and series 1 holds
        // the goals, whose last point is the 22 just set.
        XYMultipleSeriesDataset data = ((GraphicalView) container.getChildAt(0)).getDataset();
        assertEquals(24.39, data.getSeriesAt(0).getY(0), 0.001);
        XYSeries goals = data.getSeriesAt(1);
        assertEquals(22, goals.getY(goals.getItemCount() - 1), 0.001);
    }
}

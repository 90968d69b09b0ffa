/*
 * Rebuilds the chart from the stored vital readings each time the fragment resumes. onCreateView
 * only finds the chart container and the no-record text, so showChart depends on it having run
 * first. showChart reads every reading from VitalsDb and passes each value through addPoint into
 * its series. It labels the X axis with dates, styles each line with lineRenderer and adds
 * achartengine's line chart view to the container.
 */
package com.health.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.health.database.VitalsDb;
import com.health.model.VitalSigns;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.ArrayList;

/**
 * Trend tab of FragVitalsBase: systolic, diastolic and pulse rate of the readings in VitalsDb,
 * oldest first, as one line chart. Point i sits at x = i + 1 under its dd/MM/yyyy date; an empty
 * or unreadable value leaves that point out of its line.
 */
public class FragVitalsTrendChart extends Fragment {

    LinearLayout chartContainer;
    KcsTextView noRecordText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_vitals_trend, container, false);
        chartContainer = (LinearLayout) view.findViewById(R.id.vitals_chart_container);
        noRecordText = (KcsTextView) view.findViewById(R.id.txtNorecordfound);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showChart();
    }

    private void showChart() {
        // onResume runs again on every return to this tab, so the previous chart is removed first;
        // without this a second chart would stack under the first.
        chartContainer.removeAllViews();
        ArrayList<VitalSigns> vitals = VitalsDb.getVitalsOrderedByDate();
        // A null or empty list shows the no-record text and leaves the container empty, since it
        // was just cleared.
        if (vitals == null || vitals.size() == 0) {
            noRecordText.setVisibility(View.VISIBLE);
            return;
        }
        noRecordText.setVisibility(View.GONE);

        XYSeries systolic = new XYSeries("Systolic");
        XYSeries diastolic = new XYSeries("Diastolic");
        XYSeries pulse = new XYSeries("Pulse");
        XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
        for (int i = 0; i < vitals.size(); i++) {
            // With three readings the points go to x = 1, 2 and 3. A reading whose systolic cannot
            // be parsed still adds its diastolic and pulse points, and its date label still
            // appears.
            addPoint(systolic, i + 1, vitals.get(i).systolic);
            addPoint(diastolic, i + 1, vitals.get(i).diastolic);
            addPoint(pulse, i + 1, vitals.get(i).pulseRate);
            multiRenderer.addXTextLabel(i + 1, CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", vitals.get(i).testDate));
        }

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(systolic);
        dataset.addSeries(diastolic);
        dataset.addSeries(pulse);
        // Renderers are matched to series by position, so this order gives red systolic, blue
        // diastolic and green pulse; reordering either list swaps the colours.
        multiRenderer.addSeriesRenderer(lineRenderer(Color.RED));
        multiRenderer.addSeriesRenderer(lineRenderer(Color.BLUE));
        multiRenderer.addSeriesRenderer(lineRenderer(Color.GREEN));
        multiRenderer.setChartTitle(getResources().getString(R.string.screenname_vitals));
        multiRenderer.setYTitle(getResources().getString(R.string.common_value));
        // Only the date labels are shown on the X axis, with one empty slot on each side.
        multiRenderer.setXLabels(0);
        // The axis runs from 0 to size + 1, so three readings give 0 to 4, which keeps the first
        // and last points off the edges.
        multiRenderer.setXAxisMin(0);
        multiRenderer.setXAxisMax(vitals.size() + 1);
        multiRenderer.setShowGrid(true);
        multiRenderer.setApplyBackgroundColor(true);
        multiRenderer.setBackgroundColor(Color.WHITE);
        multiRenderer.setMarginsColor(Color.WHITE);

        chartContainer.addView(ChartFactory.getLineChartView(getActivity(), dataset, multiRenderer));
    }

    private static void addPoint(XYSeries series, int x, String value) {
        try {
            // parseDouble reads "120" or " 120 " as 120.0. An empty string throws
            // NumberFormatException and null throws NullPointerException, and both only skip this
            // point.
            series.add(x, Double.parseDouble(value));
        } catch (NumberFormatException | NullPointerException e) {
            // No reading of this kind at this date.
        }
    }

    private static XYSeriesRenderer lineRenderer(int color) {
        XYSeriesRenderer renderer = new XYSeriesRenderer();
        renderer.setColor(color);
        renderer.setPointStyle(PointStyle.CIRCLE);
        renderer.setFillPoints(true);
        renderer.setLineWidth(3);
        renderer.setDisplayChartValues(true);
        return renderer;
    }
}

/*
 * Plots how many times each mood occurs, as a line chart rebuilt on every resume. The inflated
 * LinearLayout is itself the chart's container. onResume empties it, reads the mood counts from
 * FeelingLogDao, and adds one achartengine chart with a point per count.
 */
package com.health.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.health.database.FeelingLogDao;
import com.health.model.KeyValue;
import com.prayojana.R;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.ArrayList;

/**
 * Trend tab of the feeling log: how many stored days had each mood, one chart point per mood,
 * read again on each resume.
 */
public class FragFeelingLogTrend extends Fragment {

	LinearLayout chartLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		chartLayout = (LinearLayout) inflater.inflate(R.layout.frag_feelinglog_trend, container, false);
		return chartLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Emptied before the null check, so when there are no counts the old chart is gone and
		// nothing is drawn.
		chartLayout.removeAllViews();
		ArrayList<KeyValue> counts = FeelingLogDao.getMoodCounts();
		if (counts == null)
			return;
		XYSeries series = new XYSeries(getString(R.string.screenname_feelinglog));
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setXLabels(0);
		renderer.setXAxisMin(0);
		// Moods sit at x = 1..n with the x axis running from 0 to n + 1, and the y axis starts at
		// 0 so counts are measured from zero. Two moods counted 4 and 2 give points (1, 4) and (2,
		// 2) on an x axis from 0 to 3.
		renderer.setXAxisMax(counts.size() + 1);
		renderer.setYAxisMin(0);
		for (int i = 0; i < counts.size(); i++) {
			// Each count arrives as text and is parsed to an int; its key becomes the x label.
			series.add(i + 1, Integer.parseInt(counts.get(i).getValue()));
			renderer.addXTextLabel(i + 1, counts.get(i).getKey());
		}
		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.setDisplayChartValues(true);
		renderer.addSeriesRenderer(seriesRenderer);
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(series);
		chartLayout.addView(ChartFactory.getLineChartView(getActivity(), dataset, renderer),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
}

/*
 * Draws the stored expense records as a line chart each time the tab resumes. onCreateView only
 * inflates the layout. onResume clears the chart container, reads the expenses from ExpenseDao,
 * and then either shows the no-record layout or adds a new achartengine line chart with one point
 * per expense, in list order.
 */
package com.health.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.health.database.ExpenseDao;
import com.health.databinding.ExpenseChartBinding;
import com.health.model.ExpenseRecord;
import com.prayojana.R;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.ArrayList;

/**
 * Trend tab of the healthcare expenses: the stored expenses' amounts, one chart point per
 * expense labelled with its date, read again on each resume.
 */
public class FragExpensesTrend extends Fragment {

    ExpenseChartBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_expenses_trend, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops repeated resumes from stacking charts, and leaves the container
        // empty when there are no expenses.
        binding.chartContainer.removeAllViews();
        ArrayList<ExpenseRecord> expenses = ExpenseDao.getAllExpenses();
        boolean empty = expenses == null || expenses.isEmpty();
        binding.noRecordLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty)
            return;
        XYSeries series = new XYSeries(getString(R.string.screenname_hexpenses));
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        // With zero numeric labels, only the date text labels added in the loop appear on the x
        // axis.
        renderer.setXLabels(0);
        renderer.setXAxisMin(0);
        // Points sit at x = 1..n, so the axis runs from 0 to n + 1 to leave a margin at each end;
        // with 3 expenses the points are at 1, 2 and 3 on an axis from 0 to 4.
        renderer.setXAxisMax(expenses.size() + 1);
        for (int i = 0; i < expenses.size(); i++) {
            String amount = expenses.get(i).getAmount();
            // An empty amount is plotted as 0.
            series.add(i + 1, TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount));
            renderer.addXTextLabel(i + 1, expenses.get(i).getDate());
        }
        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setDisplayChartValues(true);
        renderer.addSeriesRenderer(seriesRenderer);
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series);
        binding.chartContainer.addView(ChartFactory.getLineChartView(getActivity(), dataset, renderer),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}

/*
 * Fetches the chart data for the report given by the "Id" extra and draws it as a single-series
 * line chart with achartengine. onCreate finds the chart container and starts fetchChartData. Its
 * callback hands the response to handleChartResponse, which shows the ErrorText on a Fail status;
 * otherwise it parses an ApiResponse and passes fieldForShowChartDataResult to drawChart.
 * drawChart builds the series, the date labels and the renderer, then replaces whatever the
 * container holds with a new chart view.
 */
package com.health.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.health.model.ApiResponse;
import com.health.model.ChartValue;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Opened by ViewLabReportsBase's chart icon with the report's "Id": the value of the report's
 * first parameter in each of the patient's reports of the same template, by test date, as one line
 * chart. Point i sits at x = i + 1 under its dd/MM/yyyy date.
 */
public class ViewHealthChartTrend extends Activity {
    private LinearLayout chartContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_health_chart_trend);
        chartContainer = (LinearLayout) findViewById(R.id.chart_container);
        fetchChartData(getIntent().getStringExtra("Id"));
    }

    private void fetchChartData(String reportId) {
        try {
            HealthApi.fetchReportChartData(new WebCaller(this, true, true), reportId, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // A response that arrives after the screen started closing is dropped, so no
                    // chart is drawn and no dialog is shown.
                    if (isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCalls", response);
                    handleChartResponse(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(ViewHealthChartTrend.this, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleChartResponse(String response) {
        // On a Fail status only the server's ErrorText is shown and nothing is parsed or drawn.
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(this, CommonUtils.getJsonValue("ErrorText", response), false);
            return;
        }
        try {
            // If parseJson throws IOException or XmlPullParserException, the message is shown in a
            // dialog and the chart container stays as it was.
            drawChart(CommonUtils.parseJson(new ApiResponse(), response).fieldForShowChartDataResult);
        } catch (IOException e) {
            CommonUtils.showMessageDialog(this, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(this, e.getMessage(), false);
        }
    }

    private void drawChart(ArrayList<ChartValue> values) {
        XYSeries series = new XYSeries(getResources().getString(R.string.common_value));
        XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
        for (ChartValue value : values) {
            // A value that is not a number is left out with its date.
            if (value.fieldValue.matches("-?\\d+(\\.\\d+)?")) {
                // x is the current count plus one, so kept points sit at 1, 2, 3 in response order
                // with no gaps for skipped values. For example, values "5", "abc", "7.5" give (1,
                // 5.0) and (2, 7.5).
                series.add(series.getItemCount() + 1, Double.parseDouble(value.fieldValue));
                // After the add, getItemCount equals the x just used, so each label sits under its
                // own point. The testDate is read as yyyy-MM-dd'T'HH:mm:ss and shown as
                // dd/MM/yyyy.
                multiRenderer.addXTextLabel(series.getItemCount(),
                        CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", value.testDate));
            }
        }

        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(getResources().getColor(R.color.color_menu_selector));
        r.setPointStyle(PointStyle.CIRCLE);
        r.setFillPoints(true);
        r.setPointColor(getResources().getColor(R.color.color_menu_selector));
        r.setLineWidth(3);
        r.setDisplayChartValues(true);
        multiRenderer.addSeriesRenderer(r);
        multiRenderer.setYTitle(getResources().getString(R.string.common_value));
        // Only the date labels are shown on the X axis, with one empty slot on each side.
        multiRenderer.setXLabels(0);
        multiRenderer.setXAxisMin(0);
        // With three points the axis runs from 0 to 4, leaving an empty slot on each side. With no
        // numeric values it runs from 0 to 1 and the chart is empty.
        multiRenderer.setXAxisMax(series.getItemCount() + 1);
        multiRenderer.setShowGrid(true);
        multiRenderer.setApplyBackgroundColor(true);
        multiRenderer.setBackgroundColor(Color.WHITE);
        multiRenderer.setMarginsColor(Color.WHITE);

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series);
        // Clearing the container first means a later draw replaces the chart rather than stacking
        // a second one under it.
        chartContainer.removeAllViews();
        chartContainer.addView(ChartFactory.getLineChartView(getBaseContext(), dataset, multiRenderer),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}

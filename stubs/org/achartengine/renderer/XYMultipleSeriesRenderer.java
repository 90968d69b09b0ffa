/*
 * Stand-in for achartengine's XYMultipleSeriesRenderer (a chart renderer, not served here): keeps
 * its series renderers, X text labels and the settings it is given, by setter name without "set"
 * (e.g. "ChartTitle"), and draws nothing.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records each setter's value in a map that getSetting reads, and draws nothing. A name that was
 * never set reads as null, and setting a name again replaces its value. setYLabelsColor adds its
 * scale to the key, so scale 0 is stored as YLabelsColor0. Each x value keeps one text label, and
 * a later label replaces an earlier one.
 */
public class XYMultipleSeriesRenderer {
    private final Map<String, Object> settings = new HashMap<>();
    private final Map<Double, String> xTextLabels = new HashMap<>();
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();

    public Object getSetting(String name) {
        return settings.get(name);
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public String getXTextLabel(Double x) {
        return xTextLabels.get(x);
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public void setChartTitle(String title) { settings.put("ChartTitle", title); }
    public void setChartTitleTextSize(float size) { settings.put("ChartTitleTextSize", size); }
    public void setLabelsColor(int color) { settings.put("LabelsColor", color); }
    public void setXLabels(int labels) { settings.put("XLabels", labels); }
    public void setLegendTextSize(float size) { settings.put("LegendTextSize", size); }
    public void setPointSize(float size) { settings.put("PointSize", size); }
    public void setYTitle(String title) { settings.put("YTitle", title); }
    public void setAxesColor(int color) { settings.put("AxesColor", color); }
    public void setGridColor(int color) { settings.put("GridColor", color); }
    public void setYLabelsColor(int scale, int color) { settings.put("YLabelsColor" + scale, color); }
    public void setXLabelsColor(int color) { settings.put("XLabelsColor", color); }
    public void setAxisTitleTextSize(float size) { settings.put("AxisTitleTextSize", size); }
    public void setZoomButtonsVisible(boolean visible) { settings.put("ZoomButtonsVisible", visible); }
    public void setShowGrid(boolean show) { settings.put("ShowGrid", show); }
    public void setShowAxes(boolean show) { settings.put("ShowAxes", show); }
    public void setShowGridX(boolean show) { settings.put("ShowGridX", show); }
    public void setShowLabels(boolean show) { settings.put("ShowLabels", show); }
    public void setLabelsTextSize(float size) { settings.put("LabelsTextSize", size); }
    public void setXLabelsPadding(float padding) { settings.put("XLabelsPadding", padding); }
    public void setYLabelsAlign(Paint.Align align) { settings.put("YLabelsAlign", align); }
    public void setApplyBackgroundColor(boolean apply) { settings.put("ApplyBackgroundColor", apply); }
    public void setBackgroundColor(int color) { settings.put("BackgroundColor", color); }
    public void setMarginsColor(int color) { settings.put("MarginsColor", color); }
    public void setMargins(int[] margins) { settings.put("Margins", margins); }
    public void setXLabelsAngle(float angle) { settings.put("XLabelsAngle", angle); }
    public void setXLabelsAlign(Paint.Align align) { settings.put("XLabelsAlign", align); }
    public void setYLabelsPadding(float padding) { settings.put("YLabelsPadding", padding); }
    public void setXAxisMin(double min) { settings.put("XAxisMin", min); }
    public void setXAxisMax(double max) { settings.put("XAxisMax", max); }
    public void setYAxisMin(double min) { settings.put("YAxisMin", min); }
    public void setYAxisMax(double max) { settings.put("YAxisMax", max); }
    public void setFitLegend(boolean fit) { settings.put("FitLegend", fit); }
}

/*
 * Stand-in for achartengine's XYSeriesRenderer (a chart renderer, not served here): keeps the
 * settings it is given, by setter name without "set" (e.g. "Color"), and draws nothing.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

import java.util.HashMap;
import java.util.Map;

public class XYSeriesRenderer {
    private final Map<String, Object> settings = new HashMap<>();

    /**
     * Gives null for any setting not yet set; the achartengine class has no such lookup and offers
     * a getter per property instead, such as getPointStyle.
     */
    public Object getSetting(String name) {
        return settings.get(name);
    }

    public void setColor(int color) { settings.put("Color", color); }
    public void setPointStyle(PointStyle style) { settings.put("PointStyle", style); }
    public void setFillPoints(boolean fill) { settings.put("FillPoints", fill); }
    public void setPointColor(int color) { settings.put("PointColor", color); }
    public void setLineWidth(float width) { settings.put("LineWidth", width); }
    public void setDisplayChartValues(boolean display) { settings.put("DisplayChartValues", display); }
    public void setChartValuesTextSize(float size) { settings.put("ChartValuesTextSize", size); }
    public void setChartValuesSpacing(float spacing) { settings.put("ChartValuesSpacing", spacing); }
    public void setDisplayChartValuesDistance(int distance) { settings.put("DisplayChartValuesDistance", distance); }
    public void setChartValuesTextAlign(Paint.Align align) { settings.put("ChartValuesTextAlign", align); }
    public void setShowLegendItem(boolean show) { settings.put("ShowLegendItem", show); }
}

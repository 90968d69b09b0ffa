/* Stand-in for achartengine's XYMultipleSeriesDataset (a chart renderer, not served here): keeps its series. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<>();

    public void addSeries(XYSeries item) {
        series.add(item);
    }

    public void addSeries(int index, XYSeries item) {
        series.add(index, item);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}

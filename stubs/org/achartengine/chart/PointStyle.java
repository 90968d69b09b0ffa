/* Stand-in for achartengine's PointStyle (a chart renderer, not served here). */
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}

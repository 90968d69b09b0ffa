/* Stand-in for Google Analytics' logger (not served here): keeps its level, logs nothing. */
package com.google.android.gms.analytics;

public class Logger {
    private int logLevel;

    public void setLogLevel(int level) {
        this.logLevel = level;
    }
}

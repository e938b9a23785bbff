/* Stand-in for Google Analytics' logger (stubs/): the stand-in prints every hit whatever the level. */
package com.google.android.gms.analytics;

public class Logger {
    public interface LogLevel {
        int VERBOSE = 0;
    }

    public void setLogLevel(int level) {
    }
}

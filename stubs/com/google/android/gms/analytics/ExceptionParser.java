// Stand-in for Google Analytics v4's ExceptionParser.
package com.google.android.gms.analytics;

public interface ExceptionParser {
    String getDescription(String threadName, Throwable throwable);
}

// Stand-in for Google Analytics v4's StandardExceptionParser: describes the root cause and the
// first stack frame that lies in one of the given packages.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The context is ignored, so only the given packages mark a frame, unlike the library, which also
 * counts the app's own package.
 */
public class StandardExceptionParser implements ExceptionParser {
    private final Collection<String> packages;

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
        packages = new ArrayList<>(additionalPackages);
    }

    @Override
    public String getDescription(String threadName, Throwable throwable) {
        Throwable cause = throwable;
        while (cause.getCause() != null) cause = cause.getCause();
        StringBuilder sb = new StringBuilder(cause.getClass().getSimpleName());
        for (StackTraceElement e : cause.getStackTrace()) {
            boolean ours = false;
            for (String p : packages) ours |= e.getClassName().startsWith(p);
            if (ours) {
                sb.append(" (@").append(e.getClassName()).append(':').append(e.getMethodName())
                        .append(':').append(e.getLineNumber()).append(')');
                break;
            }
        }
        return sb.append(" {").append(threadName).append('}').toString();
    }
}

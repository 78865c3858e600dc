/*
 * Minimum-level gate over android.util.Log that is also reused as a fixed version provider and a
 * step-style animation spec, all driven by the single level value. The shared instance is created
 * lazily with level 3 under LOCK.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class LevelLogger implements VersionProvider, VectorSpec {
    public static volatile LevelLogger instance;
    public static final Object LOCK = new Object();
    public final int level;

    public LevelLogger(int i) {
        this.level = i;
    }

    public static LevelLogger getInstance() {
        LevelLogger result;
        // Creation and read both happen under LOCK, so concurrent first calls get one instance.
        synchronized (LOCK) {
            if (LevelLogger.instance == null) {
                LevelLogger.instance = new LevelLogger(3);
            }
            result = LevelLogger.instance;
        }
        return result;
    }

    // Prefixes the tag with "WM-" and keeps at most 20 characters of it
    public static String tagWithPrefix(String tag) {
        int length = tag.length();
        // A capacity of 23 fits the three-character prefix plus at most 20 kept characters.
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        if (length >= 20) {
            builder.append(tag.substring(0, 20));
        } else {
            builder.append(tag);
        }
        return builder.toString();
    }

    @Override
    public final int localVersion(Context context) {
        return this.level;
    }

    @Override
    public final int remoteVersion(Context context, boolean z) {
        return 0;
    }

    public final void debug(String str, String str2) {
        // Thresholds follow the android.util.Log priorities (DEBUG 3, INFO 4, WARN 5, ERROR 6). A
        // message is logged when level is at or below its priority, so level 5 drops debug and
        // info.
        if (this.level <= 3) {
            Log.d(str, str2);
        }
    }

    public final void error(String str, String str2) {
        if (this.level <= 6) {
            Log.e(str, str2);
        }
    }

    public final void error(String str, String str2, Throwable th) {
        if (this.level <= 6) {
            Log.e(str, str2, th);
        }
    }

    public final void info(String str, String str2) {
        if (this.level <= 4) {
            Log.i(str, str2);
        }
    }

    @Override
    public final int delayMillis() {
        return this.level;
    }

    @Override
    public final AnimVector velocityAt(long j, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return initialVelocity;
    }

    public final void warning(String str, String str2) {
        if (this.level <= 5) {
            Log.w(str, str2);
        }
    }

    @Override
    public final int durationMillis() {
        return 0;
    }

    @Override
    public final AnimVector valueAt(long j, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        // Returns the initial value until j reaches level × 1,000,000, then jumps to the target.
        // For example, level 3 switches at j = 3,000,000.
        if (j < this.level * 1000000L) {
            return initialValue;
        }
        return targetValue;
    }
}

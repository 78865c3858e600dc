package com.mellaren.partition;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import java.util.regex.Pattern;

public class Utils {
    /** Bits of the tests that found partition names and mounts (see Partition). */
    public static int detectionFlags = 0;

    /** An sdcardfs or fuse view of a volume; group 1 is the volume's name, the end of its /mnt/media_rw path. */
    public static final Pattern storagePathPattern = Pattern.compile("/(?:storage|mnt/runtime/[^/]+)/([^/]+)");

    public static boolean isCrashReportingEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.crash_reports_key), true);
    }

    /** All-files access from Android 11, the storage permission before. */
    public static boolean hasStorageAccess(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager()
                : ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}

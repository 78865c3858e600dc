/*
 * Builds a bug-report dialog that shows generated device and storage details beside a text field
 * for the user's own message. On creation it inflates the layout, fills the details text once, and
 * stores the view in dlgView. onClick later reads both fields from that stored view, so the dialog
 * must have been created first. Pressing OK joins the two texts and hands them to an email
 * chooser.
 */
package com.mellaren.partition.misc;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mellaren.partition.R;

import java.io.File;
import java.util.HashMap;

public final class BugsDlgFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private HashMap viewCache;
    private View dlgView;

    /**
     * Assembles the report in order: a header with the SDK level and version name (for example
     * "Android 30/V1.2"), a "Storage" line for the primary external storage, then "Paths" with one
     * line per app-specific external files directory.
     */
    private String buildDebugReport() {
        StringBuilder sb = new StringBuilder();
        PackageInfo packageInfoVersion = null;
        try {
            Context it = getContext();
            if (it != null) {
                PackageManager packageManager = it.getPackageManager();
                if (packageManager != null)
                    packageInfoVersion = packageManager.getPackageInfo(it.getPackageName(), 0);
            }
            // This append sits inside the try, so if the package lookup throws, the whole header
            // line is left out. A null context instead prints "null" as the version.
            sb.append("Debug Message\nAndroid ").append(Build.VERSION.SDK_INT).append("/V").append(packageInfoVersion != null ? packageInfoVersion.versionName : null);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        sb.append("\nStorage\n" + describeStoragePath(Environment.getExternalStorageDirectory()));
        sb.append("\nPaths");
        Context it = getContext();
        if (it != null) {
            // The array has one entry per storage volume. An entry can be null when its volume is
            // unavailable, which describeStoragePath turns into a null result.
            File[] externalFilesDirs = it.getExternalFilesDirs(null);
            if (externalFilesDirs != null)
                for (File item : externalFilesDirs) {
                    sb.append("\n" + describeStoragePath(item));
                }
        }
        return sb.toString();
    }

    // Path without the app's own files suffix, followed by the storage flags
    private String describeStoragePath(File obj) {
        // For example, a path ending in /Android/data/com.mellaren.partition/files is shortened to the
        // volume root, followed by its flags. A null or missing directory returns null, which the
        // callers' concatenation writes as "null".
        return obj != null && obj.exists() ? obj.getAbsolutePath().replace("/Android/data/com.mellaren.partition/files", "") + (Environment.isExternalStorageEmulated(obj) ? " [Emulated]" : "") + (Environment.isExternalStorageRemovable(obj) ? " [Removable]" : "") + (!obj.canWrite() ? " [ReadOnly]" : "") : null;
    }

    /**
     * The rfc822 type steers the chooser toward mail apps. The subject comes from the pt_debug
     * string and the body is the report passed in.
     */
    private void sendReport(String report) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"bugreports@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.pt_debug));
        intent.putExtra(Intent.EXTRA_TEXT, report);
        try {
            Context it = getContext();
            if (it != null)
                it.startActivity(Intent.createChooser(intent, getString(R.string.send_mail)));
        } catch (ActivityNotFoundException ex) {
            FragmentActivity it = getActivity();
            if (it != null)
                Toast.makeText(it, R.string.no_ema, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null-safe: does nothing if the map was never created.
     */
    public void clearViewCache() {
        HashMap localHashMap = this.viewCache;
        if (localHashMap != null)
            localHashMap.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached, so the dialog cannot be built
        // while it is detached.
        FragmentActivity it = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(it);
        builder.setPositiveButton(R.string.ok, this);
        builder.setNegativeButton(R.string.cancel, this);
        builder.setTitle(getString(R.string.report_bugs));
        // Inflated without a parent because the AlertDialog provides the container. The stored
        // view is what onClick reads later.
        View inflate = View.inflate(getActivity(), R.layout.bugs_frag, null);
        dlgView = inflate;
        View view = dlgView;
        ((TextView) view.findViewById(R.id.gen_msg)).setText(buildDebugReport());
        View view2 = dlgView;
        builder.setView(view2);
        AlertDialog dlg = builder.create();
        return dlg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is the positive button
        if (which == -1) {
            View view = dlgView;
            // The user's message is placed directly before the generated text with no separator,
            // so "Crash" becomes "CrashDebug Message...". The negative button only dismisses.
            EditText editText = (EditText) view.findViewById(R.id.et_bugs_message);
            Editable editable = editText.getEditableText();
            StringBuilder sb = new StringBuilder().append(editable.toString());
            View view2 = dlgView;
            sendReport(sb.append(((TextView) view2.findViewById(R.id.gen_msg)).getText().toString()).toString());
        }
    }
}

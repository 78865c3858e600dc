/*
 * A scrolling panel that lists one row per partition entry and feeds a summary chart with the same
 * data. Each constructor inflates the simple_container layout into the view, and populate must be
 * called afterwards with a PartitionInfo. populate clears the container, then inflates a
 * simple_item row for each entry, choosing its icon, secondary text, caret state and click
 * listener by the entry's label. For each non-System entry it also collects a type code and used
 * size, and after the loop passes them, with the System partition count, to SimpleView.setData.
 */
package com.mellaren.partition.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;
import com.mellaren.partition.legacy.VerticalBar;

import unnamed.FileUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ContainerView extends ScrollView {

	final Context context;
	LayoutInflater inflater;
	private float density;

	public ContainerView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.simple_container, this);
	}

	public ContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.simple_container, this);
	}

	public void populate(final MainActivity activity, final PartitionInfo pi) {

		density = context.getApplicationContext().getResources().getDisplayMetrics().density;
		// These are parallel lists in entry order: index i of each describes the same non-System
		// entry. Type codes are 1 for apps, 2 for storage and 3 for external.
		ArrayList<Integer> types = new ArrayList<>();
		ArrayList<Long> usedSizes = new ArrayList<>();

		/* Get a handle to the container */
		final LinearLayout container = (LinearLayout)findViewById(R.id.container);

		/* Set the Title */
		((ImageView)findViewById(R.id.img_icon)).setImageResource(pi.iconRes);
		((TextView)findViewById(R.id.tv_title)).setText(pi.title);
		((TextView)findViewById(R.id.tv_total_size)).setText(FileUtils.INSTANCE.formatSize(pi.totalSize) + " total");

		/* The simple view summarising all partitions */
		SimpleView simpleView = (SimpleView)findViewById(R.id.simple_view);

		/* Remove all children in the container */
		container.removeAllViews();

		/* Container for gathering data for the simple view */
		int sysPCount = 0;

		/* Fill the container with simple entry views */
		for (PartitionEntry e: pi.entries) {
			View v = inflater.inflate(R.layout.simple_item, container, false);
			RelativeLayout simpleItem = (RelativeLayout)v.findViewById(R.id.layout_simple_item);
			// The caret marks a row as enabled and clickable. Any entry whose freeText is "NA"
			// starts without one.
			boolean caret = true;

			if (e.freeText.equals("NA"))
				caret = false;
			if (e.label.equals("System")) {
				((ImageView)v.findViewById(R.id.img_partition)).setImageResource(R.drawable.shape_oval_system);
				// System rows add nothing to the chart lists; only their partition count reaches
				// setData. If several entries are labelled System, the last one's count wins.
				sysPCount = e.partitionCount;
				String secondaryText =  sysPCount + " Partitions";
				((TextView)v.findViewById(R.id.tv_free)).setText(secondaryText);
				v.findViewById(R.id.iv_caret).setEnabled(false);
				simpleItem.setOnClickListener(null);
			} else if (e.label.equals("Apps")) {
				((ImageView)v.findViewById(R.id.img_partition)).setImageResource(R.drawable.shape_oval_apps);
				/* Type 1: apps */
				types.add(1);
				usedSizes.add(e.size);

				// A row without a caret shows blank secondary text instead of "NA".
				String secondaryText = "";
				if (caret == true)
					secondaryText = e.freeText;
				((TextView)v.findViewById(R.id.tv_free)).setText(secondaryText);
				v.findViewById(R.id.iv_caret).setEnabled(caret);

				if (caret)
					simpleItem.setOnClickListener(new AppsClickListener(this, activity));
				else
					simpleItem.setOnClickListener(null);
			} else if (e.label.equals("Apps + Storage")) {
				((ImageView)v.findViewById(R.id.img_partition)).setImageResource(R.drawable.shape_oval_apps);
				// Shares type 1 with Apps, so the chart cannot tell these two apart, although each
				// gets its own click listener.
				types.add(1);
				usedSizes.add(e.size);

				String secondaryText = "";
				if (caret == true)
					secondaryText = e.freeText;
				((TextView)v.findViewById(R.id.tv_free)).setText(secondaryText);
				v.findViewById(R.id.iv_caret).setEnabled(caret);

				if (caret)
					simpleItem.setOnClickListener(new AppsStorageClickListener(this, activity));
				else
					simpleItem.setOnClickListener(null);
			} else if (e.label.equals("Storage")) {
				((ImageView)v.findViewById(R.id.img_partition)).setImageResource(R.drawable.shape_oval_storage);
				/* Type 2: storage */
				types.add(2);
				usedSizes.add(e.size);

				String secondaryText = "";
				if (caret == true)
					secondaryText = e.freeText;
				((TextView)v.findViewById(R.id.tv_free)).setText(secondaryText);
				v.findViewById(R.id.iv_caret).setEnabled(caret);

				if (caret)
					simpleItem.setOnClickListener(new StorageClickListener(this, activity));
				else
					simpleItem.setOnClickListener(null);
			} else {
				((ImageView)v.findViewById(R.id.img_partition)).setImageResource(R.drawable.shape_oval_external);
				/* Type 3: external */
				types.add(3);
				usedSizes.add(e.size);

				String secondaryText = e.freeText;
				// External rows also lose the caret when the path is "No Access". They then show
				// "No Access" even if freeText holds a valid value.
				if (e.freeText.equals("NA") || e.path.equals("No Access")) {
					caret = false;
					secondaryText = "No Access";
				}

				((TextView)v.findViewById(R.id.tv_free)).setText(secondaryText);
				v.findViewById(R.id.iv_caret).setEnabled(caret);
				if (caret)
					simpleItem.setOnClickListener(new ExternalClickListener(this, activity, e.path));
				else
					simpleItem.setOnClickListener(null);
			}

			((VerticalBar)v.findViewById(R.id.progress_bar)).setProgress(e.progress);
			((TextView)v.findViewById(R.id.tv_label)).setText(e.label);
			((TextView)v.findViewById(R.id.tv_size)).setText(formatSize(e.size));
			// Rows are added in entry order, so they line up with the chart arrays built from the
			// same loop.
			container.addView(v);
		}

		// sysPCount stays 0 when no entry is labelled System.
		simpleView.setData(sysPCount, toIntArray(types), toLongArray(usedSizes));
	}

	/**
	 * Unboxes each element in order. A null element throws NullPointerException.
	 */
	public static int[] toIntArray(ArrayList<Integer> list) {

		int[] _array = new int[list.size()];
		for (int i = 0; i < _array.length; i++) {
			_array[i] = list.get(i);
		}
		return _array;
	}

	public static long[] toLongArray(ArrayList<Long> list) {

		long[] _array = new long[list.size()];
		for (int i = 0; i < _array.length; i++) {
			_array[i] = list.get(i);
		}
		return _array;
	}

	/**
	 * Picks the unit by fixed byte thresholds and puts a newline between number and unit.
	 * Locale.US keeps the decimal point a dot. For example, 1610612736 gives "1.50\nGB", 52428800
	 * gives "50\nMB", 5242880 gives "5.0\nMB" and 512000 gives "500\nKB".
	 */
	public static String formatSize(long size) {

		String s;
		/* > 999 MB */
		if (size > 1047527424) {
			s = String.format(Locale.US, "%.2f", (float)size / 1073741824f) + "\nGB";
			return s;
		}
		/* 999 MB <--> 10 MB */
		if (size >= 10485760) {
			s = String.format(Locale.US, "%.0f", (float)size / 1048576f) + "\nMB";
			return s;
		}
		/* under 10 MB <--> over 999 KB */
		if (size > 1022976) {
			s = String.format(Locale.US, "%.1f", (float)size / 1048576f) + "\nMB";
			return s;
		}
		/* <= 999 KB */
		if (size >= 0) {
			s = String.format(Locale.US, "%.0f", (float)size / 1024f) + "\nKB";
			return s;
		}
		/* Negative size: not available */
		return "NA";
	}

}

/*
 * A checkbox preference row built as a compound view. The XML constructor reads its settings from
 * the LIBPREF attributes and inflates the row layout into this frame. bind() then looks up the
 * child views, loads the stored boolean from the default SharedPreferences and fills them in. A
 * tap on the row flips the box and writes the new value back under the same key. bind() has to run
 * before any setter or setEnabled, because the child-view fields stay null until then.
 */
package com.mellaren.mylibrary.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mellaren.mylibrary.R;

public class CheckPrefView extends FrameLayout implements View.OnClickListener {
	String key;
	String title;
	String summary;
	Boolean checked;
	int iconRes;
	boolean defaultValue;
	SharedPreferences prefs;
	PrefClickListener clickListener;
	AppCompatActivity activity;
	RelativeLayout layout;
	TextView titleView;
	TextView summaryView;
	CheckBox checkBox;
	ImageView iconView;
	
	public CheckPrefView(Context context) {
		super(context);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		LayoutInflater.from(context).inflate(R.layout.ml_checkbox_pref_layout, this);
	}

	public CheckPrefView(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LIBPREF);
		key = ta.getString(R.styleable.LIBPREF_pref_key);
		title = ta.getString(R.styleable.LIBPREF_pref_title);
		summary = ta.getString(R.styleable.LIBPREF_pref_summary);
		iconRes = ta.getResourceId(R.styleable.LIBPREF_pref_icon, 0);
		String defaultsr = ta.getString(R.styleable.LIBPREF_pref_default_value);
		ta.recycle();
		
		// All five attributes are required. A missing icon shows up as 0, since that is the
		// default passed to getResourceId, and any gap ends in a RuntimeException.
		if(key == null || title == null || summary == null || iconRes == 0 || defaultsr == null)
			throw new RuntimeException();
		
		// parseBoolean gives true only for "true" in any letter case, so "yes" or "1" yields
		// false.
		defaultValue = Boolean.parseBoolean(defaultsr);
		LayoutInflater.from(context).inflate(R.layout.ml_checkbox_pref_layout, this);
	}

	public CheckPrefView bind(Context context) {
		// The context passed in has to be an AppCompatActivity, or the cast throws ClassCastException.
		activity = (AppCompatActivity) context;
		
		// The XML default applies only while nothing is stored under key yet.
		checked = prefs.getBoolean(key, defaultValue);
		
		layout = (RelativeLayout) findViewById(R.id.ml_pref_layout);
		titleView = (TextView) findViewById(R.id.ml_pref_title);
		summaryView = (TextView) findViewById(R.id.ml_pref_summary);
		checkBox = (CheckBox) findViewById(R.id.ml_pref_check);
		iconView = (ImageView) findViewById(R.id.ml_pref_icon);
		
		layout.setOnClickListener(this);
		setPref_title(title);
		setPref_summary(summary);
		setPref_icon(iconRes);		
		checkBox.setChecked(checked);
		
		return this;
	}

	@Override
	public void onClick(View v) {
		// The listener hears of the click before the value flips and gets only the key. A read of
		// the preference inside the listener still sees the old value, because the put comes
		// afterwards and apply() writes asynchronously.
		if(clickListener != null)
			clickListener.onPrefClick(key);
		checked = !checkBox.isChecked();
		checkBox.setChecked(checked);
		prefs.edit().putBoolean(key, checked).apply();
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		layout.setEnabled(enabled);
		titleView.setEnabled(enabled);
		summaryView.setEnabled(enabled);
		iconView.setEnabled(enabled);
		checkBox.setEnabled(enabled);
	}

	public void setMyPrefClickListener(PrefClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public void setPref_checked(boolean checked) {
		// This updates the box and the field only and writes nothing to SharedPreferences, so the
		// stored value can differ until the next tap.
		this.checked = checked;
		checkBox.setChecked(this.checked);
	}
	
	public void setPref_icon(int iconRes) {
		this.iconRes = iconRes;
		if(iconRes != 0)
			iconView.setImageResource(iconRes);
	}
	
	public void setPref_summary(String summary) {
		this.summary = summary;
		summaryView.setText(this.summary);
	}

	public void setPref_title(String title) {
		this.title = title;
		titleView.setText(this.title);
	}
}

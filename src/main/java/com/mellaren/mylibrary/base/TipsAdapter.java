/*
 * Binds each TipItem to a row of ml_tips_row, setting its icon, header and message; getView reuses
 * the recycled row that the list passes and inflates a new one only when none is given.
 */
package com.mellaren.mylibrary.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellaren.mylibrary.R;

import java.util.ArrayList;

/** Rows of TipsDlgFragment's list: icon, header and message of each tip. */
public final class TipsAdapter extends ArrayAdapter<TipItem> {

    public TipsAdapter(Context context, ArrayList<TipItem> tips) {
        super(context, R.layout.ml_tips_row, tips);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All three views are set on every call, so a reused row keeps nothing of the tip it
        // showed before.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.ml_tips_row, parent, false);
        TipItem tip = getItem(position);
        ((ImageView) row.findViewById(R.id.ml_tip_icon)).setImageResource(tip.res);
        ((TextView) row.findViewById(R.id.ml_tip_hdr)).setText(tip.hdr);
        ((TextView) row.findViewById(R.id.ml_tip_msg)).setText(tip.msg);
        return row;
    }
}

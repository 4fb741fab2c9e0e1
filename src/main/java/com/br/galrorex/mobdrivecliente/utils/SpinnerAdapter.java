/*
 * Shows spinner items with a greyed, unpickable first entry. The closed view and every drop-down
 * row pass through one tinting step that colours the text by position.
 */
package com.br.galrorex.mobdrivecliente.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter of a spinner whose first item is a placeholder (such as "Gênero"): it is shown while
 * nothing is chosen, greyed, and cannot be picked from the list.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public boolean isEnabled(int position) {
        // The drop-down ignores taps on index 0, so the placeholder can only ever show as the
        // initial choice.
        return position != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return tint(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return tint(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * The cast holds because both stock layouts are a single TextView. Recycled views are
     * recoloured on every call, so a row reused from position 0 turns black again.
     */
    private View tint(View view, int position) {
        ((TextView) view).setTextColor(position == 0 ? Color.GRAY : Color.BLACK);
        return view;
    }
}

/*
 * Handles taps that start choosing a scheduling date. It splits the fragment's dateToSchedule into
 * year, month and day, then either shows the fragment's inline datePicker or opens a new
 * DatePickerDialog, both seeded with those values. The chosen day then reaches
 * MapFragmentDateChangedListener or MapFragmentDateSetListener, which are given this listener.
 */
package com.br.galrorex.mobdrivecliente.map;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens the date choice of the scheduling panel. A tap on the date text opens the date dialog
 * (MapFragmentDateSetListener); a tap on the calendar icon shows the inline picker
 * (MapFragmentDateChangedListener). Either way the time dialog follows once a day is chosen.
 */
class MapFragmentScheduleListener implements View.OnClickListener {
    final MapFragment fragment;

    MapFragmentScheduleListener(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override
    public void onClick(View v) {
        // Without a context no dialog can be built, so a tap on a detached fragment does nothing.
        if (fragment.getContext() == null) {
            return;
        }
        // The pickers start on the day already chosen, or on today when nothing was chosen yet.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fragment.dateToSchedule);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), the same base both pickers take, so it is
        // passed on unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Past days can't be scheduled.
        long today = Calendar.getInstance().getTimeInMillis() - 1000;

        // Compared by identity: only the icon view takes the inline route, and any other view this
        // listener is set on gets the dialog.
        if (v == fragment.schendule_imageview) {
            fragment.datePicker.setMinDate(today);
            fragment.datePicker.init(year, month, day, new MapFragmentDateChangedListener(this));
            fragment.datePicker.setVisibility(View.VISIBLE);
        } else {
            DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getContext(),
                    new MapFragmentDateSetListener(this), year, month, day);
            datePickerDialog.getDatePicker().setMinDate(today);
            datePickerDialog.show();
        }
    }
}

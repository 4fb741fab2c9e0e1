/*
 * Handles a day picked on an inline DatePicker for the fragment reached through the schedule
 * listener. It records the day as text and in the fragment's dateToSchedule, opens the time picker
 * dialog and hides the date picker.
 */
package com.br.galrorex.mobdrivecliente.map;

import android.view.View;
import android.widget.DatePicker;

class MapFragmentDateChangedListener implements DatePicker.OnDateChangedListener {
    final MapFragmentScheduleListener scheduleListener;

    MapFragmentDateChangedListener(MapFragmentScheduleListener mapFragmentScheduleListener) {
        this.scheduleListener = mapFragmentScheduleListener;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {

        // The picker's month counts from 0, so 1 is added for the text; month 11 is written as 12,
        // while dateToSchedule below keeps 11.
        scheduleListener.fragment.data_schendule = "" + dayOfMonth + "-" + (month + 1) + "-" + year;

        scheduleListener.fragment.dateToSchedule.setDate(dayOfMonth);
        scheduleListener.fragment.dateToSchedule.setMonth(month);
        // A year above 1900 is reduced before setYear, so 2100 is stored as 200; the text above
        // keeps the full year.
        if (year > 1900) // Date.setYear expects years since 1900
            year = year - 1900;

        scheduleListener.fragment.dateToSchedule.setYear(year);
        scheduleListener.fragment.timePickerDialog.show();
        view.setVisibility(View.GONE);
    }
}

/*
 * Handles the day confirmed in a DatePickerDialog. The chosen day is saved as day-month-year text
 * and into the fragment's dateToSchedule, then the time picker dialog opens so the time can be
 * chosen next.
 */
package com.br.galrorex.mobdrivecliente.map;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class MapFragmentDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MapFragmentScheduleListener scheduleListener;

    MapFragmentDateSetListener(MapFragmentScheduleListener mapFragmentScheduleListener) {
        this.scheduleListener = mapFragmentScheduleListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // 1 is added because the dialog's month counts from 0; for example, month 0 is written as
        // 1.
        scheduleListener.fragment.data_schendule = "" + dayOfMonth + "-" + (month + 1) + "-" + year;

        scheduleListener.fragment.dateToSchedule.setDate(dayOfMonth);
        scheduleListener.fragment.dateToSchedule.setMonth(month);
        // setYear takes years since 1900, so 2100 becomes 200 here, while the text above keeps
        // 2100.
        if (year > 1900) // Date.setYear expects years since 1900
            year = year - 1900;

        scheduleListener.fragment.dateToSchedule.setYear(year);

        scheduleListener.fragment.timePickerDialog.show();
    }
}

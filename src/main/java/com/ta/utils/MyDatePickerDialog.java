/*
 * Date picker dialog that keeps the chosen date on one side of today. When the user moves the
 * picker past today in the blocked direction, onDateChanged snaps the view back to today.
 */
package com.ta.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("deprecation")
public class  MyDatePickerDialog extends DatePickerDialog{

    private Date minDate;
    private Date maxDate;
    private boolean isAllowedBefore;

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        Calendar cal1 = Calendar.getInstance();
        cal1.getTime();

        // Only year, month and day are set, so resetcal keeps the current time of day and the
        // comparisons with cal1 work by date.
        Calendar resetcal = Calendar.getInstance();
        resetcal.set(year, month, day);

        // With isAllowedBefore false, picking yesterday gives resetcal a time one day earlier than
        // cal1, so the view is reset to today.
        if( !isAllowedBefore && resetcal.before(cal1) )
            view.updateDate(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH));

        if(isAllowedBefore & resetcal.after(cal1))
            view.updateDate(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH));
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }


    /**
     * @param _isAllowedBefore true to allow only dates up to today, false to allow only dates from today on
     */
    public MyDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, boolean _isAllowedBefore) {
        super(context,callBack,year,monthOfYear,dayOfMonth );
        isAllowedBefore =  _isAllowedBefore;
        init(year,monthOfYear,dayOfMonth);

    }

    private void init(int year, int monthOfYear, int dayOfMonth) {

        Calendar cal = Calendar.getInstance();
        cal.set(year, monthOfYear, dayOfMonth);
        minDate = cal.getTime();

        // For a start date of 15 March, minDate holds 15 March and maxDate becomes 1 January of
        // the same year.
        cal.set(year, cal.JANUARY, 1);
        maxDate = cal.getTime();

        cal.set(year, monthOfYear, dayOfMonth);
    }

}

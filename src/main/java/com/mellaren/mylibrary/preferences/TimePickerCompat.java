package com.mellaren.mylibrary.preferences;

import android.widget.TimePicker;

/** Hour and minute of a TimePicker (API 23+ accessors; the library's minimum is 24). */
final class TimePickerCompat {
    private TimePickerCompat() {
    }

    static void setHour(TimePicker picker, int hour) {
        picker.setHour(hour);
    }

    static void setMinute(TimePicker picker, int minute) {
        picker.setMinute(minute);
    }

    static int getHour(TimePicker picker) {
        return picker.getHour();
    }

    static int getMinute(TimePicker picker) {
        return picker.getMinute();
    }
}

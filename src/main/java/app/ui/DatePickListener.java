/*
 * Turns a date picked in a dialog into a ZonedDateTime in dateState, keeping the clock time of
 * current.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.time.ZoneId;
import java.time.ZonedDateTime;

public final class DatePickListener implements DatePickerDialog.OnDateSetListener {

    public final ZonedDateTime current;
    public final ZoneId zoneId;
    public final MutableState dateState;

    public DatePickListener(ZonedDateTime current, ZoneId zoneId, MutableState dateState) {
        this.current = current;
        this.zoneId = zoneId;
        this.dateState = dateState;
    }

    /**
     * Year and day pass through as given. Hour and minute come from current, while seconds and
     * nanoseconds are reset to zero, so 14:35:50 in current becomes 14:35:00.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based.
        this.dateState.setValue(ZonedDateTime.of(year, month + 1, dayOfMonth, this.current.getHour(), this.current.getMinute(), 0, 0, this.zoneId));
    }
}

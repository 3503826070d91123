/*
 * Builds a pickup time from the stored date plus an hour and minute and checks it against the
 * current clock. It then either records the time on the view model or sets an error, and closes
 * the picker in every branch.
 */
package app.ui;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimeSlotValidator implements Function2 {

    public final ZonedDateTime date;
    public final ZoneId zoneId;
    public final OrderViewModel viewModel;
    public final MutableState pickerState;

    public TimeSlotValidator(ZonedDateTime date, ZoneId zoneId, OrderViewModel viewModel, MutableState pickerState) {
        this.date = date;
        this.zoneId = zoneId;
        this.viewModel = viewModel;
        this.pickerState = pickerState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 and p2 are unboxed as Integer hour and minute. The date's year, month and day are
        // kept, and seconds are zero.
        int hour = (Integer) p1;
        int minute = (Integer) p2;
        ZonedDateTime baseTime = this.date;
        ZonedDateTime zonedDateTime = ZonedDateTime.of(baseTime.getYear(), baseTime.getMonthValue(), baseTime.getDayOfMonth(), hour, minute, 0, 0, this.zoneId);
        long epochMilli = zonedDateTime.toInstant().toEpochMilli();
        long currentTimeMillis = System.currentTimeMillis();
        OrderViewModel orderViewModel = this.viewModel;
        // The chosen slot must lie between 20 minutes and 7 days ahead.
        if (epochMilli - currentTimeMillis < 1200000) {
            orderViewModel.setError("Предварительный заказ — минимум через 20 минут");
        } else if (epochMilli - currentTimeMillis > 604800000) {
            orderViewModel.setError("Можно выбрать время не дальше 7 дней");
        } else {
            // The slot is stored as the Instant's ISO-8601 string in UTC.
            orderViewModel.scheduledPickup.setValue(zonedDateTime.toInstant().toString());
            orderViewModel.setError("");
        }
        this.pickerState.setValue(null);
        return Unit.INSTANCE;
    }
}

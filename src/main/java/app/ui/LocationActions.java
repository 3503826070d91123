/*
 * Runs one of five location actions, picked by mode, on an OrderViewModel. Each action starts from
 * GeoMath.lastLocation for the stored context. Modes 0, 1 and 2 fill the from, to or stop slot
 * through setPlaceAndSearch, and fall back to the model's stored coordinates when no location is
 * known. Mode 3 and the default branch instead set locating to true when no location exists. When
 * a location exists, they clear that flag, store the coordinates and raise routeRequestCount. Mode
 * 3 does this only for an empty start point and also starts a nearby-place lookup. The default
 * branch shows a toast when no location is known.
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.lifecycle.ViewModelKt;
import java.util.concurrent.CancellationException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import android.content.Context;
import android.widget.Toast;

public final class LocationActions implements Function0 {
   public final Context context;
   public final OrderViewModel model;
   public final int mode;

   public LocationActions(Context context, OrderViewModel model, int mode) {
      this.mode = mode;
      this.context = context;
      this.model = model;
   }

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0: {
            // Latitude and longitude fall back together. A null pair gives the model's own
            // latitude and longitude. A non-null pair gives both of its parts, and each part must
            // be a Number.
            Pair location = GeoMath.lastLocation(this.context);
            OrderViewModel model = this.model;
            double latitude = location != null ? ((Number)location.getFirst()).doubleValue() : model.getLatitude();
            double longitude = location != null ? ((Number)location.getSecond()).doubleValue() : model.getLongitude();
            // Modes 1 and 2 differ from this branch only in the slot name they pass, to or stop.
            model.setPlaceAndSearch("from", latitude, longitude, true);
            return Unit.INSTANCE;
         }
         case 1: {
            Pair location = GeoMath.lastLocation(this.context);
            OrderViewModel model = this.model;
            double latitude = location != null ? ((Number)location.getFirst()).doubleValue() : model.getLatitude();
            double longitude = location != null ? ((Number)location.getSecond()).doubleValue() : model.getLongitude();
            model.setPlaceAndSearch("to", latitude, longitude, true);
            return Unit.INSTANCE;
         }
         case 2: {
            Pair location = GeoMath.lastLocation(this.context);
            OrderViewModel model = this.model;
            double latitude = location != null ? ((Number)location.getFirst()).doubleValue() : model.getLatitude();
            double longitude = location != null ? ((Number)location.getSecond()).doubleValue() : model.getLongitude();
            model.setPlaceAndSearch("stop", latitude, longitude, true);
            return Unit.INSTANCE;
         }
         case 3: {
            // Mode 3 fills in the start point only while nothing was chosen yet: there is no from
            // place and StringsKt.isBlank holds for the from address.
            Pair location = GeoMath.lastLocation(this.context);
            OrderViewModel model = this.model;
            if (location != null) {
               double latitude = ((Number)location.getFirst()).doubleValue();
               double longitude = ((Number)location.getSecond()).doubleValue();
               // setLocating(false) runs whenever a location exists, even when the start point is
               // already set and nothing else in the model changes.
               model.setLocating(false);
               if (model.getFromPlace() == null && StringsKt.isBlank(model.getFromAddress())) {
                  model.setLatitude(latitude);
                  model.setLongitude(longitude);
                  MutableIntState requestCount = model.routeRequestCount;
                  // Raising the counter, for example from 3 to 4, writes a new value to the state,
                  // so anything reading routeRequestCount sees a new request.
                  requestCount.setIntValue(requestCount.getIntValue() + 1);
                  Job job = model.addressJob;
                  // The previous addressJob, if any, gets cancel(null) before a new
                  // NearbyPlaceCoroutine replaces it, so only one job reference is ever kept.
                  if (job != null) {
                     job.cancel((CancellationException) null);
                  }

                  // The coroutine captures this call's latitude and longitude and runs
                  // loadNearbyPlaces in the model's viewModelScope, so it is cancelled when that
                  // scope ends.
                  model.addressJob = BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> NearbyPlaceCoroutineKt.loadNearbyPlaces(model, latitude, longitude, continuation));
               }
            } else {
               // With no location, mode 3 only sets locating to true and leaves coordinates,
               // counter and job untouched.
               model.setLocating(true);
            }

            return Unit.INSTANCE;
         }
         default: {
            Context context = this.context;
            Pair location = GeoMath.lastLocation(context);
            OrderViewModel model = this.model;
            if (location != null) {
               double latitude = ((Number)location.getFirst()).doubleValue();
               double longitude = ((Number)location.getSecond()).doubleValue();
               model.setLocating(false);
               // Unlike mode 3, this branch overwrites the coordinates whatever the start point
               // holds, and it launches no lookup.
               model.setLatitude(latitude);
               model.setLongitude(longitude);
               MutableIntState requestCount = model.routeRequestCount;
               requestCount.setIntValue(requestCount.getIntValue() + 1);
            } else {
               model.setLocating(true);
               // A duration of 1 is Toast.LENGTH_LONG.
               Toast.makeText(context, (CharSequence)"Геолокация недоступна — включите GPS или укажите адрес вручную", 1).show();
            }

            return Unit.INSTANCE;
         }
      }
   }
}

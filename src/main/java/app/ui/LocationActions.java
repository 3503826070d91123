package app.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Location actions by mode. Modes 0, 1 and 2 search around the current fix for the from, to and
 * stop slot, and fall back to the model's stored coordinates when no fix is available.
 */
public final class LocationActions implements T2.a_2 {
   public final Context context;
   public final OrderViewModel model;
   public final int mode;

   public LocationActions(Context context, OrderViewModel model, int mode) {
      this.mode = mode;
      this.context = context;
      this.model = model;
   }

   @Override
   public final Object a() {
      switch (this.mode) {
         case 0: {
            G2.k_2 location = GeoMath.persistLastLocation(this.context);
            OrderViewModel model = this.model;
            double latitude = location != null ? ((Number)location.f).doubleValue() : model.getLatitude();
            double longitude = location != null ? ((Number)location.g).doubleValue() : model.getLongitude();
            model.setPlaceAndSearch("from", latitude, longitude, true);
            return G2.B_2.a;
         }
         case 1: {
            G2.k_2 location = GeoMath.persistLastLocation(this.context);
            OrderViewModel model = this.model;
            double latitude = location != null ? ((Number)location.f).doubleValue() : model.getLatitude();
            double longitude = location != null ? ((Number)location.g).doubleValue() : model.getLongitude();
            model.setPlaceAndSearch("to", latitude, longitude, true);
            return G2.B_2.a;
         }
         case 2: {
            G2.k_2 location = GeoMath.persistLastLocation(this.context);
            OrderViewModel model = this.model;
            double latitude = location != null ? ((Number)location.f).doubleValue() : model.getLatitude();
            double longitude = location != null ? ((Number)location.g).doubleValue() : model.getLongitude();
            model.setPlaceAndSearch("stop", latitude, longitude, true);
            return G2.B_2.a;
         }
         case 3: {
            // Mode 3 fills in the start point only while nothing was chosen yet: there is no from
            // place and b3.m_2.q0 holds for the from address.
            G2.k_2 location = GeoMath.persistLastLocation(this.context);
            OrderViewModel model = this.model;
            if (location != null) {
               double latitude = ((Number)location.f).doubleValue();
               double longitude = ((Number)location.g).doubleValue();
               model.setLocating(false);
               if (model.getFromPlace() == null && b3.m_2.q0(model.getFromAddress())) {
                  model.setLatitude(latitude);
                  model.setLongitude(longitude);
                  L.g0_2 requestCount = model.routeRequestCount;
                  // Both mode 3 and the default mode bump routeRequestCount by one after storing
                  // new coordinates.
                  requestCount.h(requestCount.g() + 1);
                  e3.c0_2 job = model.addressJob;
                  // The previous addressJob, if any, gets b(null) before a new
                  // NearbyPlaceCoroutine replaces it, so only one job reference is ever kept.
                  if (job != null) {
                     job.b(null);
                  }

                  model.addressJob = e3.w_2.r(androidx.lifecycle.L_2.g(model), null, null, new NearbyPlaceCoroutine(latitude, longitude, null, model), 3);
               }
            } else {
               // Without a fix the model is only marked as locating, and its coordinates and
               // address stay as they were.
               model.setLocating(true);
            }

            return G2.B_2.a;
         }
         default: {
            Context context = this.context;
            G2.k_2 location = GeoMath.persistLastLocation(context);
            OrderViewModel model = this.model;
            if (location != null) {
               double latitude = ((Number)location.f).doubleValue();
               double longitude = ((Number)location.g).doubleValue();
               model.setLatitude(latitude);
               model.setLongitude(longitude);
               L.g0_2 requestCount = model.routeRequestCount;
               requestCount.h(requestCount.g() + 1);
            } else {
               // Unlike mode 3, a missing fix here also shows a long toast that asks for GPS or a
               // manually entered address.
               model.setLocating(true);
               Toast.makeText(context, (CharSequence)"Геолокация недоступна — включите GPS или укажите адрес вручную", 1).show();
            }

            return G2.B_2.a;
         }
      }
   }
}

package app.ui;

import app.map.OrderSounds;
import app.providers.ActionProvider;
import app.providers.DefaultProvider;
import app.providers.GenericProvider;
import app.providers.TextProvider;
import app.providers.WindowProvider;
import java.util.Set;

public final class DefaultValueProvider implements T2.a_2 {
   public final int mode;

   public DefaultValueProvider(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object a() {
      G2.B_2 unit = G2.B_2.a;
      switch (this.mode) {
         case 0:
            return L.d_2.K(Boolean.FALSE, L.W_2.k);
         case 1:
            return L.d_2.K(Boolean.FALSE, L.W_2.k);
         case 2:
            return L.d_2.K(null, L.W_2.k);
         case 3:
            return L.d_2.K(null, L.W_2.k);
         case 4: {
            Set statuses = GeoMath.activeStatuses;
            return unit;
         }
         case 5:
            return unit;
         case 6:
            return OrderSounds.lastPromptTime;
         case 7:
            return OrderSounds.lastAlertTime;
         case 8:
            return OrderSounds.lastAlertTime;
         case 9:
            return OrderSounds.lastSoundTime;
         case 10:
            return DefaultProvider.value;
         case 11:
            return WindowProvider.value;
         case 12:
            return TextProvider.value;
         case 13:
            return ActionProvider.value;
         default:
            return GenericProvider.value;
      }
   }
}

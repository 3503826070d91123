package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleRowCall implements Function2 {
   public final String title;
   public final String subtitle;
   public final boolean enabled;
   public final boolean checked;
   public final Function0 onValueChange;
   public final Function0 trailing;
   public final int changed;

   public ToggleRowCall(String title, String subtitle, boolean enabled, boolean checked, Function0 onValueChange, Function0 trailing, int changed) {
      this.title = title;
      this.subtitle = subtitle;
      this.enabled = enabled;
      this.checked = checked;
      this.onValueChange = onValueChange;
      this.trailing = trailing;
      this.changed = changed;
   }

   /**
    * Redraws toggleRow with the captured arguments. changed is OR-ed with 1 before
    * RecomposeScopeImplKt.updateChangedFlags, and the incoming changedObject is ignored.
    */
   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer)composerObject;
      SettingsRowsKt.toggleRow(this.title, this.subtitle, this.enabled, this.checked, this.onValueChange, this.trailing, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}

/*
 * Holds every argument of one soundRow call so Compose can run that row again when its recompose
 * scope is invalidated; invoke replays the call with the composer it is given.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SoundRowCall implements Function2 {
   public final String title;
   public final String subtitle;
   public final boolean silenced;
   public final boolean withDivider;
   public final Function0 onPick;
   public final Function0 onPlay;
   /**
    * Packed change flags from the original call, kept unchanged across replays.
    */
   public final int changed;

   public SoundRowCall(String title, String subtitle, boolean silenced, boolean withDivider, Function0 onPick, Function0 onPlay, int changed) {
      this.title = title;
      this.subtitle = subtitle;
      this.silenced = silenced;
      this.withDivider = withDivider;
      this.onPick = onPick;
      this.onPlay = onPlay;
      this.changed = changed;
   }

   /**
    * Redraws soundRow with the captured arguments. changed is OR-ed with 1 before
    * RecomposeScopeImplKt.updateChangedFlags, and the incoming changedObject is ignored.
    */
   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      // The cast is unchecked, so anything but a Composer fails with ClassCastException.
      Composer composer = (Composer)composerObject;
      SettingsRowsKt.soundRow(this.title, this.subtitle, this.silenced, this.withDivider, this.onPick, this.onPlay, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      // Function2 must return a value; Unit stands for none.
      return Unit.INSTANCE;
   }
}

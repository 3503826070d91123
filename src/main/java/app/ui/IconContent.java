/*
 * Stores the arguments of one OrderMapScreenKt.MapIconButton call and replays that call whenever
 * it is invoked with a Composer. The same icon, description, badge count and click handler are
 * drawn each time.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconContent implements Function2 {
   public final ImageVector icon;
   public final String contentDescription;
   /**
    * badgeCount is passed through as given, and no range check is made here.
    */
   public final int badgeCount;
   public final Function0 onClick;
   public final int changed;
   public final int defaults;

   public IconContent(ImageVector icon, String contentDescription, int badgeCount, Function0 onClick, int changed, int defaults) {
      this.icon = icon;
      this.contentDescription = contentDescription;
      this.badgeCount = badgeCount;
      this.onClick = onClick;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Redraws MapIconButton with the captured values. changed gets its lowest bit set, and
    * defaults passes through unchanged.
    */
   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      // The second invoke argument is never read. Only the stored changed value feeds the flags,
      // and a non-Composer first argument makes this cast throw.
      Composer composer = (Composer)composerObject;
      OrderMapScreenKt.MapIconButton(this.icon, this.contentDescription, this.badgeCount, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
      return Unit.INSTANCE;
   }
}

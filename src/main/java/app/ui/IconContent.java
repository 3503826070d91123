package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconContent implements Function2 {
   public final ImageVector icon;
   public final String text;
   public final int style;
   public final Function0 onClick;
   public final int flags;
   public final int changed;

   public IconContent(ImageVector icon, String text, int style, Function0 onClick, int flags, int changed) {
      this.icon = icon;
      this.text = text;
      this.style = style;
      this.onClick = onClick;
      this.flags = flags;
      this.changed = changed;
   }

   /**
    * Redraws MapIconButton with the captured values. flags gets its lowest bit set, and
    * changed passes through unchanged.
    */
   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer)composerObject;
      OrderMapScreenKt.MapIconButton(this.icon, this.text, this.style, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changed);
      return Unit.INSTANCE;
   }
}

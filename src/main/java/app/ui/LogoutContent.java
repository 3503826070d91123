package app.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.outlined.LogoutKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Content chosen by mode. 0 draws with ButtonStyles.defaultTextStyle, 1 adds a modifier and uses
 * ContentLambdas.cancelPlainLabel as the label, and any other value draws an OrderRow with the logout
 * icon.
 */
public final class LogoutContent implements Function2 {
   public final Function0 content;
   public final int mode;

   public LogoutContent(Function0 content, int mode) {
      this.mode = mode;
      this.content = content;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      switch (this.mode) {
         case 0: {
            Composer composer = (Composer)composerObject;
            // All three modes skip drawing and call composer.skipToGroupEnd() only when the low two bits of
            // changedObject equal 2 and composer.getSkipping() is true.
            if ((((Number)changedObject).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               ComposableLambdaImpl style = ButtonStyles.defaultTextStyle;
               ButtonKt.TextButton(this.content, null, false, null, null, null, null, null, null, (Function3) style, composer, 805306368, 510);
            }

            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)composerObject;
            if ((((Number)changedObject).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               Modifier modifier = DpColorBridgeKt.withDefaultMinSize(Modifier.Companion, Float.NaN, 48);
               ComposableLambdaImpl label = ContentLambdas.cancelPlainLabel;
               ButtonKt.TextButton(this.content, modifier, false, null, null, null, null, null, null, (Function3) label, composer, 805306416, 508);
            }

            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerObject;
            if ((((Number)changedObject).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               // Icons.AutoMirrored.Outlined.Logout is static state. After the first build every later call
               // reuses that icon.
               // Builds the logout icon once and caches it.
               ImageVector icon = LogoutKt.getLogout(Icons.AutoMirrored.Outlined.INSTANCE);

               // The label text and the trailing integers are fixed, and only this.content comes
               // from the caller.
               GeoMath.OrderRow(icon, "Выйти", this.content, null, false, true, false, 0, composer, 1769520, 152);
            }

            return Unit.INSTANCE;
         }
      }
   }
}

/*
 * Stores the arguments of one GeoMath.OrderActionButton call and replays that call whenever it is
 * invoked with a Composer, so the same modifier, label, weight, click handler and content are
 * drawn again. Every field is final and set once in the constructor, so each replay uses identical
 * values.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardContentLambda implements Function2 {
   public final Modifier modifier;
   public final String label;
   public final float weight;
   public final Function0 onClick;
   public final Function0 content;
   public final int changed;
   /**
    * defaults goes to OrderActionButton unchanged, so its bits must match that function's
    * default-parameter mask.
    */
   public final int defaults;

   public CardContentLambda(Modifier modifier, String label, float weight, Function0 onClick, Function0 content, int changed, int defaults) {
      this.modifier = modifier;
      this.label = label;
      this.weight = weight;
      this.onClick = onClick;
      this.content = content;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Re-invokes OrderActionButton with the captured arguments. changed is OR-ed with 1 before
    * updateChangedFlags, so its lowest bit is always set here, and the incoming changedObject is ignored.
    */
   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      // The first argument must be a Composer, or this cast throws ClassCastException. The second
      // argument is never read.
      Composer composer = (Composer)composerObject;
      GeoMath.OrderActionButton(this.modifier, this.label, this.weight, this.onClick, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
      return Unit.INSTANCE;
   }
}

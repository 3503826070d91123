/*
 * Returns a value chosen by mode. Modes 0 to 3 give fresh Compose states, modes 4 and 5 give Unit,
 * modes 6 to 9 give shared OrderSounds values, and mode 10 and above give kotlinx.serialization
 * JSON descriptors.
 */
package app.ui;

import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;
import app.map.OrderSounds;

public final class DefaultValueProvider implements Function0 {
   public final int mode;

   public DefaultValueProvider(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0:
            // Modes 0 and 1 each build a new state that starts at false and uses structural
            // equality, so every call returns a separate state object.
            return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         case 1:
            return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         case 2:
            // Modes 2 and 3 start their new state at null, and nothing here fixes the type of
            // value it will later hold.
            return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
         case 3:
            return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
         case 4: {
            return Unit.INSTANCE;
         }
         case 5:
            return Unit.INSTANCE;
         case 6:
            return OrderSounds.lastPromptTime;
         case 7:
            // Modes 7 and 8 both return OrderSounds.lastAlertTime, so they hand out the same
            // static value.
            return OrderSounds.lastAlertTime;
         case 8:
            return OrderSounds.lastAlertTime;
         case 9:
            return OrderSounds.lastSoundTime;
         case 10:
            return JsonPrimitiveSerializer.INSTANCE.getDescriptor();
         case 11:
            return JsonNullSerializer.INSTANCE.getDescriptor();
         case 12:
            // Mode 12 builds a new STRING primitive descriptor named
            // kotlinx.serialization.json.JsonLiteral on every call, rather than reading a
            // serializer's descriptor.
            return SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING.INSTANCE);
         case 13:
            return JsonObjectSerializer.INSTANCE.getDescriptor();
         default:
            // Every mode outside 0 through 13, negatives included, ends here and yields the JSON
            // array descriptor.
            return JsonArraySerializer.INSTANCE.getDescriptor();
      }
   }
}

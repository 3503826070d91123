/*
 * Packs a dozen small callbacks into one Function1, with kind choosing which one runs. The
 * callbacks cover place-to-JSON text, a byte as two hex digits, accessibility semantics, a chat
 * caption, a request code, a null test, a dispatcher lookup, the JsonElement descriptor, and JSON
 * object entries. The descriptor callback wraps its providers with defer, so each real descriptor
 * is built only when it is first read.
 */
package app.map

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import app.ui.DefaultValueProvider
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import ru.allelin.core.ChatMessage
import ru.allelin.core.Place

/**
 * Each kind casts o to a fixed type, so a wrong argument throws ClassCastException. Every kind
 * above 10, and any negative kind, goes to the map-entry branch.
 */
class MapFunction(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                // The coordinates are concatenated with no escaping, so lat 55.75 and lng 37.62
                // give {"lat":55.75,"lng":37.62}.
                val place = o as Place
                "{\"lat\":" + place.lat + ",\"lng\":" + place.lng + '}'
            }
            1 -> {
                val b = o as Byte
                // Negative bytes format as unsigned, so -1 gives "ff" and 10 gives "0a".
                java.lang.String.format("%02x", b)
            }
            2 -> {
                val receiver = o as SemanticsPropertyReceiver
                // Marks the node as a heading for accessibility services.
                receiver.set(SemanticsProperties.Heading, Unit)
                Unit
            }
            3 -> {
                val message = o as ChatMessage
                // A whitespace-only label also counts as blank.
                val label = message.label
                // Пустая подпись — показываем текст сообщения
                if (label.isBlank()) message.text else label
            }
            4 -> {
                val receiver = o as SemanticsPropertyReceiver
                // Polite makes screen readers announce changes without interrupting current
                // speech.
                receiver.liveRegion = LiveRegionMode.Polite
                Unit
            }
            5 -> {
                // Only the cast does any work here, and the result is Unit.
                o as Boolean
                Unit
            }
            // A random request code of at least 0x00010000, as ActivityResultRegistry draws them.
            6 -> Random.nextInt(Int.MAX_VALUE - 0x00010000 + 1) + 0x00010000
            7 -> o == null
            8 -> {
                val element = o as CoroutineContext.Element
                // Gives the element itself when it is a dispatcher, and null otherwise.
                element as? CoroutineDispatcher
            }
            9 -> {
                o as ClassSerialDescriptorBuilder
                Unit
            }
            10 -> {
                val builder = o as ClassSerialDescriptorBuilder
                // The order of these calls fixes the element indices 0 to 4, and each provider
                // runs only when its descriptor is first used.
                builder.element("JsonPrimitive", defer(DefaultValueProvider(10)))
                builder.element("JsonNull", defer(DefaultValueProvider(11)))
                builder.element("JsonLiteral", defer(DefaultValueProvider(12)))
                builder.element("JsonObject", defer(DefaultValueProvider(13)))
                builder.element("JsonArray", defer(DefaultValueProvider(14)))
                Unit
            }
            else -> {
                val entry = o as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonElement
                val builder = StringBuilder()
                // The key goes through JsonPrimitive so it is quoted and escaped, while the value
                // is appended as its own text; key a with value 1 gives "a":1.
                builder.append(JsonPrimitive(key).toString())
                builder.append(':').append(value).toString()
            }
        }
    }
}

/**
 * A descriptor that asks [deferred] for the real one only when first used, as the private defer of
 * kotlinx.serialization does for the JsonElement descriptors (kind 10 above).
 */
@OptIn(ExperimentalSerializationApi::class)
private fun defer(deferred: () -> Any?): SerialDescriptor = object : SerialDescriptor {
    // The first access runs deferred once and casts the result; a result that is not a descriptor
    // throws at that point.
    private val original: SerialDescriptor by lazy { deferred() as SerialDescriptor }

    // Every member forwards to original, so the provider runs only when one of them is first
    // called.
    override val serialName: String
        get() = original.serialName
    override val kind: SerialKind
        get() = original.kind
    override val elementsCount: Int
        get() = original.elementsCount

    override fun getElementName(index: Int): String = original.getElementName(index)
    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)
    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)
}

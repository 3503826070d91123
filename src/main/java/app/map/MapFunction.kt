package app.map

import app.ui.DefaultValueProvider
import ru.allelin.core.ChatMessage
import ru.allelin.core.Place

/**
 * kind selects the mapping; any value other than 0..10 takes the map-entry branch, which casts the
 * input to Map.Entry.
 */
class MapFunction(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                // Builds JSON by concatenation, so coordinates are written as bare numbers, e.g.
                // {"lat":55.7,"lng":37.6}.
                val place = o as Place
                "{\"lat\":" + place.lat + ",\"lng\":" + place.lng + '}'
            }
            1 -> {
                val b = o as Byte
                // Always two lowercase hex digits; a negative byte prints unsigned, so -1 gives
                // "ff".
                java.lang.String.format("%02x", b)
            }
            2 -> {
                val receiver = o as C0.j_2
                receiver.c(C0.s_2.h, Unit)
                Unit
            }
            3 -> {
                val message = o as ChatMessage
                val label = message.label
                // Пустая подпись — показываем текст сообщения
                if (label.isBlank()) message.text else label
            }
            4 -> {
                val receiver = o as C0.j_2
                C0.u_2.e(receiver)
                Unit
            }
            5 -> {
                o as Boolean
                Unit
            }
            6 -> e.c_2.g.a()
            7 -> o == null
            8 -> {
                val element = o as K2.g_2
                // Yields null instead of throwing when the element is of another type.
                element as? e3.q_2
            }
            9 -> {
                o as p3.a_2
                Unit
            }
            10 -> {
                val builder = o as p3.a_2
                // Registers five names, each with its own provider kind (10 to 14).
                val k = DefaultValueProvider(10)
                p3.a_2.a(builder, "JsonPrimitive", s3.o_2(k))
                val k1 = DefaultValueProvider(11)
                p3.a_2.a(builder, "JsonNull", s3.o_2(k1))
                val k2 = DefaultValueProvider(12)
                p3.a_2.a(builder, "JsonLiteral", s3.o_2(k2))
                val k3 = DefaultValueProvider(13)
                p3.a_2.a(builder, "JsonObject", s3.o_2(k3))
                val k4 = DefaultValueProvider(14)
                p3.a_2.a(builder, "JsonArray", s3.o_2(k4))
                Unit
            }
            else -> {
                val entry = o as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as s3.l_2
                val builder = StringBuilder()
                // Writes the key first, then a colon, then the value's string form.
                t3.v_2.a(builder, key)
                val s = builder.append(':').append(value).toString()
                s
            }
        }
    }
}

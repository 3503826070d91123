// STAND-IN for the ride server, NOT the real one: small HTTP/JSON helpers of the replacement server
// (request/reply types, JSON building and reading, a hand-written PDF and a generated PNG).
package stubs.server

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Instant
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/** One request, as a handler sees it. `params` are the `{…}` parts of the route path, in order. */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val body: JsonObject,
    val params: List<String>,
    val account: Account?,
) {
    /** The signed-in account; only valid on routes with auth. */
    val me: Account get() = account ?: throw HttpError(401, "Unauthorized")
}

class Reply(val status: Int, val bytes: ByteArray, val contentType: String) {
    companion object {
        fun json(status: Int, body: JsonElement) =
            Reply(status, body.toString().toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")

        fun html(body: String) = Reply(200, body.toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")
    }
}

/** Thrown by handlers; becomes `{"message": …[, "code": …]}` with the given status. */
class HttpError(val status: Int, message: String, val code: String? = null) : RuntimeException(message)

fun fail(status: Int, message: String, code: String? = null): Nothing = throw HttpError(status, message, code)

fun nowIso(): String = Instant.now().toString()

/** Converts plain Kotlin values (null, String, Number, Boolean, Map, Iterable, JsonElement) to JSON. */
fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(v.map { toJson(it) })
    else -> JsonPrimitive(v.toString())
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(linkedMapOf(*pairs).mapValues { toJson(it.value) })

private fun JsonObject.prim(key: String): JsonPrimitive? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }

fun JsonObject.str(key: String): String? = prim(key)?.content

/** Numbers are also accepted as numeric strings. */
fun JsonObject.dbl(key: String): Double? = prim(key)?.content?.toDoubleOrNull()

fun JsonObject.lng(key: String): Long? = dbl(key)?.toLong()

fun JsonObject.bool(key: String): Boolean? = prim(key)?.let { it.booleanOrNull ?: it.content.toBooleanStrictOrNull() }

/** Distance in metres between two coordinates (haversine, earth radius 6371 km). */
fun haversine(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = Math.sin(dLat / 2).let { it * it } +
        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2).let { it * it }
    return 2 * 6_371_000.0 * Math.asin(Math.sqrt(a.coerceIn(0.0, 1.0)))
}

private val translit = mapOf(
    'а' to "a", 'б' to "b", 'в' to "v", 'г' to "g", 'д' to "d", 'е' to "e", 'ё' to "e", 'ж' to "zh", 'з' to "z",
    'и' to "i", 'й' to "y", 'к' to "k", 'л' to "l", 'м' to "m", 'н' to "n", 'о' to "o", 'п' to "p", 'р' to "r",
    'с' to "s", 'т' to "t", 'у' to "u", 'ф' to "f", 'х' to "kh", 'ц' to "ts", 'ч' to "ch", 'ш' to "sh",
    'щ' to "shch", 'ъ' to "", 'ы' to "y", 'ь' to "", 'э' to "e", 'ю' to "yu", 'я' to "ya",
)

/** Cyrillic to Latin, everything else outside printable ASCII to '?' (the PDF uses a standard font). */
fun toAscii(s: String): String = buildString {
    for (ch in s) {
        val t = translit[ch.lowercaseChar()]
        when {
            t != null -> append(if (ch.isUpperCase()) t.replaceFirstChar { it.uppercaseChar() } else t)
            ch == '«' || ch == '»' -> append('"')
            ch.code in 32..126 -> append(ch)
            else -> append('?')
        }
    }
}

/** A minimal valid one-page PDF (A4, Helvetica), one text line per entry, written by hand. */
fun minimalPdf(lines: List<String>): ByteArray {
    val content = buildString {
        append("BT /F1 12 Tf 56 780 Td 18 TL\n")
        for (line in lines) {
            val esc = toAscii(line).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
            append("($esc) Tj T*\n")
        }
        append("ET\n")
    }
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
        "<< /Length ${content.length} >>\nstream\n${content}endstream",
    )
    // Everything is ASCII, so string offsets are byte offsets.
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o ->
        val at = out.length
        out.append("${i + 1} 0 obj\n$o\nendobj\n")
        at
    }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.US_ASCII)
}

/** A plain 96x96 PNG in a colour derived from the key, used as a driver photo. */
fun avatarPng(key: String): ByteArray {
    val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
    val g = img.createGraphics()
    g.color = Color.getHSBColor((key.hashCode() and 0xff) / 255f, 0.45f, 0.85f)
    g.fillRect(0, 0, 96, 96)
    g.color = Color.WHITE
    g.fillOval(28, 14, 40, 40)
    g.fillOval(14, 58, 68, 60)
    g.dispose()
    return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
}

/*
 * Wraps one deferred UI action as a no-argument function. The constructor stores a target, an
 * integer kind and an argument, and invoke casts both to the types that kind expects and runs that
 * branch. Kinds 0 to 11 call callbacks, launch view-model or sheet coroutines, update Compose
 * state, or act through an Android Context, and each returns Unit. Any other kind builds a map
 * from serial names to element indexes for a descriptor, and uses putOrThrow to reject a name that
 * is already taken.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.map.OrderUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.SerializationException
import ru.allelin.core.DriverBrief
import ru.allelin.core.Order
import ru.allelin.core.Place
import ru.allelin.core.ReleaseInfo
import ru.allelin.core.SavedAddress
import ru.allelin.core.SupportTicketSummary
import java.time.LocalDate
import java.util.Locale
import kotlin.math.roundToInt

// Действие без аргументов; конкретная ветка выбирается по kind
class DeferredAction(val target: Any?, val kind: Int, val argument: Any?) : () -> Any? {
    /**
     * Casts to function types are unchecked because of erasure, so a target of the wrong function
     * type fails only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalSerializationApi::class)
    override fun invoke(): Any? = when (kind) {
        0 -> {
        (target as (Place) -> Unit).invoke(argument as Place)
        Unit
        }
        1 -> {
        (target as (LocalDate) -> Unit).invoke(argument as LocalDate)
        Unit
        }
        2 -> {
        (target as (String) -> Unit).invoke(argument as String)
        Unit
        }
        3 -> {
        val id = (argument as SupportTicketSummary).id
        val viewModel = target as OrderViewModel
        // This runs in viewModelScope, so the load is cancelled if the view model is cleared
        // first.
        viewModel.viewModelScope.launch { viewModel.loadTicket(id, false) }
        Unit
        }
        4 -> {
        val phone = (argument as DriverBrief).phone
        OrderUtils.dialPhone(target as Context, phone)
        Unit
        }
        // A null target clears the state.
        5 -> {
        (argument as MutableState<Order?>).value = target as Order?
        Unit
        }
        6 -> {
        val addr = argument as SavedAddress
        val viewModel = target as OrderViewModel
        val aid = addr.id
        // A blank id launches nothing.
        if (aid.isNotBlank()) {
            viewModel.viewModelScope.launch { viewModel.deleteAddress(aid) }
        }
        Unit
        }
        7 -> {
        // Убираем элемент из списка последних или добавляем его, оставляя не больше пяти
        val recent = argument as MutableState<List<String>>
        val updated = recent.value
        val phone = target as String
        // A phone already in the list is removed. A new phone is appended and takeLast(5) drops
        // the oldest, so [a,b,c,d,e] plus f gives [b,c,d,e,f].
        recent.value = if (updated.contains(phone)) {
            recent.value - phone
        } else {
            (recent.value + phone).takeLast(5)
        }
        Unit
        }
        8 -> {
        val valState = argument as MutableIntState
        val newVal = valState.intValue
        val ctx = target as Context
        var pct = 100
        // Попытка применить новое значение к системному AudioManager
        val audio = ctx.getSystemService(AudioManager::class.java)
        if (audio != null) {
            val safe = newVal.coerceIn(0, 100)
            val streamMax = audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION).coerceAtLeast(1)
            // With 50 percent and a stream maximum of 7, 3.5 rounds to step 4. An input of 150 was
            // already clamped to 100.
            val mapped = (safe * streamMax / 100f).roundToInt().coerceIn(0, streamMax)
            var ok: Boolean
            try {
                // Устанавливаем громкость потока уведомлений
                audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, mapped, 0)
                val actual = audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
                // The stream may keep a different level than the one requested, so success is
                // judged by reading the level back.
                ok = actual == mapped
            } catch (_: Throwable) {
                ok = false
            }
            // Сохраняем результат
            ctx.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                .edit()
                .putInt("alertVolumePercent", safe)
                .putBoolean("alertVolumeStreamOk", ok)
                .apply()
        }
        // Читаем текущее значение обратно из AudioManager (чтобы показать актуальное)
        val audio2 = ctx.getSystemService(AudioManager::class.java)
        if (audio2 != null) {
            val streamMax2 = audio2.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION).coerceAtLeast(1)
            val cur2 = audio2.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
            // The state gets the level actually applied: step 4 of 7 reads back as 57. Without an
            // AudioManager the state stays at 100.
            pct = (cur2 * 100f / streamMax2).roundToInt().coerceIn(0, 100)
        }
        valState.intValue = pct
        Unit
        }
        9 -> {
        val state = argument as BottomSheetScaffoldState
        (target as CoroutineScope).launch { ExpandSheetCoroutine(state).invoke(this) }
        Unit
        }
        10 -> {
        val showState = target as MutableState<Boolean>
        // The flag is set before the callback runs, so the callback already sees it as true.
        showState.value = true
        (argument as () -> Unit).invoke()
        Unit
        }
        11 -> {
        val ctx = target as Context
        val info = argument as ReleaseInfo
        try {
            // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a non-Activity context. Any
            // failure here is swallowed.
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (_: Throwable) { }
        Unit
        }
        else -> {
        // Карта имён элементов (включая альтернативные из JsonNames) в их индексы
        val result = LinkedHashMap<String, Int>()
        val jsonCodec = argument as Json
        val configuration = jsonCodec.configuration
        val jsonNamesDescriptor = target as SerialDescriptor
        // Case folding applies only to enum descriptors, and only when the codec decodes enums
        // case-insensitively.
        val ignoreCase = configuration.decodeEnumsCaseInsensitive && jsonNamesDescriptor.kind == SerialKind.ENUM
        for (i in 0..<jsonNamesDescriptor.elementsCount) {
            // singleOrNull gives null both when there is no JsonNames and when there is more than
            // one, so in either case no alternative names are added.
            val jsonNames = jsonNamesDescriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull()
            jsonNames?.names?.forEach { name ->
                val rawName = if (ignoreCase) name.lowercase(Locale.ROOT) else name
                result.putOrThrow(jsonNamesDescriptor, rawName, i)
            }
            // The element's own name is added only in case-insensitive mode. It is lowercased with
            // Locale.ROOT so the keys don't depend on the device locale.
            val name = if (ignoreCase) jsonNamesDescriptor.getElementName(i).lowercase(Locale.ROOT) else null
            if (name != null) {
                result.putOrThrow(jsonNamesDescriptor, name, i)
            }
        }
        if (result.isEmpty()) emptyMap<String, Int>() else result
        }
    }
}

// kotlinx.serialization's JsonNamesMap.putOrThrow (private there): a name given twice is an error.
private fun MutableMap<String, Int>.putOrThrow(descriptor: SerialDescriptor, name: String, index: Int) {
    val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
    // Any repeat throws. For example, in case-insensitive mode an enum value A annotated
    // @JsonNames("a") adds "a", and then its lowercased own name "a" collides with it.
    if (name in this) {
        throw SerializationException(
            "The suggested name '$name' for $entity ${descriptor.getElementName(index)} is already one of the names for $entity " +
                "${descriptor.getElementName(getValue(name))} in $descriptor",
        )
    }
    this[name] = index
}


package app.compose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import app.ui.ClampValueCoroutine
import app.ui.DatePickerBlock
import app.ui.DeferredSheetCall
import app.ui.SemanticsDescriptionSetter
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope

/** Shared helpers of the screens, called from Kotlin and Java. */
object ComposeDecoder {
    /** Opens the page in a Custom Tab (the browser when none supports it); without a browser nothing opens. */
    @JvmStatic
    fun openCustomTab(context: Context, url: String) {
        val tab = CustomTabsIntent.Builder().build()
        // Outside an Activity the tab needs a task of its own.
        if (context !is Activity) {
            tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        runCatching { tab.launchUrl(context, Uri.parse(url)) }
    }

    private val monthNames = listOf(
        "января", "февраля", "марта", "апреля", "мая", "июня",
        "июля", "августа", "сентября", "октября", "ноября", "декабря",
    )

    /** The birth date (ISO yyyy-MM-dd) button; a tap opens or closes the day, month and year lists under it. Its recomposition runs DeferredSheetCall 1. */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    @ExplicitGroupsComposable
    fun birthDateField(birthDate: String, onBirthDate: (String) -> Unit, modifier: Modifier) {
        val composer = currentComposer.startRestartGroup(1134853061)
        val picked = runCatching { LocalDate.parse(birthDate) }.getOrNull()
        val shown = picked?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")).orEmpty()
        val open = rememberSaveable { mutableStateOf(false) }
        OutlinedButton(
            onClick = { open.value = !open.value },
            modifier = modifier.fillMaxWidth().semantics(properties = SemanticsDescriptionSetter(shown, 0)),
        ) { Text(if (shown.isBlank()) "Дата рождения" else "Дата рождения: $shown") }
        if (open.value) {
            datePicker(picked ?: LocalDate.of(LocalDate.now().year - 30, 1, 1), { open.value = false }, onBirthDate)
        }
        composer.endRestartGroup()?.updateScope(DeferredSheetCall(birthDate, onBirthDate, modifier, 0, 1) as (Composer, Int) -> Unit)
    }

    /** Day, month and year lists starting at [initial]; each choice goes to [onPick], a future date as "". */
    @JvmStatic
    @Composable
    fun datePicker(initial: LocalDate, onDismiss: () -> Unit, onPick: (String) -> Unit) {
        val today = LocalDate.now()
        val day = remember { mutableStateOf(initial.dayOfMonth) }
        val month = remember { mutableStateOf(initial.monthValue) }
        val year = remember { mutableStateOf(initial.year) }
        val dayCount = YearMonth.of(year.value, month.value).lengthOfMonth()
        // A shorter month lowers the chosen day to its last one.
        LaunchedEffect(dayCount, ClampValueCoroutine(dayCount, day, null) as suspend CoroutineScope.() -> Unit)
        val chosen = LocalDate.of(year.value, month.value, minOf(day.value, dayCount))
        LaunchedEffect(chosen) { onPick(if (chosen.isAfter(today)) "" else chosen.toString()) }
        DatePickerBlock(
            chosen.isAfter(today), chosen.dayOfMonth, dayCount, monthNames,
            (today.year downTo today.year - 100).toList(), day, month, year,
        )
    }
}

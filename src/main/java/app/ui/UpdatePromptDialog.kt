package app.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalContext

/** Offers the newer release found by the update check, until the user puts it off with "Позже". */
@Composable
fun UpdatePromptDialog(viewModel: OrderViewModel) {
    val updates = viewModel.updates
    // While the app is shown, on every resume: a pending install goes on, and the server is asked
    // for a newer release.
    val owner = LocalLifecycleOwner.current
    @Suppress("UNCHECKED_CAST")
    DisposableEffect(owner, updates, effect = UiCallbackLambda(owner, 6, updates) as DisposableEffectScope.() -> DisposableEffectResult)
    val release = updates.releaseInfo.value ?: return
    val prompt = updates.prompt
    if (prompt.isPostponed) return
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = prompt::later,
        title = { Text("Доступно обновление") },
        text = { Text(updates.statusMessage.value.ifEmpty { "Версия ${release.version} готова к установке" }) },
        // "Обновить" opens the download link, "Установить" downloads the package and starts its install.
        confirmButton = { UpdateActions(prompt, release, context) },
        dismissButton = { TextButton(onClick = viewModel::installUpdate) { Text("Установить") } },
    )
}

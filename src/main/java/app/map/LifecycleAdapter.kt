/*
 * One observer class serves two kinds of owner, picked by kind. Kind 0 treats the owner as an
 * UpdateManager and, on each resume, continues a pending install and starts an update check. Any
 * other kind treats the owner as a SavedStateRegistry and allows state saving only between start
 * and stop.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import kotlinx.coroutines.launch
import ru.allelin.core.ReleaseInfo

/**
 * kind must match the type of owner. For kind 0 a mismatch throws at the cast on the first
 * ON_RESUME; for other kinds it throws on the first event of any type.
 */
class LifecycleAdapter(val kind: Int, val owner: Any) : LifecycleEventObserver {

    // The else branch is SavedStateRegistry's own attach observer, which writes a library-internal flag.
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    val manager = owner as UpdateManager
                    val scope = manager.scope
                    // The pending install proceeds only once a release is known and the app may
                    // install packages. The flag is cleared before launching, so later resumes do
                    // not start it again.
                    if (manager.pendingInstall) {
                        val value: ReleaseInfo? = manager.release.value
                        if (value != null && manager.context.packageManager.canRequestPackageInstalls()) {
                            manager.pendingInstall = false
                            scope.launch(block = InstallUpdateTask(manager, value))
                        }
                    }
                    // A check is launched on every resume unless one is already running.
                    if (!manager.isCheckInProgress()) {
                        scope.launch(block = UpdateCheckTask(manager))
                    }
                }
            }
            else -> {
                val registry = owner as SavedStateRegistry
                if (event == Lifecycle.Event.ON_START) {
                    // isAllowingSavingState stays true from ON_START until ON_STOP and is untouched
                    // by other events.
                    registry.isAllowingSavingState = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    registry.isAllowingSavingState = false
                }
            }
        }
    }
}

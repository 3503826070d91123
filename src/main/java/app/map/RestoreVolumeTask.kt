package app.map

import android.media.AudioManager

/** Puts a boosted stream back to its earlier volume, unless the user changed it meanwhile. */
class RestoreVolumeTask(
    private val maxVolume: Int,
    private val am: AudioManager,
    val stream: Int,
    private val previousVolume: Int,
) : Runnable {
    override fun run() {
        if (AlertVolume.pendingRestore === this) AlertVolume.pendingRestore = null
        runCatching { if (am.getStreamVolume(stream) == maxVolume) am.setStreamVolume(stream, previousVolume, 0) }
    }
}

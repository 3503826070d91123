/*
 * Completion callback that replays a finished MediaPlayer from the start while the shared counter
 * is above 1, decrementing it each time. It releases the player once the counter reaches 1 or a
 * replay fails.
 */
package app.map

import android.media.MediaPlayer
import kotlin.jvm.internal.Ref

/**
 * Повтор звука: пока счётчик [state] больше 1, звук играет заново,
 * затем плеер освобождается.
 */
internal class LoopCompletionListener(private val state: Ref.IntRef) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        if (state.element > 1) {
            state.element -= 1
            runCatching {
                player.seekTo(0)
                player.start()
            }.onFailure {
                runCatching { player.release() }
            }
        } else {
            runCatching { player.release() }
        }
    }
}

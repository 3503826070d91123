/*
 * Stops and releases the shared OrderSounds player when the effect is disposed, clearing the
 * static field first so nothing else reaches a player that is being torn down.
 */
package app.ui;

import android.media.MediaPlayer;
import app.map.OrderSounds;
import androidx.compose.runtime.DisposableEffectResult;
import kotlin.ResultKt;

public final class MediaPlayerReleaser implements DisposableEffectResult {
    public MediaPlayerReleaser() {
    }

    @Override
    public final void dispose() {
        MediaPlayer mediaPlayer = OrderSounds.player;
        OrderSounds.player = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Throwable th) {
                // The throwable is wrapped and dropped, so release still runs even when stop
                // throws.
                ResultKt.createFailure(th);
            }
            try {
                mediaPlayer.release();
            } catch (Throwable th2) {
                ResultKt.createFailure(th2);
            }
        }
    }
}

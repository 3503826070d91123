package app.ui;

import android.media.MediaPlayer;
import app.map.OrderSounds;

public final class MediaPlayerReleaser implements L.H_2 {
    public MediaPlayerReleaser() {
    }

    @Override
    public final void a() {
        // The static field is cleared first, so a second call finds null and does nothing. Stop
        // and release are guarded separately, so release still runs when stop throws.
        MediaPlayer mediaPlayer = OrderSounds.player;
        OrderSounds.player = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Throwable th) {
                G2.a_2.b(th);
            }
            try {
                mediaPlayer.release();
            } catch (Throwable th2) {
                G2.a_2.b(th2);
            }
        }
    }
}

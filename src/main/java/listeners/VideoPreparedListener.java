/*
 * Hands each prepared MediaPlayer straight to start, so the subscription video begins playing as
 * soon as its source is ready.
 */
package listeners;

import android.media.MediaPlayer;

import com.cyrarex.app.aiphoto.best.fragment.SubscribeFragment;

/**
 * Plays the subscription screen's video once it is ready.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SubscribeFragment fragment;
    public final int type;

    public VideoPreparedListener(SubscribeFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Starts the player passed in by the callback; the stored fragment is not touched here.
        player.start();
    }
}

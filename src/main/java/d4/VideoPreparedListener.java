package d4;

import android.media.MediaPlayer;

import androidx.fragment.app.Fragment;

/**
 * Plays a screen's video in a loop once it is ready.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Fragment fragment;

    public VideoPreparedListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.setLooping(true);
        player.start();
    }
}

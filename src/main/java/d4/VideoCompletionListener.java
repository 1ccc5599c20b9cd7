package d4;

import android.media.MediaPlayer;

import androidx.fragment.app.Fragment;

/**
 * Plays a screen's video again from its start when it ends.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Fragment fragment;

    public VideoCompletionListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
        player.start();
    }
}

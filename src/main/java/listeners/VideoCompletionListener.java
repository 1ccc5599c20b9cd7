package listeners;

import android.media.MediaPlayer;
import android.net.Uri;

import com.cyrarex.app.aiphoto.best.fragment.SubscribeFragment;

/**
 * When a video of the subscription screen ends, plays the next of purchaseAnimRes, count[0]
 * counting the videos played, round and round.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SubscribeFragment fragment;
    public final int[] count;

    public VideoCompletionListener(SubscribeFragment fragment, int[] count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (fragment.g() == null) {
            return;
        }
        int res = fragment.purchaseAnimRes[count[0]++ % fragment.purchaseAnimRes.length];
        fragment.video.setVideoURI(Uri.parse("android.resource://" + fragment.g().getPackageName() + "/" + res));
        fragment.video.start();
    }
}

/*
 * Runs a chain of AI requests on a new thread, feeding each answer's image into the next request.
 * A video in the final answer is written to a file. Results go back to the main thread through the
 * fragment's handler. There, a photo id is stored and announced as a sticky event, and
 * ProcessActivity is asked to show and store the result. A read or write failure is reported to
 * the listener instead.
 */
package d1;

import android.graphics.Bitmap;
import android.util.Base64;

import b1.TaskHost;

import com.cyrarex.app.aiphoto.best.App;
import com.cyrarex.app.aiphoto.best.ProcessActivity;
import com.cyrarex.app.aiphoto.best.bean.SetPhotoMessage;
import com.cyrarex.app.aiphoto.best.fragment.ProcessingFragment;
import com.cyrarex.app.aiphoto.best.fragment.ProcessingListener;

import e1.TaskMessage;

import engine.AiService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the queued requests in order to the AI service off the main thread, each on the image the
 * previous one answered, and shows the last answer on the main thread.
 */
public class TaskQueue implements TaskHost {
    /**
     * Drained in FIFO order by process; poll removes each message as it is sent, so the queue is
     * empty once the loop ends.
     */
    public final Queue<TaskMessage> queue = new LinkedList<>();
    public final ProcessingListener listener;
    /**
     * The picked photo: it is the first request's input and, for steps 0 and 1, the before image.
     */
    public final Bitmap photo;

    public TaskQueue(ProcessingListener listener, Bitmap photo) {
        this.listener = listener;
        this.photo = photo;
    }

    @Override
    public void process() {
        // Read on the calling thread before the worker starts, so the posts below use that
        // fragment's handler.
        ProcessingFragment fragment = listener.processingFragment;
        new Thread(() -> {
            try {
                Bitmap image = photo;
                AiService.Answer answer = null;
                // Chaining: with messages A then B, A runs on photo and gives image1, then B runs
                // on image1 and gives image2. Only B's answer is kept.
                for (TaskMessage message = queue.poll(); message != null; message = queue.poll()) {
                    answer = AiService.handle(message.code, message.params, image);
                    image = answer.image;
                }
                String video = null;
                // Only the last answer's video is written out.
                if (answer.video != null) {
                    // The millisecond time in the name gives each run its own file in the app's
                    // private files directory.
                    File file = new File(App.instance.getFilesDir(), "anim_" + System.currentTimeMillis() + ".mp4");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(answer.video);
                    }
                    video = file.getAbsolutePath();
                }
                // Copied into effectively final locals because the posted lambda can only capture
                // those.
                AiService.Answer result = answer;
                String path = video;
                // Posted to the main thread because show touches the fragment, the event bus
                // subscribers and the activity's views.
                fragment.handler.post(() -> show(fragment, result, path));
            } catch (IOException e) {
                // The failure's message reaches the listener on the main thread, just as a success
                // would.
                fragment.handler.post(() -> listener.onError(e.getMessage()));
            }
        }).start();
    }

    private void show(ProcessingFragment fragment, AiService.Answer answer, String video) {
        // Stored and posted before the activity check, so the sticky SetPhotoMessage is kept for
        // later subscribers even if the screen is already gone.
        if (answer.photoId != null) {
            fragment.photoId = answer.photoId;
            EventBus.getDefault().postSticky(new SetPhotoMessage(answer.photoId, toBase64(answer.image)));
        }
        ProcessActivity activity = (ProcessActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        // Face animation has no before image to store, so an empty string goes in its place and
        // after carries the video path.
        if (fragment.step == 2) {
            activity.showResult(2, "", video, true);
        } else {
            activity.showResult(fragment.step, toBase64(photo), toBase64(answer.image), true);
        }
    }

    /**
     * Compresses to JPEG at quality 90, then Base64-encodes with DEFAULT flags, which break the
     * text into lines.
     */
    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}

/*
 * Drives the processing screen. onCreateView starts the progress animation, copies startTime to
 * the hosting ProcessActivity, launches a ProcessingTask on sourceUri in a new thread, and
 * registers for sticky EventBus messages. dispatchStep turns the current step into TaskMessage
 * entries on a TaskQueue and runs them. If there is no network, it instead stops the animation,
 * records a reason in App.pendingReasons and offers a retry dialog. onPhotoSet shows the source
 * image once a SetPhotoMessage carrying this fragment's photoId arrives.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import b.NetworkUtil;

import b1.ProcessingProgressListener;
import b1.TaskHost;

import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrarex.app.aiphoto.best.App;
import com.cyrarex.app.aiphoto.best.ProcessActivity;
import com.cyrarex.app.aiphoto.best.ProgressCardView;
import com.cyrarex.app.aiphoto.best.bean.SetPhotoMessage;
import com.cyrarex.app.aiphoto.best.dialog.ConfirmDialog;
import com.nm.photo.camera.R;

import d1.TaskQueue;

import e1.TaskMessage;

import com.bumptech.glide.Glide;

import g4.ProcessingTask;
import g4.RetryListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import o.TaskTypeNames;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;


/**
 * 处理界面
 */
@SuppressLint("NonConstantResourceId")
public class ProcessingFragment extends BaseFragment {

    /**
     * Delivers either the result bitmap or an error string.
     */
    public interface ResultCallback {
        void onSuccess(Bitmap result);

        void onError(String error);
    }

    public static final int INITIAL_STEP = 0;

    @BindView(R.id.progress)
    public ProgressCardView progress;
    @BindView(R.id.preview)
    public ImageView preview;

    public Uri sourceUri;
    public String photoId;

    public final Handler handler = new Handler();

    /**
     * Selects what dispatchStep sends: 0, 1 and 2 each have their own messages, and any other
     * value sends nothing even when online.
     */
    public int step;
    public String errorCode = "";
    public String errorMessage = "";

    /**
     * Type codes read by dispatchStep at orderIndex; orderIndex must stay within 0 to 9, or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    public final int[] stepOrder = {1, 3, 4, 7, 9, 2, 5, 6, 10, 8};

    public int orderIndex;

    public long startTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_processing, container, false);
        ButterKnife.bind(this, root);
        progress.setProgressListener(new ProcessingProgressListener(this));
        ProcessingListener listener = new ProcessingListener(this);
        startTime = System.currentTimeMillis();
        if (getActivity() != null) {
            // The host must be a ProcessActivity, or this cast throws ClassCastException.
            ProcessActivity activity = (ProcessActivity) getActivity();
            activity.startTime = startTime;
        }
        // Starts the progress animation
        ProgressCardView progressView = progress;
        // Setting running and resetting tick before posting restarts the animation from zero;
        // ticker first runs 50 ms later on this thread's looper.
        progressView.running = true;
        Handler tickHandler = new Handler();
        progressView.tick = 0;
        tickHandler.postDelayed(progressView.ticker, 50L);
        new Thread(new ProcessingTask(this, sourceUri, listener)).start();
        // Because onPhotoSet is sticky, registering here still delivers the most recent
        // SetPhotoMessage even if it was posted before this call.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Stops the photo messages if no matching one came
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * taskHost must be a TaskQueue, since every online branch casts it. Step 0 queues code 1, and
     * step 1 queues code 8 and then code 5. Step 2 queues one message whose params carry the type
     * name for stepOrder[orderIndex]. Any other step returns before process() is called.
     */
    public static void dispatchStep(ProcessingFragment fragment, TaskHost taskHost) {
        if (fragment.getContext() != null && NetworkUtil.isNetworkAvailable(fragment.getContext())) {
            TaskQueue taskQueue;
            if (fragment.step == 0) {
                taskQueue = (TaskQueue) taskHost;
                taskQueue.queue.offer(new TaskMessage(1, null));
            } else if (fragment.step == 1) {
                taskQueue = (TaskQueue) taskHost;
                taskQueue.queue.offer(new TaskMessage(8, null));
                taskQueue.queue.offer(new TaskMessage(5, null));
            } else {
                if (fragment.step != 2) {
                    return;
                }
                // For example, orderIndex 2 reads stepOrder[2] = 4, so the type is
                // TaskTypeNames.nameOf(4). A known photoId is added to the params under code 10;
                // without one, code 9 carries only the type.
                String id = fragment.photoId;
                if (id != null) {
                    int type = fragment.stepOrder[fragment.orderIndex];
                    taskQueue = (TaskQueue) taskHost;
                    HashMap params = new HashMap<>();
                    params.put("type", TaskTypeNames.nameOf(type));
                    params.put("photoId", id);
                    taskQueue.queue.offer(new TaskMessage(10, params));
                } else {
                    int type = fragment.stepOrder[fragment.orderIndex];
                    taskQueue = (TaskQueue) taskHost;
                    HashMap params = new HashMap<>();
                    params.put("type", TaskTypeNames.nameOf(type));
                    taskQueue.queue.offer(new TaskMessage(9, params));
                }
            }
            taskQueue.process();
        } else {
            // This branch covers both no network and a detached fragment. It records a (step error
            // key, "disconnection") pair; for example, step 1 records ("cenhance_render_error",
            // "disconnection"), and steps outside 0 to 2 record an empty key.
            fragment.progress.running = false;
            String error;
            if (fragment.step == 0) {
                error = "colorize_render_error";
            } else if (fragment.step == 1) {
                error = "cenhance_render_error";
            } else if (fragment.step == 2) {
                error = "faceanim_render_error";
            } else {
                error = "";
            }
            App.pendingReasons
                    .add(new Pair<>(error, "disconnection"));
            if (fragment.getActivity() != null) {
                // The retry dialog is shown only while an activity is attached, and RetryListener
                // receives the same fragment and taskHost.
                new ConfirmDialog(fragment.getActivity(), R.string.network_tip, R.string.RETRY,
                        new RetryListener(fragment, taskHost)
                ).show();
            }
        }
    }

    /**
     * Delivery on the main thread lets the handler load into preview directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPhotoSet(SetPhotoMessage message) {
        // A null photo id in the message throws here. Messages for other photos are ignored, and
        // the fragment stays registered until it is destroyed.
        if (message.getPhotoId().equals(photoId)) {
            String image = message.getPhotoImage();
            byte[] imageBytes = Base64.decode(image, Base64.DEFAULT);
            Bitmap sourceBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            Glide.with(preview).load(sourceBitmap).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(this.preview);
            // After the first match, later SetPhotoMessages, even for the same photo, are not
            // handled.
            EventBus.getDefault().unregister(this);
        }
    }
}

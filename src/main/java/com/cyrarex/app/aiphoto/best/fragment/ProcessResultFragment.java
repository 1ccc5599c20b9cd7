/*
 * Shows a before/after comparison of a processed photo and lets the user save or share the result.
 * The Base64 strings in beforeImage and afterImage must be set before onCreateView runs, for
 * example by saveHistory. If both are present, onCreateView decodes them, loads the before bitmap
 * into source and thumbnail and the after bitmap into preview, and attaches the comparison touch
 * handler and the save button. If either is missing, the layout is inflated with no images or
 * listeners. saveHistory can also store the pair as a History row and announce the change on the
 * EventBus. saveToGallery and shareBitmap both write a JPEG into the public DCIM directory, and
 * onRequestPermissionsResult replays one of them once write permission is granted.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrarex.app.aiphoto.best.App;
import com.cyrarex.app.aiphoto.best.bean.History;
import com.cyrarex.app.aiphoto.best.bean.UpdateHistoryMessage;
import com.nm.photo.camera.R;

import d4.ResultLayoutTask;

import com.bumptech.glide.Glide;

import g.FileNameFormatter;

import g4.ControllerTouchListener;
import g4.SaveClickListener2;

import org.greenrobot.eventbus.EventBus;

import i4.HistoryDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 处理结果界面
 */
@SuppressLint("NonConstantResourceId")
public class ProcessResultFragment extends BaseFragment {
    /**
     * Starting value for both state and saveAction; onRequestPermissionsResult treats every
     * saveAction other than 1, including this 0, as a share.
     */
    public static final int DEFAULT_STATE = 0;

    @BindView(R.id.controller)
    public ImageView controller;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.source)
    public ImageView source;
    @BindView(R.id.preview)
    public ImageView preview;
    @BindView(R.id.container)
    public CardView container;
    @BindView(R.id.source_frame)
    public AbsoluteLayout sourceFrame;
    @BindView(R.id.before_label)
    public CardView beforeLabel;
    @BindView(R.id.after_label)
    public CardView afterLabel;
    @BindView(R.id.save)
    public CardView save;
    @BindView(R.id.thumbnail)
    public ImageView thumbnail;
    @BindView(R.id.thumbnail_container)
    public CardView thumbnailContainer;

    /**
     * Base64-encoded image bytes; onCreateView decodes and displays anything only when both are
     * non-null.
     */
    public String beforeImage;
    public String afterImage;

    /**
     * Decoded after image and the bitmap that the permission callback saves or shares. It stays
     * null until onCreateView decodes afterImage, and BitmapFactory also yields null for bytes it
     * cannot decode.
     */
    public Bitmap resultBitmap;

    public int state = DEFAULT_STATE;

    /**
     * Chooses which action runs after permission is granted: 1 saves to the gallery, and any other
     * value shares.
     */
    public int saveAction = DEFAULT_STATE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_process_result, group, false);
        ButterKnife.bind(this, root);
        if (beforeImage != null && afterImage != null) {
            controller.setOnTouchListener(new ControllerTouchListener(this));
            // Base64.decode throws IllegalArgumentException on malformed input, so a bad string
            // fails view creation here.
            byte[] beforeBytes = Base64.decode(beforeImage, Base64.DEFAULT);
            Bitmap before = BitmapFactory.decodeByteArray(beforeBytes, 0, beforeBytes.length);
            byte[] afterBytes = Base64.decode(afterImage, Base64.DEFAULT);
            resultBitmap = BitmapFactory.decodeByteArray(afterBytes, 0, afterBytes.length);
            // The same before bitmap is center-cropped into both the comparison view and the
            // thumbnail. Loading through App.instance ties these Glide requests to the application
            // rather than to this fragment's lifecycle.
            Glide.with(App.instance).load(before).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(source);
            Glide.with(App.instance).load(before).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(thumbnail);
            Glide.with(App.instance).load(resultBitmap).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(preview);
            // Posting to the container's queue runs the task after onCreateView has returned and
            // the view is attached, not during inflation.
            container.post(new ResultLayoutTask(this));
            save.setOnClickListener(new SaveClickListener2(this, getActivity()));
        }
        return root;
    }

    /**
     * Keeps the before image still while the divider moves. sourceFrame's left edge is placed
     * dp_32 pixels left of line, and source is laid out with the opposite offset. Example:
     * line.getLeft() = 300 and shift = 40 put the frame at 260 and source at -260 to width-260
     * inside it, which is 0 to width in the frame's parent.
     */
    public final void alignSourceToLine() {
        int shift = getResources().getDimensionPixelSize(R.dimen.dp_32);
        sourceFrame.layout(line.getLeft() - shift, sourceFrame.getTop(), sourceFrame.getRight(), sourceFrame.getBottom());
        source.layout(-line.getLeft() + shift, source.getTop(), container.getWidth() - line.getLeft() + shift, source.getBottom());
    }

    /**
     * Always stores both strings for later display. It writes a History row, stamped with the
     * current time and using feature as its type, only when both strings are non-null and
     * addToHistory is true. UpdateHistoryMessage is posted after the put, so subscribers that
     * reload history already see the new row.
     */
    public void saveHistory(int feature, String before, String after, boolean addToHistory) {
        beforeImage = before;
        afterImage = after;

        if (before != null && after != null && addToHistory) {
            HistoryDao historyBox = App.boxStore.getDao(History.class);
            History history = new History();
            history.setBefore(before);
            history.setAfter(after);
            history.setDate(System.currentTimeMillis());
            history.setType(feature);
            historyBox.put(history);

            EventBus.getDefault().post(new UpdateHistoryMessage());
        }
    }

    public final void saveToGallery(Bitmap bitmap) {
        // The file name is AIPhoto_ followed by System.currentTimeMillis(), formatted with the
        // device locale.
        String now = String.format(Locale.getDefault(), "AIPhoto_%d", System.currentTimeMillis());
        String path = null;
        if (getContext() != null) {
            // No permission check is made here; onRequestPermissionsResult calls this only after
            // WRITE_EXTERNAL_STORAGE is confirmed.
            File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            String photoPath = FileNameFormatter.join(now, ".jpg");
            File saveFile = new File(dcim, photoPath);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
                // Quality 100 is the highest JPEG setting. An IOException while opening, flushing
                // or closing the stream is printed, and the method returns before the scan
                // broadcast and the toast.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The media-scanner broadcast asks the system to index the new file so that gallery
            // apps list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(saveFile);
            intent.setData(uri);
            getContext().sendBroadcast(intent);
            path = saveFile.getAbsolutePath();
        }

        // path is set only when a context was available above and the file was written.
        if (path != null) {
            Toast.makeText(getContext(), path + " save success", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the file the same way as saveToGallery but skips the scan broadcast, then offers the
     * JPEG to other apps through an ACTION_SEND chooser.
     */
    public final void shareBitmap(Bitmap bitmap) {
        String now = String.format(Locale.getDefault(), "AIPhoto_%d", System.currentTimeMillis());
        String path = null;
        if (getContext() != null) {
            File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            String photoPath = FileNameFormatter.join(now, ".jpg");
            File saveFile = new File(dcim, photoPath);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            path = saveFile.getAbsolutePath();
        }
        if (getContext() != null && path != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            Uri res;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                res = FileProvider.getUriForFile(getContext(), "com.nm.photo.camera.fileprovider", new File(path));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                res = Uri.fromFile(new File(path));
            }

            intent.putExtra(Intent.EXTRA_STREAM, res);
            startActivity(Intent.createChooser(intent, ""));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, and nothing happens if the permission is still denied.
        if (requestCode == 1 && getContext() != null) {
            int res = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (res == PackageManager.PERMISSION_GRANTED) {
                if (saveAction == 1) {
                    saveToGallery(resultBitmap);
                } else {
                    shareBitmap(resultBitmap);
                }
            }
        }
    }
}

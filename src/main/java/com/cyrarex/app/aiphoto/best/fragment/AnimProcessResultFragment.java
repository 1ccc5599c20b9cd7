/*
 * Plays a finished video result and lets the user share it or copy it into the public DCIM folder.
 * addHistory has to run before onCreateView, because the video and the save button are wired only
 * when videoPath is already set. When addToHistory is true, addHistory also stores a History row
 * and posts UpdateHistoryMessage, which HistoryFragment.updateData subscribes to. The permission
 * callback for request code 1 then picks saving or sharing from pendingAction.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrarex.app.aiphoto.best.App;
import com.cyrarex.app.aiphoto.best.bean.History;
import com.cyrarex.app.aiphoto.best.bean.UpdateHistoryMessage;
import com.nm.photo.camera.R;

import g.FileNameFormatter;

import d4.VideoCompletionListener;
import d4.VideoPreparedListener;

import g4.SaveClickListener;

import i4.HistoryDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class AnimProcessResultFragment extends BaseFragment {
    @BindView(R.id.video)
    public VideoView video;
    @BindView(R.id.save)
    public CardView save;
    public String videoPath;
    /**
     * Read by onRequestPermissionsResult: 1 means save to the gallery, and any other value,
     * including the default 0, means share.
     */
    public int pendingAction = 0;

    /**
     * Always stores result as videoPath, even when it is null or addToHistory is false. Only a
     * non-null result with addToHistory true writes a History row, stamped with the current time
     * and with process as its type.
     */
    public void addHistory(int process, String result, boolean addToHistory) {
        videoPath = result;
        if (result != null && addToHistory) {
            HistoryDao box = App.boxStore.getDao(History.class);
            History history = new History();
            history.setBefore("");
            history.setAfter(result);
            history.setDate(System.currentTimeMillis());
            history.setType(process);
            box.put(history);
            // Posted after the put, so subscribers that reload from the DAO see the new row.
            EventBus.getDefault().post(new UpdateHistoryMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup group, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_anim_process_result, group, false);
        ButterKnife.bind(this, view);
        // With no videoPath the view is returned unwired: it has no video source and no click
        // handler on save.
        if (videoPath != null) {
            video.setOnPreparedListener(new VideoPreparedListener(this));
            video.setOnCompletionListener(new VideoCompletionListener(this));
            Context context = g();
            if (context != null) {
                // The video is read through the FileProvider authority made from the package name
                // plus ".fileprovider". videoPath must therefore lie under a path that provider
                // exposes, or getUriForFile throws IllegalArgumentException.
                video.setVideoURI(FileProvider.getUriForFile(g(), g().getPackageName() + ".fileprovider", new File(videoPath)));
            }

            save.setOnClickListener(new SaveClickListener(this, 0));
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // Acts only when the permission is actually granted at this moment; a denial or any other
        // request code does nothing.
        if (requestCode == 1 && g() != null && ContextCompat.checkSelfPermission(g(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                saveToGallery();
            } else {
                shareVideo();
            }
        }
    }
    /**
     * Sends videoPath as an mp4 stream through a chooser with an empty title. Nothing happens when
     * g() returns null or there is no path.
     */
    public final void shareVideo() {
        Context context = g();
        if (context != null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/mp4");
            if (videoPath == null) {
                return;
            }
            // From Android 7.0 on, file URIs handed to other apps are rejected, so the file goes
            // out as a content URI with a temporary read grant. Older versions get a plain file
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                share.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(g(),
                                "com.nm.photo.camera.fileprovider"
                                , new File(videoPath)));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
            }

            startActivity(Intent.createChooser(share, ""));
        }
    }

    /**
     * Copies the video into DCIM under a name built from "AIPhoto_", the current epoch
     * milliseconds and ".mp4". It then asks the media scanner to index the copy and shows its path
     * in a toast.
     */
    public final void saveToGallery() {
        String time = String.format(Locale.getDefault(), "AIPhoto_%d", System.currentTimeMillis());
        File file;
        String absolutePath = null;
        Context context = g();

        if (context != null) {
            File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            file = new File(dcim, FileNameFormatter.join(time, ".mp4"));

            if (videoPath != null) {
                try {
                    InputStream inputStream = g().getContentResolver().openInputStream(FileProvider.getUriForFile(g(), g().getPackageName() + ".fileprovider", new File(videoPath)));
                    try {
                        byte[] buffer = new byte[8192];
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            // Copies in 8 KB chunks until read returns -1 at the end of the
                            // stream.
                            for (int count; (count = inputStream.read(buffer)) != -1; ) {
                                fileOutputStream.write(buffer, 0, count);
                            }
                            fileOutputStream.flush();
                        } finally {
                            // Closing in finally releases the output file even if a write fails
                            // partway.
                            fileOutputStream.close();
                        }
                    } catch (Throwable th) {
                        // On any failure the input stream is closed too, and a close error is
                        // attached as suppressed so the first error is the one that propagates.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable th1) {
                                th.addSuppressed(th1);
                            }
                        }
                        throw th;
                    }
                    // Close on the normal path; the catch above covers only failures inside the
                    // copy.
                    inputStream.close();
                } catch (IOException e) {
                    // An IOException while opening, copying or closing ends the method with no
                    // scan broadcast and no toast.
                    e.printStackTrace();
                    return;
                }
                // The scan broadcast lets the gallery pick up the new file without waiting for a
                // full rescan.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file));
                g().sendBroadcast(intent);
                absolutePath = file.getAbsolutePath();
            }

        }

        // Set only when both the context and videoPath were non-null and the copy was written.
        if (absolutePath != null) {
            Toast.makeText(g(), absolutePath + " save success", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Receives the result of a ProcessingFragment run and decides what follows. On success with
 * neither a bitmap nor a photo id, it offers a confirm dialog that either opens DetailActivity
 * with the current step or only finishes. Otherwise it shows any bitmap as a center-cropped
 * preview and sends ProcessEngine a request built from the static ProcessingConfig values, with a
 * BitmapCallback holding this listener and the bitmap. On error it stops the fragment's progress
 * and shows the message.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import com.cyrarex.app.aiphoto.best.App;
import com.cyrarex.app.aiphoto.best.DetailActivity;
import com.cyrarex.app.aiphoto.best.dialog.ConfirmDialog;
import com.nm.photo.camera.R;

import engine.EngineRequest;
import engine.ProcessEngine;

import processing.BitmapCallback;
import processing.ProcessingConfig;

public class ProcessingListener implements ProcessingFragment.ResultCallback {


    public final ProcessingFragment processingFragment;

    public ProcessingListener(ProcessingFragment processingFragment) {
        this.processingFragment = processingFragment;
    }

    @Override
    public void onSuccess(Bitmap output) {
        // A null bitmap together with a null photo id means nothing can go on; a null bitmap that
        // has a photo id still reaches the engine below.
        boolean oversizeImage = output == null && processingFragment.photoId == null;
        if (oversizeImage) {
            // When c() is null no dialog is shown, but the method still returns here.
            if (processingFragment.c() != null) {
                new ConfirmDialog(processingFragment.c(), R.string.image_oversize_tip, R.string.REPLACE, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(processingFragment.g(), DetailActivity.class);
                        intent.putExtra("process", processingFragment.step);
                        processingFragment.startActivity(intent);
                        processingFragment.c().finish();
                    }

                    @Override
                    public void onCancel() {
                        processingFragment.c().finish();
                    }
                }).show();
            }
            return;
        }


        // Only the preview depends on the bitmap; the engine request is sent even when output is
        // null.
        if(output != null) {
            Glide.with(App.instance).load(output).apply(RequestOptions.bitmapTransform(new CenterCrop())
            ).into(processingFragment.preview);
        }

        EngineRequest request = new EngineRequest(null);
        request.method = ProcessingConfig.method;
        request.config = ProcessingConfig.config;
        ProcessEngine.process(App.instance, request
                , new BitmapCallback(this,
                        output));
    }

    @Override
    public void onError(String error) {
        // The AI service failed: the progress stops and the user is told why.
        processingFragment.progress.running = false;
        Toast.makeText(App.instance, error, Toast.LENGTH_LONG).show();
    }
}

/*
 * Binds the progress and preview views of a ProcessingFragment layout and sets them back to null
 * on unbind. A missing id or wrong view type throws during construction, and a second unbind
 * throws IllegalStateException because the target field is cleared first.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrarex.app.aiphoto.best.ProgressCardView;
import com.nm.photo.camera.R;

public class ProcessingFragment_ViewBinding implements Unbinder {
  public ProcessingFragment target;

  public ProcessingFragment_ViewBinding(ProcessingFragment target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressCardView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProcessingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.preview = null;
  }
}

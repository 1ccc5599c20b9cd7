/*
 * Binds eleven views of a ProcessResultFragment layout into its public fields and sets each of
 * them back to null on unbind. line is fetched with findRequiredView and kept as a plain View,
 * while every other view is cast to its declared class. A missing id or a wrong view type throws
 * while the binding is being constructed, before the fragment uses any of these views.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nm.photo.camera.R;

public class ProcessResultFragment_ViewBinding implements Unbinder {
  public ProcessResultFragment target;

  public ProcessResultFragment_ViewBinding(ProcessResultFragment target, View source) {
    this.target = target;

    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", ImageView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CardView.class);
    target.sourceFrame = Utils.findRequiredViewAsType(source, R.id.source_frame, "field 'sourceFrame'", AbsoluteLayout.class);
    target.beforeLabel = Utils.findRequiredViewAsType(source, R.id.before_label, "field 'beforeLabel'", CardView.class);
    target.afterLabel = Utils.findRequiredViewAsType(source, R.id.after_label, "field 'afterLabel'", CardView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", CardView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.thumbnailContainer = Utils.findRequiredViewAsType(source, R.id.thumbnail_container, "field 'thumbnailContainer'", CardView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so the views are cleared once
    // and a repeated unbind throws IllegalStateException rather than a NullPointerException.
    ProcessResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.controller = null;
    target.line = null;
    target.source = null;
    target.preview = null;
    target.container = null;
    target.sourceFrame = null;
    target.beforeLabel = null;
    target.afterLabel = null;
    target.save = null;
    target.thumbnail = null;
    target.thumbnailContainer = null;
  }
}

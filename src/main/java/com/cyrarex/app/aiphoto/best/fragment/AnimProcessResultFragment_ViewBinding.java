/*
 * Connects AnimProcessResultFragment's save and video fields to views in an inflated layout, and
 * clears them again. The constructor throws if either id is missing or its view has the wrong
 * type. unbind nulls both fields and throws if it runs a second time.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.view.View;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nm.photo.camera.R;

public class AnimProcessResultFragment_ViewBinding implements Unbinder {
  public AnimProcessResultFragment target;
  
  public AnimProcessResultFragment_ViewBinding(AnimProcessResultFragment target, View source) {
    this.target = target;
    
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", CardView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", VideoView.class);
  }
  
  @Override
  public void unbind() {
    AnimProcessResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    this.target = null;
    
    target.save = null;
    target.video = null;
  }
}

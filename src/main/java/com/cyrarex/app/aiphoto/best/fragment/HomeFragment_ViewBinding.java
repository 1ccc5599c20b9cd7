/*
 * Binds six views of a HomeFragment layout into that fragment's fields when constructed, and sets
 * those fields back to null on unbind. Utils.findRequiredViewAsType throws if an id is missing
 * from the source view or the view is not of the requested class, so a mismatched layout fails as
 * soon as the binding is created.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nm.photo.camera.R;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.colorize = Utils.findRequiredViewAsType(source, R.id.colorize, "field 'colorize'", CardView.class);
    target.enhance = Utils.findRequiredViewAsType(source, R.id.enhance, "field 'enhance'", CardView.class);
    target.anim = Utils.findRequiredViewAsType(source, R.id.anim, "field 'anim'", CardView.class);
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", FrameLayout.class);
    target.proAnim = Utils.findRequiredViewAsType(source, R.id.pro_anim, "field 'proAnim'", ImageView.class);
    target.faceVideo = Utils.findRequiredViewAsType(source, R.id.face_video, "field 'faceVideo'", VideoView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The target is copied to a local and the field is nulled before the views are cleared, so
    // only the first unbind does any work and any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorize = null;
    target.enhance = null;
    target.anim = null;
    target.subscribe = null;
    target.proAnim = null;
    target.faceVideo = null;
  }
}

/*
 * Binds HistoryFragment's five view fields (recycler, subscribe, settings, subscribeAnim and
 * subscribeContainer) from an inflated layout and clears them again. Each lookup throws if its id
 * is missing or the view has another type, so the layout must contain all five. unbind nulls every
 * field and throws IllegalStateException if the bindings were already cleared.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nm.photo.camera.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  public HistoryFragment target;
  
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;
    
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", ImageView.class);
    target.settings = Utils.findRequiredViewAsType(source, R.id.settings, "field 'settings'", ImageView.class);
    target.subscribeAnim = Utils.findRequiredViewAsType(source, R.id.subscribe_anim, "field 'subscribeAnim'", ImageView.class);
    target.subscribeContainer = Utils.findRequiredViewAsType(source, R.id.subscribe_container, "field 'subscribeContainer'", FrameLayout.class);
  }
  
  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    // target is cleared before the fields, so a second unbind fails at the check above instead of
    // nulling the fields again.
    this.target = null;
    
    target.recycler = null;
    target.subscribe = null;
    target.settings = null;
    target.subscribeAnim = null;
    target.subscribeContainer = null;
  }
}

/*
 * Binds GuideFragment's five view fields from an inflated layout and clears them again. The title
 * id comes from butterknife's R, matching the @BindView on that field, while the other four ids
 * use the app's R. Each lookup throws if its id is missing or the view has another type. unbind
 * nulls every field and throws IllegalStateException if the bindings were already cleared.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GuideFragment_ViewBinding implements Unbinder {
  public GuideFragment target;
  
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;
    
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.nextPage = Utils.findRequiredViewAsType(source, com.nm.photo.camera.R.id.next_page, "field 'nextPage'", CardView.class);
    target.nextPageContainer = Utils.findRequiredViewAsType(source, com.nm.photo.camera.R.id.next_page_container, "field 'nextPageContainer'", FrameLayout.class);
    target.card = Utils.findRequiredViewAsType(source, com.nm.photo.camera.R.id.card, "field 'card'", CardView.class);
    target.video = Utils.findRequiredViewAsType(source, com.nm.photo.camera.R.id.video, "field 'video'", VideoView.class);
  }
  
  @Override
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    // target is cleared before the fields, so a second unbind fails at the check above instead of
    // nulling the fields again.
    this.target = null;
    
    target.title = null;
    target.nextPage = null;
    target.nextPageContainer = null;
    target.card = null;
    target.video = null;
  }
}

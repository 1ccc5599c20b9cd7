/*
 * Binds and releases the SubscribeFragment views. The constructor looks up each view by id in the
 * given root and stores it in the matching public field of the fragment. Unbind nulls those fields
 * again and can run only once per binding.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nm.photo.camera.R;

public class SubscribeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null once unbind has run.
   */
  public SubscribeFragment target;

  /**
   * Required lookups fail at once with an exception naming the field when an id is missing,
   * instead of leaving a null field to fail later.
   */
  public SubscribeFragment_ViewBinding(SubscribeFragment target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.subscribeMonth = Utils.findRequiredViewAsType(source, R.id.subscribe_month, "field 'subscribeMonth'", LinearLayout.class);
    target.subscribeYear = Utils.findRequiredViewAsType(source, R.id.subscribe_year, "field 'subscribeYear'", LinearLayout.class);
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", CardView.class);
    target.subscribeContainer = Utils.findRequiredViewAsType(source, R.id.subscribe_container, "field 'subscribeContainer'", FrameLayout.class);
    target.freeLabel = Utils.findRequiredViewAsType(source, R.id.free_label, "field 'freeLabel'", TextView.class);
    target.continueLabel = Utils.findRequiredViewAsType(source, R.id.continue_label, "field 'continueLabel'", TextView.class);
    target.monthPrice = Utils.findRequiredViewAsType(source, R.id.month_price, "field 'monthPrice'", TextView.class);
    target.yearPrice = Utils.findRequiredViewAsType(source, R.id.year_price, "field 'yearPrice'", TextView.class);
    target.just = Utils.findRequiredViewAsType(source, R.id.just, "field 'just'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", VideoView.class);
    // The placeholder is a plain View, so it needs no cast to a view type.
    target.placeholder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
    target.restorePurchases = Utils.findRequiredViewAsType(source, R.id.restore_purchases, "field 'restorePurchases'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscribeFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the fragment outlive its view hierarchy without holding on to
    // the views.
    target.close = null;
    target.subscribeMonth = null;
    target.subscribeYear = null;
    target.subscribe = null;
    target.subscribeContainer = null;
    target.freeLabel = null;
    target.continueLabel = null;
    target.monthPrice = null;
    target.yearPrice = null;
    target.just = null;
    target.video = null;
    target.placeholder = null;
    target.restorePurchases = null;
  }
}

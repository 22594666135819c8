/*
 * Binds a KUSSessionViewHolder's widget fields to views found by id in a given root view, and
 * later clears them again. The constructor looks up each required view and casts it to the field's
 * type, failing with the quoted field description if an id is absent. unbind then nulls every
 * field and drops the target, so it can run only once per binding.
 */
package com.dranebex.kustomersdk.ViewHolders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranebex.kustomersdk.R;

public class KUSSessionViewHolder_ViewBinding implements Unbinder {
  private KUSSessionViewHolder target;

  public KUSSessionViewHolder_ViewBinding(KUSSessionViewHolder target, View source) {
    this.target = target;
    target.tvSessionTitle = Utils.findRequiredViewAsType(source, R.id.tvSessionTitle, "field 'tvSessionTitle'", TextView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.flAvatar, "field 'imageLayout'", FrameLayout.class);
    target.tvSessionDate = Utils.findRequiredViewAsType(source, R.id.tvSessionDate, "field 'tvSessionDate'", TextView.class);
    target.tvSessionSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSessionSubtitle, "field 'tvSessionSubtitle'", TextView.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvUnreadCount, "field 'tvUnreadCount'", TextView.class);
    // closedView is looked up without a type cast, so any View subclass under that id fits.
    target.closedView = Utils.findRequiredView(source, R.id.closedView, "field 'closedView'");
  }

  @Override
  public void unbind() {
    KUSSessionViewHolder target = this.target;
    // Because the target is cleared on the next line, a repeated unbind finds null here and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSessionTitle = null;
    target.imageLayout = null;
    target.tvSessionDate = null;
    target.tvSessionSubtitle = null;
    target.tvUnreadCount = null;
    target.closedView = null;
  }
}

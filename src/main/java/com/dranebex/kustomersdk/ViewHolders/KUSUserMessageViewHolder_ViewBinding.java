/*
 * Connects a KUSUserMessageViewHolder's fields to the widgets of its inflated message row,
 * covering the text, date and attachment controls. The constructor must run first, resolving each
 * id in the source view and casting the result to the field's type; a missing id raises an error
 * naming the field. unbind is the matching teardown, nulling every field and refusing a second
 * call.
 */
package com.dranebex.kustomersdk.ViewHolders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranebex.kustomersdk.R;
import com.dranebex.kustomersdk.Views.KUSSquareFrameLayout;

public class KUSUserMessageViewHolder_ViewBinding implements Unbinder {
  private KUSUserMessageViewHolder target;

  public KUSUserMessageViewHolder_ViewBinding(KUSUserMessageViewHolder target, View source) {
    this.target = target;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.ivAttachmentImage = Utils.findRequiredViewAsType(source, R.id.ivAttachmentImage, "field 'ivAttachmentImage'", ImageView.class);
    target.attachmentLayout = Utils.findRequiredViewAsType(source, R.id.attachmentLayout, "field 'attachmentLayout'", FrameLayout.class);
    target.progressBarImage = Utils.findRequiredViewAsType(source, R.id.progressBarImage, "field 'progressBarImage'", ProgressBar.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", ImageView.class);
    target.ivAttachmentType = Utils.findRequiredViewAsType(source, R.id.ivAttachmentType, "field 'ivAttachmentType'", ImageView.class);
    target.tvAttachmentName = Utils.findRequiredViewAsType(source, R.id.tvAttachmentName, "field 'tvAttachmentName'", TextView.class);
    // The layout must declare this id as KUSSquareFrameLayout or a subclass of it; a plain
    // FrameLayout there would fail the typed lookup.
    target.imageAttachmentLayout = Utils.findRequiredViewAsType(source, R.id.imageAttachmentLayout, "field 'imageAttachmentLayout'", KUSSquareFrameLayout.class);
  }

  @Override
  public void unbind() {
    KUSUserMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields means any later unbind sees null and throws, so the
    // teardown runs at most once per binding.
    this.target = null;

    target.tvMessage = null;
    target.tvDate = null;
    target.ivAttachmentImage = null;
    target.attachmentLayout = null;
    target.progressBarImage = null;
    target.retry = null;
    target.ivAttachmentType = null;
    target.tvAttachmentName = null;
    target.imageAttachmentLayout = null;
  }
}

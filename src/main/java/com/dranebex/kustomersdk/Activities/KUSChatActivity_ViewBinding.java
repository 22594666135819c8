/*
 * Finds the chat screen's views by resource id in the given root view and stores them in the
 * target activity's fields, after the base binding has set its own. Two views, the
 * new-conversation text and the end-chat button, also get click listeners that call back into the
 * activity. All lookups run in the constructor, so every field is set once it returns.
 */
package com.dranebex.kustomersdk.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dranebex.kustomersdk.BaseClasses.KUSBaseActivity_ViewBinding;
import com.dranebex.kustomersdk.R;
import com.dranebex.kustomersdk.Views.KUSEmailInputView;
import com.dranebex.kustomersdk.Views.KUSInputBarView;
import com.dranebex.kustomersdk.Views.KUSMLFormValuesPickerView;
import com.dranebex.kustomersdk.Views.KUSOptionsPickerView;

public class KUSChatActivity_ViewBinding extends KUSBaseActivity_ViewBinding {
  public KUSChatActivity_ViewBinding(final KUSChatActivity target, View source) {
    // Base bindings run first, so fields shared with the base activity are ready before the
    // chat-specific ones.
    super(target, source);

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted string only names the field in that error.
    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rvMessages, "field 'rvMessages'", RecyclerView.class);
    target.emailInputView = Utils.findRequiredViewAsType(source, R.id.emailInputView, "field 'emailInputView'", KUSEmailInputView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.kusInputBarView = Utils.findRequiredViewAsType(source, R.id.kusInputBarView, "field 'kusInputBarView'", KUSInputBarView.class);
    target.kusOptionPickerView = Utils.findRequiredViewAsType(source, R.id.kusOptionPickerView, "field 'kusOptionPickerView'", KUSOptionsPickerView.class);
    // Found as a plain View first so one reference can take both the TextView cast and the click
    // listener; the message names both uses.
    View view = Utils.findRequiredView(source, R.id.tvStartANewConversation, "field 'tvStartANewConversation' and method 'startNewConversationClicked'");
    target.tvStartANewConversation = Utils.castView(view, R.id.tvStartANewConversation, "field 'tvStartANewConversation'", TextView.class);
    // Debouncing ignores further clicks until the listener re-enables itself on a later
    // main-thread pass, so a fast double tap calls startNewConversationClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startNewConversationClicked();
      }
    });
    target.tvClosedChat = Utils.findRequiredViewAsType(source, R.id.tvClosedChat, "field 'tvClosedChat'", TextView.class);
    // The view local is reused, with the same field-plus-listener pattern as the new-conversation
    // text.
    view = Utils.findRequiredView(source, R.id.btnEndChat, "field 'btnEndChat' and method 'endChatClicked'");
    target.btnEndChat = Utils.castView(view, R.id.btnEndChat, "field 'btnEndChat'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.endChatClicked();
      }
    });
    target.ivNonBusinessHours = Utils.findRequiredViewAsType(source, R.id.ivNonBusinessHours, "field 'ivNonBusinessHours'", ImageView.class);
    target.mlFormValuesPickerView = Utils.findRequiredViewAsType(source, R.id.mlFormValuesPicker, "field 'mlFormValuesPickerView'", KUSMLFormValuesPickerView.class);
    target.footerLayout = Utils.findRequiredViewAsType(source, R.id.footerLayout, "field 'footerLayout'", LinearLayout.class);
  }
}

/*
 * Binds the sessions activity's views and click handlers after the base binding has run, storing
 * required views in the activity's fields and routing taps on the new-conversation and retry
 * buttons to activity methods.
 */
package com.dranebex.kustomersdk.Activities;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranebex.kustomersdk.BaseClasses.KUSBaseActivity_ViewBinding;
import com.dranebex.kustomersdk.R;

public class KUSSessionsActivity_ViewBinding extends KUSBaseActivity_ViewBinding {
  public KUSSessionsActivity_ViewBinding(final KUSSessionsActivity target, View source) {
    // The base binding runs first, so its views are bound before this class adds its own.
    super(target, source);

    View view;
    // A missing id here fails with this message, which names the field and handler that need it.
    view = Utils.findRequiredView(source, R.id.btnNewConversation, "field 'btnNewConversation' and method 'newConversationClicked'");
    target.btnNewConversation = Utils.castView(view, R.id.btnNewConversation, "field 'btnNewConversation'", Button.class);
    // The debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newConversationClicked();
      }
    });
    target.footerLayout = Utils.findRequiredViewAsType(source, R.id.footerLayout, "field 'footerLayout'", LinearLayout.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'viewStub'", ViewStub.class);
    // The retry button is optional in the layout
    view = source.findViewById(R.id.btnRetry);
    // Without the button no listener is attached, so userTappedRetry is never reached through this
    // binding.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.userTappedRetry();
        }
      });
    }
  }
}

/*
 * Binds the knowledge-base screen's web view and progress bar to the activity. It then binds three
 * navigation controls, back, forward and refresh, whose debounced clicks call the matching
 * activity methods.
 */
package com.dranebex.kustomersdk.Activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranebex.kustomersdk.BaseClasses.KUSBaseActivity_ViewBinding;
import com.dranebex.kustomersdk.R;

public class KUSKnowledgeBaseActivity_ViewBinding extends KUSBaseActivity_ViewBinding {
  public KUSKnowledgeBaseActivity_ViewBinding(final KUSKnowledgeBaseActivity target, View source) {
    super(target, source);

    target.wvKnowledge = Utils.findRequiredViewAsType(source, R.id.wvKnowledge, "field 'wvKnowledge'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    // These control fields are typed View, so no cast is needed; the id and the field name differ,
    // and the error message records both.
    view = Utils.findRequiredView(source, R.id.flWebBack, "field 'backButton' and method 'onWebBackPressed'");
    target.backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWebBackPressed();
      }
    });
    // Same pattern as back; each listener captures the final target, not the reused view variable.
    view = Utils.findRequiredView(source, R.id.flWebForward, "field 'forwardButton' and method 'onWebForwardPressed'");
    target.forwardButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWebForwardPressed();
      }
    });
    // A missing id here throws after the earlier controls were already bound.
    view = Utils.findRequiredView(source, R.id.flWebRefresh, "field 'refreshButton' and method 'onWebRefreshPressed'");
    target.refreshButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWebRefreshPressed();
      }
    });
  }
}

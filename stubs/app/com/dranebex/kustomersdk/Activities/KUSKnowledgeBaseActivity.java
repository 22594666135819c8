/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): Activities.KUSKnowledgeBaseActivity, the help
 * articles in a web view: the views and handlers that KUSKnowledgeBaseActivity_ViewBinding binds.
 */
package com.dranebex.kustomersdk.Activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dranebex.kustomersdk.BaseClasses.KUSBaseActivity;

/** The knowledge base, with back, forward and refresh controls for its web view. */
public class KUSKnowledgeBaseActivity extends KUSBaseActivity {
    WebView wvKnowledge;
    ProgressBar progressBar;
    View backButton;
    View forwardButton;
    View refreshButton;

    void onWebBackPressed() {
        if (wvKnowledge.canGoBack()) {
            wvKnowledge.goBack();
        }
    }

    void onWebForwardPressed() {
        if (wvKnowledge.canGoForward()) {
            wvKnowledge.goForward();
        }
    }

    void onWebRefreshPressed() {
        wvKnowledge.reload();
    }
}

/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): Activities.KUSSessionsActivity, the list of
 * conversations: the views and handlers that KUSSessionsActivity_ViewBinding binds.
 */
package com.dranebex.kustomersdk.Activities;

import android.content.Intent;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dranebex.kustomersdk.BaseClasses.KUSBaseActivity;

/** The customer's conversations. */
public class KUSSessionsActivity extends KUSBaseActivity {
    Button btnNewConversation;
    LinearLayout footerLayout;
    ViewStub viewStub;

    /** Opens the chat screen for a new conversation. */
    void newConversationClicked() {
        startActivity(new Intent(this, KUSChatActivity.class));
    }

    /** Would load the conversations again; with no chat service there is nothing to load. */
    void userTappedRetry() {
    }
}

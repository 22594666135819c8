/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): Activities.KUSChatActivity, the chat screen:
 * the views and click handlers that KUSChatActivity_ViewBinding binds.
 */
package com.dranebex.kustomersdk.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranebex.kustomersdk.BaseClasses.KUSBaseActivity;
import com.dranebex.kustomersdk.Views.KUSEmailInputView;
import com.dranebex.kustomersdk.Views.KUSInputBarView;
import com.dranebex.kustomersdk.Views.KUSMLFormValuesPickerView;
import com.dranebex.kustomersdk.Views.KUSOptionsPickerView;
import com.google.android.material.appbar.AppBarLayout;

/** One conversation. */
public class KUSChatActivity extends KUSBaseActivity {
    RecyclerView rvMessages;
    KUSEmailInputView emailInputView;
    AppBarLayout appBarLayout;
    KUSInputBarView kusInputBarView;
    KUSOptionsPickerView kusOptionPickerView;
    TextView tvStartANewConversation;
    TextView tvClosedChat;
    Button btnEndChat;
    ImageView ivNonBusinessHours;
    KUSMLFormValuesPickerView mlFormValuesPickerView;
    LinearLayout footerLayout;

    /** Leaves the closed chat's footer for the message input. */
    void startNewConversationClicked() {
        tvStartANewConversation.setVisibility(View.GONE);
        tvClosedChat.setVisibility(View.GONE);
        kusInputBarView.setVisibility(View.VISIBLE);
    }

    /** Ends the chat and leaves the screen. */
    void endChatClicked() {
        finish();
    }
}

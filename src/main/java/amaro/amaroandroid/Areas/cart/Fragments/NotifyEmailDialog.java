/*
 * Shows a dialog that asks for an email address, prefilled with the value given to setEmail before
 * the dialog is created. A non-empty entry containing "@" is reported to the host activity as a
 * one-item tag list labelled BACKORDER, and the dialog closes. Any other entry tints the field red
 * and keeps the dialog open. The next keystroke turns the field back to dark grey through the text
 * watcher.
 */
package amaro.amaroandroid.Areas.Cart.Fragments;

import amaro.amaroandroid.Areas.review.callbacks.TagsSelectedListener;
import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.countries.DialogHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class NotifyEmailDialog extends DialogFragment implements View.OnClickListener {

    public Dialog dialog;
    public Button sendButton;
    public Button cancelButton;
    private EditText emailField;
    private String email = new String();
    private TagsSelectedListener listener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_notify_email, null);

        emailField = (EditText) dialogView.findViewById(R.id.email_field);
        emailField.setText(email);
        watchTextColor(emailField);

        sendButton = dialogView.findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);

        cancelButton = dialogView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);


        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        dialog = alertDialog;

        DialogHelper.showDialogSafely(alertDialog, getActivity());

        return dialog;
    }

    public void watchTextColor(final EditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit and clears the red error tint that onClick may have
                // applied. mutate() gives this field its own drawable state, so the color filter
                // does not spread to other views that share the same background drawable.
                field.getBackground().mutate().setColorFilter(getResources().getColor(R.color.dark_grey), PorterDuff.Mode.SRC_ATOP);
                field.setTextColor(getResources().getColor(R.color.dark_grey));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement TagsSelectedListener, or this cast throws
        // ClassCastException at attach time.
        listener = (TagsSelectedListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            dismiss();
        } else if (emailField.getText().toString().isEmpty() || !(emailField.getText().toString().contains("@"))) {
            emailField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.message_red), PorterDuff.Mode.SRC_ATOP);
            emailField.setTextColor(getResources().getColor(R.color.message_red));
        } else {
            // The address travels as a single-element list tagged "BACKORDER". The dialog is
            // dismissed only after the listener has been called.
            ArrayList<String> tags = new ArrayList<>();
            tags.add(emailField.getText().toString());
            listener.onTagsSelected(tags, "BACKORDER");
            dismiss();
        }
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the dialog keeps no reference to an activity it has left.
        listener = null;
        super.onDetach();
    }

}

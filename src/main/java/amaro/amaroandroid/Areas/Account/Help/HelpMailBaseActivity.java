/*
 * A help screen that composes an email: init installs the toolbar and close icon, pre-fills the
 * sender field from email and wires the send button. On a tap, sendMail requires a non-empty
 * subject and message and then opens a system chooser for an email intent. If either is empty, it
 * shows a snackbar that stays until dismissed. The view fields and email are assigned from outside
 * before init runs.
 */
package amaro.amaroandroid.Areas.Account.Help;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.intents.ReturnNavigation;
import amaro.amaroandroid.common.AppExtensionsKt;
import amaro.amaroandroid.common.CartMenuActivity;
import amaro.amaroandroid.common.HelpOrigin;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class HelpMailBaseActivity extends CartMenuActivity {


    Toolbar toolbar;
    FloatingActionButton sendButton;

    CoordinatorLayout coordinatorLayout;
    EditText emailField;
    EditText subjectField;
    EditText messageField;

    /**
     * This address comes from outside this class. It is shown in emailField and passed unchanged
     * to createEmailIntent, even if the user has edited the field.
     */
    String email;

    Snackbar snackbar;

    private void sendMail(View view){
        // Length is checked without trimming, so whitespace passes. For example, subject " " has
        // length 1 and is accepted.
        if(messageField.getText().toString().length()>0 && subjectField.getText().toString().length()>0) {
            String subject = subjectField.getText().toString();
            String message = messageField.getText().toString();
            startActivity(Intent.createChooser(ReturnNavigation.createEmailIntent(this, email, subject, message), getString(R.string.mail_chooser)));
            // The screen closes right after the chooser is started, whether or not the user picks
            // a mail app.
            this.finish();
        } else{
            // LENGTH_INDEFINITE keeps the bar shown until its action is pressed. A new snackbar is
            // created and stored in the field on every failed send.
            snackbar = Snackbar.make(coordinatorLayout, "Preencha os campos: Assunto e Mensagem", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Fechar", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This reads the field at click time, so it dismisses whichever snackbar was
                    // stored most recently.
                    snackbar.dismiss();
                }
            });
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    public void init(){
        setSupportActionBar(toolbar);
        AppExtensionsKt.setupBackButton(this, R.drawable.ic_close_black_24dp);
        emailField.setText(email);
        // The method reference lets the button reach the private sendMail. The View argument is
        // not used.
        sendButton.setOnClickListener(this::sendMail);
    }

    @Override
    public HelpOrigin getOrigin() {
        // This screen reports HelpOrigin.EMAIL as its origin to the CartMenuActivity base.
        return HelpOrigin.EMAIL;
    }
}

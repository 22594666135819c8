/*
 * Shows a dialog with a message and a continue button; tapping the button opens the stored URL in
 * an app that can view it. setMessage and setUrl must be called before the dialog is created,
 * because onCreateDialog reads the message once and the click handler reads the URL. If an app can
 * handle the link, the dialog starts it and dismisses itself; if not, a toast is shown and the
 * dialog stays open.
 */
package amaro.amaroandroid.Areas.Account.Orders.dialog;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.countries.DialogHelper;
import amaro.amaroandroid.common.AppExtensionsKt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public class LinkDialogFragment extends DialogFragment implements View.OnClickListener {

    private String message;
    private String url;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The parent is null because the AlertDialog, not a view group, hosts this layout.
        View dialog = inflater.inflate(R.layout.opt_dialog_layout, null);
        ((TextView)dialog.findViewById(R.id.message_textview)).setText(this.message);
        ((Button)dialog.findViewById(R.id._continue)).setOnClickListener(this);
        builder.setView(dialog);

        AlertDialog createdDialog = builder.create();
        DialogHelper.showDialogSafely(createdDialog, getActivity());

        // A plain white background replaces the dialog window's default background.
        createdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The current window attributes are copied so their width can be reused below.
        layoutParams.copyFrom(createdDialog.getWindow().getAttributes());

        WindowManager windowManager = (WindowManager)createdDialog.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display dim = windowManager.getDefaultDisplay();
        Point displaySize = new Point();
        dim.getSize(displaySize);

        // The width stays as the window already had it, and the height shrinks to fit the content.
        createdDialog.getWindow().setLayout(layoutParams.width, WindowManager.LayoutParams.WRAP_CONTENT);

        return createdDialog;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A null or empty URL makes the continue button do nothing.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Only the continue button has this listener, so the Button check passes for it.
        if (v instanceof Button) {
            // With no URL the click is ignored and the dialog stays on screen.
            if (!TextUtils.isEmpty(url)) {
                openUrl();
            }
        }
    }

    private void openUrl() {
        // Builds a view intent for the URL; FLAG_ACTIVITY_SINGLE_TOP reuses the target activity if
        // it is already on top.
        Intent intent = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The handler check comes before startActivity, which would throw if no app could handle
        // the intent; dismiss runs only after a successful start.
        if (AppExtensionsKt.canResolveIntent(getContext(), intent)) {
            startActivity(intent);
            dismiss();
        } else {
            Toast.makeText(getContext(), R.string.browser_not_found, Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Shows a modal loading indicator. onCreateDialog builds an AlertDialog around the loading_view
 * layout with a transparent window. The show and dismiss overrides guard against repeated display
 * and absorb failures, logging them locally or reporting them to Crashlytics.
 */
package amaro.amaroandroid.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.countries.DialogHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LoadingDialogFragment extends DialogFragment {

    /**
     * Holds the dialog built by the latest onCreateDialog call; it is replaced each time the
     * framework recreates the dialog.
     */
    private Dialog dialog;

    public LoadingDialogFragment() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        @SuppressLint("InflateParams")
        View loadingView = inflater.inflate(R.layout.loading_view, null);
        builder.setView(loadingView);

        // The dialog is created and handed to DialogHelper.showDialogSafely with the host
        // activity. Only after that does it get a transparent window background, so just the
        // inflated layout shows and not the default dialog frame.
        dialog = builder.create();
        DialogHelper.showDialogSafely((AlertDialog) dialog, getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Skipping super.show when the fragment is already added keeps repeated calls from
            // attaching it twice. Any exception is logged under the AMAROlog tag instead of
            // propagating.
            if (!this.isAdded()) {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            Log.e("AMAROlog", String.valueOf(e.getLocalizedMessage()), e);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void dismiss() {
        try {
            // A failing dismiss is recorded to Crashlytics rather than rethrown.
            super.dismiss();
        } catch (Exception e){
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(e);
        }
    }
}

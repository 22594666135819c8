/*
 * Builds the sort/filter list dialog: it inflates dialog_sort into an AlertDialog, sets up a
 * vertical list and a clear button, fills the content through showDialogContent for dialogType,
 * and shows the dialog. The host activity supplies the FilterListener on attach and loses it on
 * detach.
 */
package amaro.amaroandroid.Areas.Products.Catalog.listing;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.Utils.callbacks.FilterListener;
import amaro.amaroandroid.Utils.countries.DialogHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SizeGuideDialog extends BaseFilterDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_sort, null);
        sortRecycler = view.findViewById(R.id.sort_recycler);
        sortRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        clearButton = view.findViewById(R.id.clear_button);
        // The dialog itself is the click listener, so the clear button's handling lives in the
        // inherited onClick.
        clearButton.setOnClickListener(this);

        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        dialogTitle.setTypeface(BaseActivity.getBoldTypeface());

        applyDialogBackground();

        builder.setView(view);
        dialog = builder.create();
        // The window size is set only after create(), because the window being resized belongs to
        // the built dialog.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        showDialogContent(dialogType);

        DialogHelper.showDialogSafely((AlertDialog) dialog,getActivity());
        return dialog;
    }

    @Override
    public void onAttach(Activity context) {
        // The host must implement FilterListener or this cast throws ClassCastException; onDetach
        // clears the reference so the dialog keeps no activity after detaching.
        searchListener = (FilterListener) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        searchListener = null;
        super.onDetach();
    }

}

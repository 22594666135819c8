/*
 * Shows a full-screen filter dialog whose host activity serves as all three listeners. onAttach
 * takes the listeners from the context. onCreateDialog inflates the category layout, wires the
 * close, confirm and clear buttons to the inherited onClick, and fills the list for the current
 * dialog type. onStart then stretches the window to full width.
 */
package amaro.amaroandroid.Areas.Products.Catalog.listing;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.Utils.callbacks.FilterListener;
import amaro.amaroandroid.Utils.countries.DialogHelper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

public class FilterDialog extends BaseFilterDialog {

    @Override
    public void onAttach(Context c) {
        // The host must implement FilterListener, ConfirmListener and DialogListener, or these
        // casts throw ClassCastException.
        searchListener = (FilterListener) c;
        confirmListener = (ConfirmListener) c;
        setDialogListener((DialogListener) c);

        super.onAttach(c);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created for the full-screen theme to take
        // effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.fragment_dialog_category, null);
        // filterRecycler is first assigned here, so earlier setFilters calls only stored the list;
        // showDialogContent below builds the adapter from it.
        filterRecycler = dialogView.findViewById(R.id.filter_recyclerview);
        filterRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        closeButton = dialogView.findViewById(R.id.button_close);
        closeButton.setOnClickListener(this);

        Button confirmButton = dialogView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);

        Button clearButton = dialogView.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        TextView filterTitle = dialogView.findViewById(R.id.title);
        filterTitle.setTypeface(BaseActivity.getBoldTypeface());

        applyDialogBackground();

        builder.setView(dialogView);
        dialog = builder.create();
        // Runs after the views are bound, so the recycler exists when its adapter is set.
        showDialogContent(this.dialogType);

        DialogHelper.showDialogSafely((AlertDialog) this.dialog, getActivity());

        return this.dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog d = getDialog();
        if (d != null) {
            // Applied once the window exists: full screen width, with height fitted to the
            // content.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            d.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onDetach() {
        // Drops the references to the host activity on detach; dialogListener is left as set.
        searchListener = null;
        confirmListener = null;
        super.onDetach();
    }

}

/*
 * Provides the shared dialog for catalog filter and sort choices. It holds the current filter
 * groups and sort options, shows them in recycler views through CategoryAdapter, and turns button
 * clicks into listener callbacks before dismissing. Callers set the type string, attach listeners
 * and feed data through setFilters and setSortings. Those methods rebuild adapters only once the
 * recycler views exist, and showDialogContent builds the adapter for whichever type is set. Close
 * and apply clicks reach the DialogListener only for the type "filters" (any case) with a listener
 * present, while the clear button goes to the ConfirmListener.
 */
package amaro.amaroandroid.Areas.Products.Catalog.listing;

import amaro.amaroandroid.Areas.Products.Catalog.CatalogTracker;
import amaro.amaroandroid.Areas.Products.Catalog.adapter.CategoryAdapter;
import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.callbacks.FilterListener;
import amaro.api.Helpers.Resource;
import amaro.api.Model.MySearch.Sorting.Sorting;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseFilterDialog extends DialogFragment implements View.OnClickListener {
    public String dialogType;
    public DialogListener dialogListener;
    public RecyclerView filterRecycler;
    public RecyclerView sortRecycler;
    public ImageButton closeButton, clearButton;
    /**
     * Both lists start empty, so an adapter built before any result arrives gets an empty list
     * rather than null.
     */
    public List<Sorting> sortings = new ArrayList<>();
    public List<Resource> filters = new ArrayList<>();
    private CatalogTracker catalogTracker;
    public FilterListener searchListener;
    public ConfirmListener confirmListener;
    public Dialog dialog;

    public interface DialogListener {
        void onClearRequested();

        void onApplyRequested();
    }

    public interface ConfirmListener {
        void onFiltersConfirmed();
    }

    /**
     * True only for the filters type with a listener attached. For sort dialogs, or when no
     * DialogListener is set, close and apply just dismiss.
     */
    private boolean isFiltersDialog() {
        return this.dialogType != null && this.dialogType.equalsIgnoreCase("filters") && this.dialogListener != null;
    }

    /**
     * Linear search by exact, case-sensitive name. It returns -1 when no group matches, and
     * setFilters passes that on as the selected position.
     */
    private int indexOfFilter(String filterName) {
        for (int i = 0; i < this.filters.size(); i++) {
            if (this.filters.get(i).getName().equals(filterName)) {
                return i;
            }
        }
        return -1;
    }

    private void refreshFilterAdapter() {
        this.filterRecycler.setAdapter(new CategoryAdapter(this.filters, getContext(), this.searchListener, this.dialogType));
    }

    public void applyDialogBackground() {
        if (getContext() == null) {
            return;
        }
        androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.dialog_white);
    }

    /**
     * Adding a fragment that is already added throws IllegalStateException, so repeated show calls
     * while the dialog is up are ignored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * Before the view exists, only the list is stored, and refreshFilterAdapter picks it up later.
     * Afterwards the adapter is rebuilt while keeping the selected group: its name is read from
     * the old adapter and looked up in the new list. For example, a selection that was at index 3
     * and now sits at index 1 is restored at 1, or at -1 if the group is gone.
     */
    public void setFilters(List<Resource> filters) {
        this.filters = filters;
        if (!(this.filterRecycler == null || this.filterRecycler.getAdapter() == null)) {
            String selectedFilterName = ((CategoryAdapter) this.filterRecycler.getAdapter()).getSelectedName();
            int selectedFilterPosition = indexOfFilter(selectedFilterName);
            refreshFilterAdapter();
            CategoryAdapter adapter = (CategoryAdapter) this.filterRecycler.getAdapter();
            adapter.setSelectedPosition(selectedFilterPosition);
            adapter.setSelectedName(selectedFilterName);
        }
    }

    /**
     * Any type other than "filters", null included, fills the sort recycler with one blank
     * Resource plus the sort list. Nothing happens if that recycler is unset.
     */
    public void showDialogContent(String dialogType) {
        if (dialogType == null || !dialogType.equalsIgnoreCase("filters")) {
            Resource resource = new Resource();
            List<Resource> filters = new ArrayList<>();
            filters.add(resource);
            if (this.sortRecycler != null) {
                this.sortRecycler.setAdapter(new CategoryAdapter(filters, this.sortings, getContext(), this.searchListener, dialogType));
                return;
            }
            return;
        }
        refreshFilterAdapter();
    }

    /**
     * Same sort adapter as showDialogContent builds, but using the stored dialogType. Before the
     * recycler exists, only the list is kept.
     */
    public void setSortings(List<Sorting> sortings) {
        this.sortings = sortings;
        if (this.sortRecycler != null) {
            Resource resource = new Resource();
            List<Resource> filters = new ArrayList<>();
            filters.add(resource);
            this.sortRecycler.setAdapter(new CategoryAdapter(filters, sortings, getContext(), this.searchListener, this.dialogType));
        }
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * The tracker needs a Context, so it stays null until attach, which is why onClick checks it.
     */
    public void onAttach(Context c) {
        super.onAttach(c);
        this.catalogTracker = new CatalogTracker(c);
    }

    /**
     * Every click dismisses the dialog after its callback. Any view that is neither the clear nor
     * the close button counts as apply.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.clear_button) {
            if (this.catalogTracker != null) {
                this.catalogTracker.trackToolbarClean();
            }
            this.confirmListener.onFiltersConfirmed();
        } else if (v.getId() == R.id.button_close) {
            if (isFiltersDialog()) {
                this.dialogListener.onClearRequested();
            }
        } else if (isFiltersDialog()) {
            this.dialogListener.onApplyRequested();
        }
        dismiss();
    }
}

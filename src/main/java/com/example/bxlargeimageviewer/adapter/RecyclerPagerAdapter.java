/*
 * Adapts ViewPager's page callbacks to a holder pattern. instantiateItem takes a holder from the
 * pool for the position's view type, attaches its view, binds it and then restores any view state
 * saved under getItemKey. destroyItem only detaches, so the holder stays pooled for reuse.
 * saveState snapshots the attached holders into savedStates, which keeps entries for pages no
 * longer shown, and restoreState replaces savedStates from the bundle.
 */
package com.example.bxlargeimageviewer.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.example.bxlargeimageviewer.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerPagerAdapter<VH extends BaseViewHolder> extends PagerAdapter {
    private static final String STATE_KEY = "b";

    /**
     * One pool per view type, keyed by the value getViewType returns.
     */
    private SparseArray<HolderPool> holderPools = new SparseArray<>();

    /**
     * Per-page view states keyed by getItemKey, not by holder.
     */
    private SparseArray<Parcelable> savedStates = new SparseArray<>();

    public abstract int getItemCount();

    public abstract VH onCreateViewHolder(ViewGroup container, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    /**
     * Only holders whose view is currently in the container are returned, gathered across every
     * pool; detached holders have no live view state to snapshot.
     */
    private List<BaseViewHolder> getAttachedHolders() {
        List<BaseViewHolder> holders = new ArrayList<>();
        for (int j = 0, typeCount = holderPools.size(); j < typeCount; j++) {
            List<BaseViewHolder> typeHolders = holderPools.get(holderPools.keyAt(j)).holders;
            for (int i = 0, len = typeHolders.size(); i < len; i++) {
                BaseViewHolder holder = typeHolders.get(i);
                if (holder.attached) {
                    holders.add(holder);
                }
            }
        }
        return holders;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The holder stays in its pool with attached false, so a later obtainHolder can hand it
        // out again for any position.
        if (object instanceof BaseViewHolder) {
            ((BaseViewHolder) object).detach(container);
        }
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    /**
     * Returns 0 for every page, so by default a single pool serves all pages; override it to keep
     * differently built pages in separate pools.
     */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int type = getViewType(position);
        HolderPool pool = holderPools.get(type);
        if (pool == null) {
            holderPools.put(type, pool = new HolderPool(this));
        }
        // The cast holds because a pool only contains holders made by this adapter's
        // onCreateViewHolder.
        VH holder = (VH) pool.obtainHolder(container, type);
        // Attach first so holder.position is set before binding. Restoring after the bind lets
        // saved hierarchy state override freshly bound views; with no entry the lookup yields
        // null, which restoreState ignores.
        holder.attach(container, position);
        onBindViewHolder(holder, position);
        holder.restoreState(savedStates.get(getItemKey(position)));

        return holder;
    }

    /**
     * States follow this key. For example, the state saved for page 3 is applied to whatever is
     * bound at position 3 later.
     */
    public int getItemKey(int position) {
        return position;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so each page is rebound against current data.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof BaseViewHolder && ((BaseViewHolder) object).itemView == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A non-Bundle state leaves savedStates untouched; a missing or null array resets it to
        // empty, so later get calls work on a non-null array.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            SparseArray<Parcelable> states = null;
            if (bundle.containsKey(STATE_KEY)) {
                states = bundle.getSparseParcelableArray(STATE_KEY);
            }
            savedStates = states == null ? new SparseArray<Parcelable>() : states;
        }
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle();
        // Attached holders overwrite their key's entry, while entries for detached pages keep
        // whatever was stored before.
        for (BaseViewHolder holder : getAttachedHolders()) {
            savedStates.put(getItemKey(holder.position), holder.saveState());
        }

        bundle.putSparseParcelableArray(STATE_KEY, savedStates);

        return bundle;
    }

    private static class HolderPool {
        private final RecyclerPagerAdapter adapter;
        private final List<BaseViewHolder> holders;

        HolderPool(RecyclerPagerAdapter adapter) {
            this.adapter = adapter;
            this.holders = new ArrayList<>();
        }

        /**
         * The first detached holder is reused regardless of its last position. A new one is
         * created only when all are attached, so a pool grows to the most pages of its type
         * attached at once.
         */
        BaseViewHolder obtainHolder(ViewGroup parent, int type) {
            for (int i = 0, len = holders.size(); i < len; i++) {
                BaseViewHolder holder = holders.get(i);
                if (!holder.attached) {
                    return holder;
                }
            }

            BaseViewHolder holder = adapter.onCreateViewHolder(parent, type);
            holders.add(holder);

            return holder;
        }
    }
}

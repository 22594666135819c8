/*
 * Pager adapter that serves a list of fragments added through addFragment, where each page is an
 * image-zoom or video fragment. It gives every item an ID tied to its fragment instance and
 * reports every item as changed, so the pager rebuilds its pages after notifyDataSetChanged.
 */
package amaro.amaroandroid.Areas.Product.Adapters;

import amaro.amaroandroid.Areas.Cart.Fragments.VideoFragment;
import amaro.amaroandroid.Areas.Cart.Fragments.ZoomImageFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptador de páginas com uma lista de fragmentos de imagem ou vídeo.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm) {
        // With this behavior, only the fragment of the visible page reaches the resumed state.
        // Neighbouring pages that the pager keeps stay in the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    /* ************************************************************************************
     *  Usa o hashCode da instância do fragmento como identificador do item
     ************************************************************************************/
    @Override
    public long getItemId(int position) {
        // A new fragment instance at the same position gets a different ID. FragmentPagerAdapter
        // then looks it up under a new tag instead of reusing the fragment it attached before.
        if (fragments.get(position) instanceof ZoomImageFragment) {
            return ((ZoomImageFragment)(fragments.get(position))).hashCode();
        } else {
            return ((VideoFragment)(fragments.get(position))).hashCode();
        }
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * Returns the live list, so changes made through it reach the pager after the next
     * notifyDataSetChanged.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // not just the changed ones.
        return POSITION_NONE;
    }
}

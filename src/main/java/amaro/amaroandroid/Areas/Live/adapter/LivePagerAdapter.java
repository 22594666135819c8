/*
 * Supplies one LiveWebFragment per title to a ViewPager and remembers which fragment is currently
 * shown, for the activity's back and reload handling.
 */
package amaro.amaroandroid.Areas.Live.adapter;

import amaro.amaroandroid.Areas.Live.page.LiveWebFragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LivePagerAdapter extends FragmentStatePagerAdapter {

    List<String> titles=new ArrayList<>();

    /**
     * The list is stored by reference; getCount and getPageTitle read it on each call, and a
     * position outside it throws.
     */
    public LivePagerAdapter(androidx.fragment.app.FragmentManager fm, List<String> list) {
        super(fm);
        titles=list;

    }



    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Remembers the last fragment passed to setPrimaryItem, so getCurrentFragment follows the page being
        // shown. It is null until the first call.
        if (getCurrentFragment()!=object) {
            currentFragment = (LiveWebFragment)object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int i) {
        // Fragments receive only their index and look up their URL and HTML in the host activity.
        return LiveWebFragment.newInstance(i);
    }

    private LiveWebFragment currentFragment;

    public Fragment getCurrentFragment(){
        return currentFragment;
    }

}

/*
 * Pages ProductListFragments under tab titles. setMenuItems supplies the titles and category id,
 * and addFragment supplies the pages. setMenuItems must run before the pager asks for a count, and
 * the fragment list needs at least one ProductListFragment per title.
 */
package amaro.amaroandroid.filter;

import amaro.amaroandroid.Areas.Products.Catalog.listing.ProductListFragment;
import amaro.api.Model.Menu.MenuObject;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Pushed into each fragment every time getItem builds its page.
     */
    String categoryId;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private String[] titles;
    private int pageCount;

    public TabsPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    @Override
    public int getCount() {
        // titles stays null until setMenuItems runs.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment at this position must be a ProductListFragment; it receives categoryId and
        // refills its placeholders on every call.
        ProductListFragment.newInstance(position);
        ((ProductListFragment) fragments.get(position)).setCategory(categoryId);
        ((ProductListFragment) fragments.get(position)).fillPlaceholders();
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // Page ids follow fragment identity rather than position. FragmentPagerAdapter builds its
        // fragment tags from these ids, so new fragments at old positions are not mistaken for
        // cached ones.
        return ((ProductListFragment) fragments.get(position)).hashCode();
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titleList.add(title);
    }

    /**
     * Titles are left as they are; only setMenuItems changes the page count.
     */
    public void clearFragments() {
        fragments.clear();
        titleList.clear();
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Example: items named "A", "B" and "C" give titles {"A", "B", "C"} and pageCount 3.
     */
    public void setMenuItems(String id, ArrayList<MenuObject> items) {
        categoryId = id;

        List<String> list = new ArrayList<>();

        for (MenuObject item : items) {
            list.add(item.getName());
        }
        String[] stockArr = new String[list.size()];
        // The array is presized to the list's length, so toArray fills it and returns that same
        // array.
        stockArr = list.toArray(stockArr);
        titles = stockArr;
        pageCount = titles.length;
    }
}

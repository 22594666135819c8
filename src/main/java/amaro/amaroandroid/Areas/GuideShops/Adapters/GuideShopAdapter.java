/*
 * Feeds a list widget from a list of guide-shop models. Each row shows the shop name in bold, its
 * address, and a location line that formatLocation builds. getView reuses a row view when the
 * widget hands one back, so it sets every text field again on each call.
 */
package amaro.amaroandroid.Areas.GuideShops.Adapters;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.api.Model.GuideShops.GuideShopModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class GuideShopAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, and must be non-null because getCount and getView read it
     * directly.
     */
    private List<GuideShopModel> guideShops;

    public GuideShopAdapter(List<GuideShopModel> guideShops) {
        this.guideShops = guideShops;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return guideShops.size();
    }

    @Override
    public Object getItem(int i) {
        return guideShops.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater li = LayoutInflater.from(viewGroup.getContext());
            // attachToRoot is false because the parent adds the returned row itself.
            view = li.inflate(R.layout.guide_shop_item, viewGroup, false);
        }

        GuideShopModel guideShop = guideShops.get(position);
        TextView name = view.findViewById(R.id.textViewCity);
        TextView address = view.findViewById(R.id.textAddress);
        TextView neighborhood = view.findViewById(R.id.textNeighborhood);

        name.setTypeface(BaseActivity.getBoldTypeface());
        name.setText(guideShop.getName());
        address.setText(guideShop.getAddress());
        neighborhood.setText(formatLocation(guideShop));

        return view;
    }

    private String formatLocation(GuideShopModel guideShop) {
        String location;
        if(guideShop.getNeighborhood() != null) {
            // For example, neighborhood "Centro", city "Rio" and state "RJ" give "Centro - Rio,
            // RJ". A null neighborhood takes the else branch and gives "Rio, RJ". An empty
            // neighborhood is not null and gives " - Rio, RJ".
            location = guideShop.getNeighborhood() + " - " + guideShop.getCity() + ", " + guideShop.getState();
        } else {
            location = guideShop.getCity() + ", " + guideShop.getState();
        }


        return location;
    }
}

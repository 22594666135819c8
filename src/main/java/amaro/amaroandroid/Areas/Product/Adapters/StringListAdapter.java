/*
 * Shows a list of strings: the first boldCount rows use the bold typeface on the label's own
 * background, the rest use the label's own typeface on white. Each holder saves its TextView's
 * typeface and background when created, so binding can put them back on recycled rows that were
 * once styled the other way.
 */
package amaro.amaroandroid.Areas.Product.Adapters;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.BaseActivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {

    List<String> items = new ArrayList<>();
    int boldCount;
    private Context context;

    public StringListAdapter(Context context, int boldCount, List<String> items) {
        this.boldCount = boldCount;
        // The argument replaces the default empty list and must not be null, since getItemCount
        // calls size() on it.
        this.items = items;
        this.context = context;


    }

    @Override
    public void onBindViewHolder(final StringViewHolder holder, int position) {

        // Rows 0 to boldCount-1 are bold. With boldCount 2, positions 0 and 1 are bold and 2
        // onward are plain. A boldCount of 0 or less makes every row plain.
        if (position > (boldCount - 1)) {
            holder.label.setTypeface(holder.defaultTypeface);
            // The drawable is dropped before the white color is set. A bold bind later restores
            // the saved background.
            holder.label.setBackground(null);
            holder.label.setBackgroundColor(Color.WHITE);
        } else {
            holder.label.setTypeface(BaseActivity.getBoldTypeface());
            holder.label.setBackground(holder.defaultBackground);
        }

        try {
            // A null element makes the label empty.
            holder.label.setText(items.get(position));
        } catch (NullPointerException e) {
            holder.label.setText("");
        }

    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_pdpstring, parent, false);
        return new StringViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StringViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        private Typeface defaultTypeface;
        private Drawable defaultBackground;

        public StringViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.pdp_string_textview);
            // Read right after inflation, before any bind changes them, so they keep the layout's
            // own values.
            defaultTypeface = label.getTypeface();
            defaultBackground = label.getBackground();
        }
    }
}

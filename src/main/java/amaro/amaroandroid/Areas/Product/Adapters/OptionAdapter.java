/*
 * RecyclerView adapter that shows either product variants as images or sizes as text labels; the
 * constructor used picks the mode. The mode string decides the item count, how a row is bound and
 * where a click goes. Every bound holder is collected in holders, so a click can clear selection
 * on all rows before marking the tapped one. Variant clicks report the variant's getToken,
 * getCookie and getLocale values to the OptionSelectionListener. Size clicks report the label text
 * and its availability, then pass the adapter position to the PageSelectedListener. Size and
 * availability lists are either stored directly with no refresh, or applied after 500 ms followed
 * by notifyDataSetChanged.
 */
package amaro.amaroandroid.Areas.Product.Adapters;

import amaro.amaroandroid.Areas.review.callbacks.PageSelectedListener;
import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.RoundedImageView;
import amaro.amaroandroid.common.AppExtensionsKt;
import amaro.amaroandroid.session.UserSession;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/* ********************************************************************************************
 * Adaptador de opções disponíveis para alteração do produto aberto. Ele  pode ser instanciado
 * tanto para ser o conjunto de todas as variantes de um produto ou para o tamanho de uma única
 * variante.
 **********************************************************************************************/
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {

    /**
     * Holds "variant" or "size", set only by the constructors. getItemCount compares it ignoring
     * case; the other checks compare it exactly.
     */
    String mode;
    List<UserSession> variants;
    List<String> sizes;
    List<Boolean> availability;
    /**
     * A target leaves this list only in onBitmapLoaded or onBitmapFailed; onPrepareLoad leaves it
     * in place.
     */
    final List<Target> pendingTargets = new ArrayList<>();
    /**
     * A holder is appended on every bind, so the same holder can appear more than once. The click
     * handlers and getSelectedIndex walk this list to clear or find the selected row.
     */
    List<OptionViewHolder> holders;
    private Context context;
    private final OptionSelectionListener listener;
    /**
     * In size mode, the position drawn as selected on bind. It is -1 in variant mode, where
     * binding never reads it.
     */
    int selectedIndex;
    TextView selectedLabel;
    PageSelectedListener picker;

    /**
     * Variant mode: rows come from variants, and a row is selected when that variant's
     * isLoggedIn() is true.
     */
    public OptionAdapter(Context context, OptionSelectionListener listener, PageSelectedListener picker) {
        mode = new String();
        variants = new ArrayList<>();
        sizes = new ArrayList<>();
        availability = new ArrayList<>();
        holders = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        this.mode = "variant";
        this.selectedIndex = -1;
        this.picker = picker;
    }

    /**
     * Size mode: selectedIndex marks the preselected size. For example, 2 selects the third label
     * when more than one size exists.
     */
    public OptionAdapter(Context context, OptionSelectionListener listener, int selectedIndex, PageSelectedListener picker) {
        mode = new String();
        variants = new ArrayList<>();
        sizes = new ArrayList<>();
        availability = new ArrayList<>();
        holders = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        this.mode = "size";
        this.selectedIndex = selectedIndex;
        this.picker = picker;
    }

    /**
     * Loads the variant's getUserId() value through Picasso into a custom Target. It shows
     * ic_brand_avatar_default while loading and noimage if the load fails.
     */
    private void loadVariantImage(ImageView imageView, int position) {

        final int imagePosition = position;
        final ImageView targetImageView = imageView;

        final Target target = new Target() {

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                targetImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.noimage));

                pendingTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.i("Targets", "Preparing: " + imagePosition);

                targetImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_brand_avatar_default));
            }

            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.i("Targets", "Loaded: " + imagePosition);

                Drawable icon = new BitmapDrawable(context.getResources(), bitmap);
                targetImageView.setImageDrawable(icon);

                pendingTargets.remove(this);
            }
        };

        // Mantém uma referência forte ao alvo enquanto a imagem carrega
        targetImageView.setTag(target);
        // The list keeps the target even after a later bind replaces the view's tag, until one of
        // the two load callbacks removes it.
        pendingTargets.add(target);

        Picasso.get()
                .load(variants.get(position).getUserId())
                .into(target);
    }

    private String getSizeLabel(int index) {
        // An index outside the list, such as -1 or sizes.size(), gives an empty label instead of
        // throwing.
        return (index >= 0 && index < sizes.size()) ? sizes.get(index) : "";
    }

    /* Aplica a nova lista de tamanhos e atualiza a lista exibida */
    private void applySizes(List<String> sizeList) {
        sizes = sizeList;
        notifyDataSetChanged();
    }

    /* Aplica a nova disponibilidade dos tamanhos e atualiza a lista exibida */
    private void applyAvailability(List<Boolean> availability) {
        this.availability = availability;
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the variant whose getToken() matches the optionValue of the first
     * selected holder found. It returns 0 when no holder is selected or no token matches.
     */
    public int getSelectedIndex() {
        for (OptionViewHolder holder : holders) {
            if (holder.itemView.isSelected()) {
                String session = holder.optionValue;
                for (int i=0; i<variants.size(); i++) {
                    if (session.equals(variants.get(i).getToken())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // In size mode the count follows sizes, not availability. Positions past the end of
        // availability count as unavailable.
        return mode.equalsIgnoreCase("variant") ? variants.size() : sizes.size();
    }

    public boolean isAvailable(int position) {
        // A missing entry counts as unavailable. For example, with availability [true], position 1
        // gives false.
        return position >= 0 && position < availability.size() ? availability.get(position) : false;
    }

    @Override
    public void onBindViewHolder(final OptionViewHolder holder, int position) {

        // Stored so the holder's click handlers can index variants and availability with the
        // position bound here.
        holder.position = position;
        if(mode.equals("variant")) {
            holder.container.setBackgroundResource(R.drawable.box_options_background);
            holder.label.setVisibility(View.INVISIBLE);
            holder.image.setVisibility(View.VISIBLE);

            loadVariantImage(holder.image, position);

            holder.optionValue = variants.get(position).getToken();

            // A variant whose isLoggedIn() is true is drawn selected and its getSessionKey() text
            // goes into selectedLabel. setSelectedLabel must therefore run before the first
            // variant bind.
            if(variants.get(position).isLoggedIn()) {
                holder.itemView.setSelected(true);
                selectedLabel.setText(variants.get(position).getSessionKey());
            } else {
                holder.itemView.setSelected(false);
            }

        } else {
            // When AppExtensionsKt's flow check is on and the size is unavailable, the row gets
            // box_options_background_available_size. Every other size gets selected_drawable.
            holder.container.setBackgroundResource((!isAvailable(position) && AppExtensionsKt.isHybrisFlow(context)) ? R.drawable.box_options_background_available_size : R.drawable.selected_drawable);
            holder.image.setVisibility(View.INVISIBLE);

            // A single size cannot be clicked. It is shown selected unless the flow check is on
            // and the size is unavailable.
            if(sizes.size()==1) {
                holder.itemView.setClickable(false);
                holder.itemView.setSelected(!AppExtensionsKt.isHybrisFlow(context) || isAvailable(position));
            } else {
                // With several sizes, the preselected index is always clickable. Other sizes are
                // clickable unless the flow check is on and they are unavailable. For example,
                // with the flow on, availability [true,false,true] and selectedIndex 0, position 1
                // is not clickable.
                if(selectedIndex == position) {
                    holder.itemView.setClickable(true);
                    holder.itemView.setSelected(true);
                } else {
                    holder.itemView.setClickable(!(AppExtensionsKt.isHybrisFlow(context) && !isAvailable(position)));
                    holder.itemView.setSelected(false);
                }
            }

            holder.label.setText(getSizeLabel(position));
        }
        holders.add(holder);
    }

    /**
     * A null list becomes empty so getItemCount keeps working. Unlike refreshSizes, this triggers
     * no refresh.
     */
    public void setSizes(List<String> sizes) {
        this.sizes = sizes == null ? new ArrayList<>() : sizes;
    }

    /**
     * Stored with no refresh. Redraw with notifyDataSetChanged, or use refreshAvailability
     * instead.
     */
    public void setAvailability(List<Boolean> availability) {
        this.availability = availability;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_complementchoice, parent, false);
        return new OptionViewHolder(view);
    }

    /**
     * Stored with no refresh. The caller must notify the adapter before the new variants are
     * drawn.
     */
    public void setVariants(List<UserSession> variants) {
        this.variants = variants;
    }

    public void setSelectedLabel(TextView label) {
        selectedLabel = label;
    }

    /* Aplica a nova lista de tamanhos após 500 ms */
    public void refreshSizes(final List<String> sizes) {

        Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
        anim.setDuration(500);
        // new Handler() binds to the calling thread's Looper. Call this from a thread that has
        // one, normally the main thread, so the update runs there.
        new Handler().postDelayed(() -> applySizes(sizes), 500);

    }

    /* Aplica a nova disponibilidade após 500 ms */
    public void refreshAvailability(final List<Boolean> availability) {
        // Same timing as refreshSizes: the new list replaces the old one and the rows rebind 500
        // ms later.
        new Handler().postDelayed(() -> applyAvailability(availability), 500);
    }

    /**
     * The holder is its own click listener and sends each click to the variant or size path
     * according to the adapter's mode.
     */
    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView label;
        String optionValue;
        int position;
        RoundedImageView image;
        RelativeLayout container;

        public OptionViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            label = (TextView) view.findViewById(R.id.variant_name_label);
            image = (RoundedImageView) view.findViewById(R.id.variant_image);
            container = (RelativeLayout) view.findViewById(R.id.background_layout);
        }

        @Override
        public void onClick(View v) {
            if (mode.equals("variant")) {
                onVariantClicked(v);
            } else {
                onSizeClicked(v);
            }
        }

        /**
         * Clears selection on every collected holder and selects the tapped view. It then shows
         * the variant's getSessionKey() text and reports its getToken, getCookie and getLocale
         * values with isCompatible set to true.
         */
        private void onVariantClicked(View v) {
            for (OptionAdapter.OptionViewHolder holder : holders) {
                holder.itemView.setSelected(false);
            }

            v.setSelected(true);
            selectedLabel.setText(variants.get(position).getSessionKey());

            String sku = variants.get(position).getToken();
            String serviceCookie = variants.get(position).getCookie();
            String parceiroID = variants.get(position).getLocale();

            listener.onVariantSelected(sku, serviceCookie, parceiroID, true);
        }

        /**
         * The size text is read from the label, so it is whatever getSizeLabel bound. Availability
         * uses the stored position, while the picker gets getAdapterPosition(), which is
         * RecyclerView.NO_POSITION (-1) while a layout is pending.
         */
        private void onSizeClicked(View v) {
            for (OptionViewHolder holder : holders) {
                holder.itemView.setSelected(false);
            }

            v.setSelected(true);
            String size = label.getText().toString();
            listener.onSizeSelected(size, isAvailable(position));

            picker.onPageSelected(getAdapterPosition());
        }
    }

    /**
     * Implemented by the adapter's owner to receive the chosen variant or size.
     */
    public interface OptionSelectionListener {
        void onVariantSelected(String productSKU, String serviceCookie, String parceiroID, boolean isCompatible);
        void onSizeSelected(String size, boolean isAvailable);
    }
}

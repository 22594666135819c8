/*
 * Runs the product detail panel. Four clickable rows form an accordion: opening one hides the
 * other rows' content and swaps plus and minus icons. bindProduct fills the name, description,
 * color code and composition. The view fields and activity are set from outside, as
 * ProductDetailsBean does, before setUp. initSizeGuide creates the PriceTextStyler behind the size
 * and hint getters, so it must run before them, and onClick reports each toggle to the
 * ProductAnalytics listener set through setSelectionListener.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;
import amaro.amaroandroid.Areas.cart.analytics.ProductAnalytics;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.Utils.PriceTextStyler;
import amaro.api.Model.MyProduct.ProductSelectedResponse;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

public class ProductDetailsPanel implements View.OnClickListener {

    /**
     * Called once per handled click with no null check, so it must be set before any row is
     * clicked.
     */
    private ProductAnalytics selectionListener;

    ProductDetailsActivity activity;
    /**
     * Stays null until initSizeGuide runs; getSizeTextView, setSizeText and the hint getters all
     * read it.
     */
    private PriceTextStyler priceStyler = null;

    TextView nameView;
    TextView descriptionView;
    TextView colorCodeView;
    TextView subtitleView;
    ImageView sizeArrow;
    ImageView fitArrow;
    ImageView widthArrow;
    LinearLayout sizeSection;
    LinearLayout fitSection;
    ImageView sizeArrowIcon;
    TextView compositionView;
    View divider;
    LinearLayout compositionSection;
    LinearLayout layoutContainer;
    LinearLayout widthSection;
    LinearLayout fitSizeSection;

    /**
     * A minus icon marks an open row and a plus icon a closed one. Each call fetches the drawable
     * from the activity.
     */
    private Drawable getCollapseIcon() {
        return ContextCompat.getDrawable(activity, R.drawable.ic_minus);
    }

    private Drawable getExpandIcon() {
        return ContextCompat.getDrawable(activity,R.drawable.ic_plus);
    }

    private TextView getSizeTextView() {
        return priceStyler.getTopPrimary();
    }

    /**
     * Spins the arrow from 0 to -180 degrees around its centre over 300 ms with deceleration, and
     * fill-after keeps it flipped once done. Every call starts again from 0, so a second click
     * replays the same flip instead of turning the arrow back.
     */
    private void rotateArrow(ImageView arrow) {

        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        set.setFillAfter(true);
        set.setFillEnabled(true);

        final RotateAnimation animRotate =
                new RotateAnimation(0.0f, -180.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);

        animRotate.setDuration(300);
        animRotate.setFillAfter(true);

        set.addAnimation(animRotate);

        arrow.setAnimation(set);
        arrow.startAnimation(set);
    }

    /**
     * All four rows share this object's onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {

        fitSection.setOnClickListener(this);
        layoutContainer.setOnClickListener(this);
        widthSection.setOnClickListener(this);
        sizeSection.setOnClickListener(this);
    }

    /**
     * Only the three row arrows start as plus icons; sizeArrowIcon keeps whatever drawable the
     * layout gives it.
     */
    private void resetArrows() {
        sizeArrow.setImageDrawable(getExpandIcon());
        fitArrow.setImageDrawable(getExpandIcon());
        widthArrow.setImageDrawable(getExpandIcon());
    }

    private void setDescription(String description) {
        // The text is parsed as HTML, so markup renders as styling rather than as literal tags.
        descriptionView.setText(HtmlCompat.fromHtml(description, 63));
    }

    /**
     * The three header views are looked up on the activity, so each must exist in its layout. A
     * missing one yields null, and the setTypeface call on it throws.
     */
    private void applyTypefaces() {
        nameView.setTypeface(BaseActivity.getNormalTypeface());
        ((TextView) activity.findViewById(2131363149)).setTypeface(BaseActivity.getBoldTypeface());
        ((TextView) activity.findViewById(2131363129)).setTypeface(BaseActivity.getBoldTypeface());

        ((TextView) activity.findViewById(R.id.productDetails_hint_and_size_fit_and_width)).setTypeface(BaseActivity.getBoldTypeface());
    }

    public LinearLayout getLayoutContainer() {
        return layoutContainer;
    }

    public TextView getNameView() {
        return nameView;
    }

    /**
     * The styler's four text views map as follows: top primary is the size text, top secondary the
     * size hint, bottom primary the width hint and bottom secondary the fit hint.
     */
    public TextView getSizeHintView() {
        return priceStyler.getTopSecondary();
    }

    public TextView getWidthHintView() {
        return priceStyler.getBottomPrimary();
    }

    public TextView getFitHintView() {
        return priceStyler.getBottomSecondary();
    }

    public void setUp() {

        applyTypefaces();

        bindClickListeners();

        resetArrows();
    }

    /**
     * Only high densities get a fixed 408 by 510 dp size, converted to pixels by truncation. At
     * density 2.75 that is 1122 by 1402 px. Other densities leave the layout params untouched.
     */
    public void resizeLayout(LinearLayout layout) {

        float density = activity.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();

        if (isHighDensity(density)) {
            layoutParams.width = (int) (408 * density);
            layoutParams.height = (int) (density * 510);
            layout.setLayoutParams(layoutParams);
        }

    }

    public void setSelectionListener(ProductAnalytics selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setColorCode(String code) {
        // The code is inserted as the format argument of the color_of_product string resource.
        colorCodeView.setText(activity.getString(R.string.color_of_product, code));
    }

    public void onClick(View v) {
        // Clicks from views other than LinearLayouts, and ids outside the four cases, do nothing.
        // In each case, the target view's current visibility is the open/closed state. GONE means
        // closed, so the click opens the row and hides the other rows' content; otherwise the
        // click closes it, leaving every content view hidden.
        if (!(v instanceof LinearLayout)) return;

        switch (v.getId()) {
            // This case toggles compositionView under sizeArrowIcon and calls trackComposition
            // whether the row opened or closed.
            case R.id.size_section:

                sizeArrow.setImageDrawable(getExpandIcon());
                fitArrow.setImageDrawable(getExpandIcon());
                widthArrow.setImageDrawable(getExpandIcon());
                
                rotateArrow(sizeArrowIcon);

                if (compositionView.getVisibility() == View.GONE) {
                    descriptionView.setVisibility(View.GONE);
                    colorCodeView.setVisibility(View.GONE);
                    fitSizeSection.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                    compositionView.setVisibility(View.VISIBLE);
                    sizeArrowIcon.setImageDrawable(getCollapseIcon());
                } else {
                    compositionView.setVisibility(View.GONE);
                    descriptionView.setVisibility(View.GONE);
                    colorCodeView.setVisibility(View.GONE);
                    fitSizeSection.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                    sizeArrowIcon.setImageDrawable(getExpandIcon());
                }
                selectionListener.trackComposition();

                break;
            // Opening the description also shows colorCodeView; this is the only case that makes
            // it visible.
            case R.id.description_section:

                sizeArrowIcon.setImageDrawable(getExpandIcon());
                fitArrow.setImageDrawable(getExpandIcon());
                widthArrow.setImageDrawable(getExpandIcon());

                if (descriptionView.getVisibility() == View.GONE) {
                    descriptionView.setVisibility(View.VISIBLE);
                    colorCodeView.setVisibility(View.VISIBLE);
                    fitSizeSection.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                    compositionView.setVisibility(View.GONE);
                    sizeArrow.setImageDrawable(getCollapseIcon());
                } else {
                    descriptionView.setVisibility(View.GONE);
                    colorCodeView.setVisibility(View.GONE);
                    fitSizeSection.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                    compositionView.setVisibility(View.GONE);
                    sizeArrow.setImageDrawable(getExpandIcon());
                }
                rotateArrow(sizeArrow);
                selectionListener.trackDescription();

                break;
            // The width row toggles subtitleView, the text that setSubtitle fills, and calls
            // trackDelivery.
            case R.id.width_information_section:

                sizeArrowIcon.setImageDrawable(getExpandIcon());
                sizeArrow.setImageDrawable(getExpandIcon());
                fitArrow.setImageDrawable(getExpandIcon());

                rotateArrow(widthArrow);

                if (subtitleView.getVisibility() == View.GONE) {
                    descriptionView.setVisibility(View.GONE);
                    colorCodeView.setVisibility(View.GONE);
                    fitSizeSection.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.VISIBLE);
                    compositionView.setVisibility(View.GONE);
                    widthArrow.setImageDrawable(getCollapseIcon());
                } else {
                    descriptionView.setVisibility(View.GONE);
                    colorCodeView.setVisibility(View.GONE);
                    fitSizeSection.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                    compositionView.setVisibility(View.GONE);
                    widthArrow.setImageDrawable(getExpandIcon());
                }
                selectionListener.trackDelivery();

                break;
            // The fit row toggles fitSizeSection and calls trackMeasurements.
            case R.id.fit_section:

                sizeArrowIcon.setImageDrawable(getExpandIcon());
                sizeArrow.setImageDrawable(getExpandIcon());
                widthArrow.setImageDrawable(getExpandIcon());

                rotateArrow(fitArrow);

                if (fitSizeSection.getVisibility() == View.GONE) {
                    descriptionView.setVisibility(View.GONE);
                    colorCodeView.setVisibility(View.GONE);
                    fitSizeSection.setVisibility(View.VISIBLE);
                    subtitleView.setVisibility(View.GONE);
                    compositionView.setVisibility(View.GONE);
                    fitArrow.setImageDrawable(getCollapseIcon());
                } else {
                    descriptionView.setVisibility(View.GONE);
                    colorCodeView.setVisibility(View.GONE);
                    fitSizeSection.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                    compositionView.setVisibility(View.GONE);
                    fitArrow.setImageDrawable(getExpandIcon());
                }
                selectionListener.trackMeasurements();

                break;
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides the size view, while "M"
     * shows it with that text.
     */
    public void setSizeText(String text) {

        if (TextUtils.isEmpty(text)) {
            getSizeTextView().setVisibility(View.GONE);
        } else {
            getSizeTextView().setVisibility(View.VISIBLE);
            getSizeTextView().setText(text);
        }
    }

    /**
     * The inflated transition resource must be a Fade or the cast throws. It becomes the window's
     * enter transition.
     */
    public void setupTransition() {
        Fade fade = (Fade) TransitionInflater.from(activity).inflateTransition(R.transition.product_detail_transition);
        activity.getWindow().setEnterTransition(fade);
    }

    public void setSubtitle(String subtitle) {
        // Does nothing while subtitleView is unbound, unlike the other setters, which need their
        // views.
        if (subtitleView != null) {
            subtitleView.setText(HtmlCompat.fromHtml(subtitle, 63));
        }
    }

    /**
     * Returns true for densities of 3.5 and above, or from 2.6 up to but not including 3, and
     * false otherwise. For example, 4.0 and 2.75 give true, while 3.0 and 2.0 give false. The
     * float is widened to double, and 2.6f is stored just under 2.6, so it gives false.
     */
    public boolean isHighDensity(float density) {
        if (density >= 3.5) {
            return true;
        } else if (density >= 3) {
            return false;
        } else if (density >= 2.6) {
            return true;
        }
        return false;
    }

    /**
     * The product inside the response must be non-null. An empty or null composition hides the
     * divider and compositionSection without clearing compositionView, so earlier text stays in
     * it.
     */
    public void bindProduct(ProductSelectedResponse productSelected) {
        setDescription(productSelected.getProduct().getDescription());
        setColorCode(productSelected.getProduct().getCode_color());
        nameView.setText(productSelected.getProduct().getName());

        String composition = productSelected.getProduct().getComposition();

        if (TextUtils.isEmpty(composition)) {
            divider.setVisibility(View.GONE);
            compositionSection.setVisibility(View.GONE);
        } else {
            compositionView.setText(composition);
            divider.setVisibility(View.VISIBLE);
            compositionSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the styler from the activity, two resource ids and four views found on the activity.
     * Call it before setSizeText or any hint getter.
     */
    public void initSizeGuide() {
        priceStyler = new PriceTextStyler(activity, 
                                          2131165588, 
                                          2131165587, 
                                          activity.findViewById(R.id.drawer_layout), 
                                          activity.findViewById(R.id.details_panel),
                                          activity.findViewById(R.id.actionbar_view),
                                          activity.findViewById(R.id.size_guide_widget_image_slide_container));
    }
}

/*
 * Connects a ProductDetailsPanel to its views through AndroidAnnotations view-change notification.
 * The constructor takes activity from the Context and registers this object with
 * OnViewChangedNotifier. When onViewChanged fires, it looks up the panel's views by id into the
 * inherited fields and only then calls setUp, which dereferences them.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductDetailsBean extends ProductDetailsPanel implements OnViewChangedListener {

    private Context context;
    private Object rootObject;

    private ProductDetailsBean(Context context, Object rootObject) {
        super();
        this.context = context;
        this.rootObject = rootObject;
        injectActivity();
    }

    public static ProductDetailsBean getInstance(Context context, Object rootObject) {
        return new ProductDetailsBean(context, rootObject);
    }

    private void injectActivity() {
        // onViewChanged runs only when a notifier delivers a view change to this listener;
        // construction alone binds no views.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        if (context instanceof ProductDetailsActivity) {
            activity = ((ProductDetailsActivity) context);
        } else {
            Log.w("UiSetupBean_", "Due to Context class " + context.getClass().getSimpleName() + ", the @RootContext ProductDetailsActivity won't be populated");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to its field's type, so a view of a different class at that id
        // throws ClassCastException here.
        nameView = (TextView) hasViews.internalFindViewById(R.id.information_header_product_name);
        TextView sizeGuideFirstView = (TextView) hasViews.internalFindViewById(R.id.drawer_layout);
        TextView sizeGuideThirdView = (TextView) hasViews.internalFindViewById(R.id.actionbar_view);
        TextView sizeGuideSecondView = (TextView) hasViews.internalFindViewById(R.id.details_panel);
        TextView sizeGuideFourthView = (TextView) hasViews.internalFindViewById(R.id.size_guide_widget_image_slide_container);
        descriptionView = (TextView) hasViews.internalFindViewById(R.id.description_section_description);
        colorCodeView = (TextView) hasViews.internalFindViewById(R.id.information_header_colorCode);
        subtitleView = (TextView) hasViews.internalFindViewById(R.id.information_measures_subTitle);
        sizeArrow = (ImageView) hasViews.internalFindViewById(R.id.descriptionArrow);
        fitArrow = (ImageView) hasViews.internalFindViewById(R.id.fit_info_arrow);
        widthArrow = (ImageView) hasViews.internalFindViewById(R.id.width_arrow);
        sizeSection = (LinearLayout) hasViews.internalFindViewById(R.id.description_section);
        // onClick dispatches on view ids. Clicks on fitSection therefore reach the
        // R.id.size_section case, and clicks on layoutContainer reach the R.id.fit_section case.
        fitSection = (LinearLayout) hasViews.internalFindViewById(R.id.size_section);
        sizeArrowIcon = (ImageView) hasViews.internalFindViewById(R.id.size_arrow_icon);
        compositionView = (TextView) hasViews.internalFindViewById(R.id.composition_section_description);
        divider = hasViews.internalFindViewById(R.id.composition_divider);
        layoutContainer = (LinearLayout) hasViews.internalFindViewById(R.id.fit_section);
        widthSection = (LinearLayout) hasViews.internalFindViewById(R.id.width_information_section);
        fitSizeSection = (LinearLayout) hasViews.internalFindViewById(R.id.fit_container);
        // compositionSection is the same view as fitSection, so when bindProduct hides the
        // composition it also hides this clickable row.
        compositionSection = fitSection;
        // setUp must come last, because it applies typefaces, binds click listeners and resets
        // arrows on the fields filled above.
        setUp();
    }

}

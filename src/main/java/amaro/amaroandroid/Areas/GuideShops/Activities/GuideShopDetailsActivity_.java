/*
 * Opens the guide shop detail screen, binds its views from the activity_guide_shop_main layout and
 * then starts the screen logic in the parent class. onCreate makes this activity's notifier the
 * current one while the listener is registered, runs the parent's onCreate, restores the previous
 * notifier and only then sets the layout. Each setContentView overload forwards to the parent and
 * then notifies the listener, so onViewChanged looks up every view and calls init() once the
 * layout exists.
 */
package amaro.amaroandroid.Areas.GuideShops.Activities;

import amaro.amaroandroid.R;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideShopDetailsActivity_ extends GuideShopDetailsBaseActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GuideShopDetailsActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must enclose injectExtras_, because the listener is registered with whichever
        // notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the parent's onCreate runs before any view is
        // bound or init() is called.
        setContentView(R.layout.activity_guide_shop_main);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        // Registering this activity is what lets notifyViewChanged reach onViewChanged below.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calls onViewChanged right after the layout is inflated, while every view id can be
        // found.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view field must be assigned before init() runs, because init reads all of them.
        this.toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        this.shopImage = (ImageView) hasViews.internalFindViewById(R.id.shop_image);
        this.addressView = (TextView) hasViews.internalFindViewById(R.id.address);
        this.neighbourhoodView = (TextView) hasViews.internalFindViewById(R.id.neighbourhood);
        this.nameView = (TextView) hasViews.internalFindViewById(R.id.name);
        this.openingHours1View = (TextView) hasViews.internalFindViewById(R.id.opening_hours_1);
        this.openingHours2View = (TextView) hasViews.internalFindViewById(R.id.opening_hours_2);
        init();
    }
}

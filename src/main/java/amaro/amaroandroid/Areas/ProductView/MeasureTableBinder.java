/*
 * Creates a MeasureTableBean tied to a context and fills its view fields once views exist. init
 * registers for view-change notification and copies the context. onViewChanged looks up the
 * measure view, size-guide button, title and size list. Any bean method that touches a view must
 * wait until onViewChanged has run, or it finds those fields null.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.ProductMeasureView;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class MeasureTableBinder extends MeasureTableBean implements OnViewChangedListener {

    private MeasureTableBinder(Context context, Object target) {
        this.context5 = context;
        this.target = target;
        init();
    }

    public static MeasureTableBinder create(Context context, Object target) {
        return new MeasureTableBinder(context, target);
    }

    private Context context5;

    private Object target;

    private void init() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        context = context5;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        measureView = (ProductMeasureView) finder.internalFindViewById(R.id.table_measures);
        sizeGuideButton = (Button) finder.internalFindViewById(R.id.size_guide);
        titleView = (TextView) finder.internalFindViewById(R.id.title);
        measureRecycler = (RecyclerView) finder.internalFindViewById(R.id.list_size);
    }
}

package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.ProductMeasureView;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import o.a.a.d.a;

/**
 * Instances come only from create(). init copies the context into the field the base class reads.
 * The view fields are filled in K and must be looked up before any table method runs.
 */
public final class MeasureTableBinder extends MeasureTableBean implements o.a.a.d.b {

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
        o.a.a.d.c.b(this);
        context = context5;
    }

    @Override
    public void K(a finder) {
        measureView = (ProductMeasureView) finder.z(R.id.table_measures);
        sizeGuideButton = (Button) finder.z(R.id.size_guide);
        titleView = (TextView) finder.z(R.id.title);
        measureRecycler = (RecyclerView) finder.z(R.id.list_size);
    }
}

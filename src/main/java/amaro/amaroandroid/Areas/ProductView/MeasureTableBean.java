/*
 * Builds a product's measurement table. loadMeasures collects distinct titles and sizes in
 * first-seen order and stores each value under the title joined to the size. buildMeasureAdapter
 * lays out a header row of sizes followed by one row per title, feeding both a grid RecyclerView
 * and the ProductMeasureView. bindMeasureTable highlights the first valid size found in the
 * product's measurements table. Views and context come from MeasureTableBinder, and loadMeasures
 * must run before buildMeasureAdapter.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.ProductMeasureView;
import amaro.api.Model.MyProduct.ProductSelectedResponse;
import amaro.api.Model.Product.Measures.MeasureType;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import amaro.amaroandroid.Areas.Product.Adapters.StringListAdapter;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MeasureTableBean {

    Context context;

    ProductMeasureView measureView;

    Button sizeGuideButton;

    TextView titleView;

    RecyclerView measureRecycler;

    /**
     * Spring multi-value maps: add appends, and getFirst reads only the first list. After a second
     * loadMeasures call, buildMeasureAdapter still uses the first call's titles and sizes.
     */
    private final MultiValueMap<String, List<String>> measureSizes = new LinkedMultiValueMap<String, List<String>>();
    private final MultiValueMap<String, String> measureValues = new LinkedMultiValueMap<String, String>();
    private final MultiValueMap<String, List<String>> measureTitles = new LinkedMultiValueMap<String, List<String>>();

    private void showSizeGuideButton(String[] sizes, int i) {
        // Only shows the button; nothing in this class hides it.
        if (sizes[i].contains("roupas"))
            sizeGuideButton.setVisibility(View.VISIBLE);

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void loadMeasures(Collection<MeasureType> measures) {

        List<String> titles = new ArrayList<>();
        List<String> sizes = new ArrayList<>();
        List<MeasureType> measureList = new ArrayList<MeasureType>(measures);

        for (MeasureType measure : measures) {
            // Titles are trimmed, but sizes are kept as given, so "M" and "M " become separate
            // columns.
            String title = measure.getDesc_medida().trim();
            if (!titles.contains(title)) {
                titles.add(title);
            }
        }

        for (MeasureType measure : measures) {
            String size = measure.getTamanho();
            if (!sizes.contains(size)) {
                sizes.add(size);
            }
        }

        measureTitles.add("Title", titles);
        measureSizes.add("Measure", sizes);

        for (int tindex = 0; tindex < titles.size(); tindex++) {
            String title = titles.get(tindex);
            for (int sindex = 0; sindex < sizes.size(); sindex++) {
                String size = sizes.get(sindex);
                for (int lindex = 0; lindex < measureList.size(); lindex++) {
                    if (title.equalsIgnoreCase(measureList.get(lindex).getDesc_medida().trim()) &&
                            size.equalsIgnoreCase(measureList.get(lindex).getTamanho())) {
                        // set replaces the value, so for a duplicate title and size pair the last
                        // value wins. Title "Chest" and size "M" give key "ChestM".
                        measureValues.set(title + size, measureList.get(lindex).getValor());
                    }
                }
            }
        }

    }

    /**
     * Adaptador para tabela de medidas
     */
    public void buildMeasureAdapter() {

        List<String> labels = new ArrayList<String>();
        List<String> sizes = new ArrayList<String>(measureSizes.getFirst("Measure"));
        List<String> titles = new ArrayList<String>(measureTitles.getFirst("Title"));

        //Add labels for size list
        labels.add("TAMANHO");
        labels.addAll(sizes);

        // The column count is 1 + the number of sizes, taken before titles are added. Sizes P, M,
        // G give 4 columns: "TAMANHO" P M G, then each title followed by its three values.
        int items = labels.size();
        for (int tindex = 0; tindex < titles.size(); tindex++) {
            labels.add(titles.get(tindex));
            for (int sindex = 0; sindex < sizes.size(); sindex++) {
                // A missing title and size combination adds null both to the labels and to the
                // measure view.
                labels.add(measureValues.getFirst(titles.get(tindex) + sizes.get(sindex)));
                measureView.addValue(measureValues.getFirst(titles.get(tindex) + sizes.get(sindex)));
            }
        }

        // The measure view received only the values, row by row, with no labels.
        measureView.build();
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(items, StaggeredGridLayoutManager.VERTICAL);
        measureRecycler.setLayoutManager(mLayoutManager);
        StringListAdapter stringAdapter = new StringListAdapter(context, items, labels);
        measureRecycler.setAdapter(stringAdapter);

    }

    public void bindMeasureTable(ProductSelectedResponse productSelectedResponse) {

        String[] sizes = context.getResources().getStringArray(R.array.valid_sizes);
        for(int i2 = 0; i2 < sizes.length; i2++) {
            // Checks valid_sizes in resource order and stops at the first one contained in the
            // table string. Its index i2 goes to highlight.
            if (productSelectedResponse.getProduct().getMeasurements_table().contains(sizes[i2])) {
                showSizeGuideButton(sizes, i2);
                measureView.highlight(i2);
                break;
            }
        }

    }
}

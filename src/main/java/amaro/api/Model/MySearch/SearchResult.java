/*
 * Top-level search response that combines products, filters keyed by name, sort options, paging
 * and page metadata. Callers get filters as a list and the total count through helpers, with no
 * Lombok getter for the map.
 */
package amaro.api.Model.MySearch;

import amaro.api.Model.MySearch.Filter.FilterType;
import amaro.api.Model.MySearch.Meta.Meta;
import amaro.api.Model.MySearch.Pagination.Pagination;
import amaro.api.Model.MySearch.Sorting.Sorting;
import amaro.api.Model.Product.ProductSearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;

@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
public class SearchResult {
    @Getter
    private Collection<ProductSearch> products;
    private HashMap<String, FilterType> filters;
    @Getter
    private Collection<Sorting> sorting;
    @Getter
    private Pagination pagination;
    @Getter
    private Meta meta;

    public SearchResult(Collection<ProductSearch> products, HashMap<String, FilterType> filters, Collection<Sorting> sorting, Pagination pagination, Meta meta) {
        this.products = products;
        this.filters = filters;
        this.sorting = sorting;
        this.pagination = pagination;
        this.meta = meta;
    }

    public List<FilterType> getFilters() {
        // Builds a new list from the map's values each call, in HashMap order, which is not fixed;
        // a null filters map throws NullPointerException.
        return new ArrayList<>(filters.values());
    }

    public int getTotalResults() {
        // Falls back to 0 when pagination is absent instead of throwing.
        return pagination == null ? 0 : pagination.getTotalResults();
    }
}

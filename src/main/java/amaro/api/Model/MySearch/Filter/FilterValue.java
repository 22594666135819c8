/*
 * One selectable option of a FilterType: a display name, an attribute, query strings for applying
 * or removing it, and a selected marker held as text.
 */
package amaro.api.Model.MySearch.Filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;

@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
public class FilterValue {
    @Getter
    private String name;
    @Getter
    private String attr;
    @Getter
    private String query;
    /**
     * The field keeps its snake_case name, so the Lombok getter is named getQuery_remove.
     */
    @Getter
    private String query_remove;
    @Getter
    private String selected;

    public FilterValue(String name, String attr, String query, String query_remove, String selected) {
        this.name = name;
        this.attr = attr;
        this.query = query;
        this.query_remove = query_remove;
        this.selected = selected;
    }
}

/*
 * A named search filter that groups its selectable FilterValue options. It is filled from JSON
 * through the no-argument constructor, or built directly with both fields.
 */
package amaro.api.Model.MySearch.Filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collection;

import lombok.Getter;
import lombok.NoArgsConstructor;

@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
public class FilterType {
    @Getter
    private String name;
    @Getter
    private Collection<FilterValue> values;

    public FilterType(String name, Collection<FilterValue> values) {
        this.name = name;
        // Stores the caller's collection itself, so later changes to it show through getValues.
        this.values = values;
    }
}

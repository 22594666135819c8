/*
 * One sort option offered by a search: a display name, the query that applies it and a selected
 * marker held as text, read from JSON or built directly.
 */
package amaro.api.Model.MySearch.Sorting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;

@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
public class Sorting {
    @Getter
    private String name;
    @Getter
    private String query;
    @Getter
    private String selected;

    public Sorting(String name, String query, String selected) {
        this.name = name;
        this.query = query;
        this.selected = selected;
    }
}

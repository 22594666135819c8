/*
 * Category node with display and query fields plus a list of child categories; the list starts
 * empty, and getSubcategory returns that same list, so callers add children through it.
 */
package amaro.api.Helpers;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class Resource {

    private List<Resource> subcategory = new ArrayList<>();

    @Getter
    @Setter
    private String image;

    @Getter
    @Setter
    private String name;

    @Getter
    @Setter
    private String parent;

    @Getter
    @Setter
    private String query;

    @Getter
    @Setter
    private String query_remove;

    @Getter
    @Setter
    private String selected;

    public int getSelected() {
        // Parses the stored text, so "2" gives 2; null or non-numeric text throws
        // NumberFormatException.
        return Integer.valueOf(selected);
    }

    public List<Resource> getSubcategory() {
        return subcategory;
    }
}

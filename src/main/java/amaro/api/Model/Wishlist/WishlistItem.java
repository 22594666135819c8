/*
 * Immutable description of one wishlist entry, holding style, name, color and their slugs plus a
 * thumbnail and link, read from JSON by Jackson.
 */
package amaro.api.Model.Wishlist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.With;

@Value
@With
@AllArgsConstructor
@NoArgsConstructor(force = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WishlistItem {

    String style, name, name_slug;

    String color, color_slug, color_code;

    String thumb;

    String url;

}

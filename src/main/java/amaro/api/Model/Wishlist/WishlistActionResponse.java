/*
 * Immutable Jackson-bound result of a wishlist action: status code, success flag, message, color
 * code and whether the item is now a favorite.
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
public class WishlistActionResponse {

    int code;

    boolean success;

    String color_code;

    String msg;
    
    boolean favorite;

}

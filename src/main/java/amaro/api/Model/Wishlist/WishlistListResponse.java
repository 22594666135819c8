/*
 * Immutable envelope of a wishlist listing reply, pairing status fields with the nested container
 * of items.
 */
package amaro.api.Model.Wishlist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.With;

@Value
@With
@AllArgsConstructor
@NoArgsConstructor(force = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WishlistListResponse {

    int code;

    boolean success;

    String msg;

    /**
     * Reads the JSON key favorites into this field; when that key is absent, the field stays null.
     */
    @JsonProperty("favorites")
    WishlistObject wishlist;

}

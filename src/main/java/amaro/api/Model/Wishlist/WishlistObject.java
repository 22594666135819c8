/*
 * Immutable holder for the list of wishlist items inside a listing reply.
 */
package amaro.api.Model.Wishlist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.With;

@Value
@With
@AllArgsConstructor
@NoArgsConstructor(force = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WishlistObject{

    List<WishlistItem> items;

}

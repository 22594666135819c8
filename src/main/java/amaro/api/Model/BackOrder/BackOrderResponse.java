/*
 * Top-level back-order reply: a code and message plus the item list under the wishlist key.
 */
package amaro.api.Model.BackOrder;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@AllArgsConstructor
@NoArgsConstructor(force = true)
@Wither
@JsonIgnoreProperties(ignoreUnknown = true)
public class BackOrderResponse {
    String code;
    String msg;

    /**
     * The field name sets the JSON key.
     */
    BackOrderListResponse wishlist;
}

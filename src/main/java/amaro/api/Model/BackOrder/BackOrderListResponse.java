/*
 * Wraps the list of back-order items nested in a back-order response.
 */
package amaro.api.Model.BackOrder;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@AllArgsConstructor
@NoArgsConstructor(force = true)
@Wither
@JsonIgnoreProperties(ignoreUnknown = true)
public class BackOrderListResponse {
    /**
     * Stays null if the JSON lacks it.
     */
    ArrayList<BackOrderItem> items;
}

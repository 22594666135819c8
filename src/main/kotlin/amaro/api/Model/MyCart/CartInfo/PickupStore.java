package amaro.api.Model.MyCart.CartInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The store chosen for picking up a cart. The app reads none of its values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PickupStore {
}

/*
 * Groups a pickup store, its selected shipping option and a store id from JSON. Unknown keys are
 * skipped, and fields are bound by @JsonProperty with getters only.
 */
package amaro.api.Model.MyCart.CartInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShippingPickup {

    @JsonProperty("pickup_store")
    private PickupStore pickupStore;

    @JsonProperty("selected_shipping_option")
    private SelectedShippingOption selectedShippingOption;

    /**
     * Primitive int, so a missing store_id key leaves it 0.
     */
    @JsonProperty("store_id")
    private int storeId;

    public PickupStore getPickupStore() {
        return pickupStore;
    }

    public SelectedShippingOption getSelectedShippingOption() {
        return selectedShippingOption;
    }

    public int getStoreId() {
        return storeId;
    }
}

package amaro.api.Model.MyCart.CartInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The legacy shop's cart, as the legacy services hold it. The app reads none of its values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Cart {
}

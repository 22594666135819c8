package amaro.api.Model.MyCart;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The answer to a postcode look-up. The app reads none of its values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LookupZipResponse {
}

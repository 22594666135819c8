/*
 * Binds a JSON envelope of a code string and a HomeData payload that holds the banners, skipping
 * unknown keys.
 */
package amaro.api.Model.Home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.experimental.Wither;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@AllArgsConstructor
@Wither
public class HomeResponse {
    private final String code;
    private final HomeData data;
    public HomeResponse()
    {
        code = null;
        data = null;
    }
}

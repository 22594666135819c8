/*
 * Wraps the JSON list of HomeBanner entries under the key "home"; the empty constructor lets
 * Jackson create it before binding.
 */
package amaro.api.Model.Home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.experimental.Wither;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@AllArgsConstructor
@Wither
public class HomeData {
    private final Collection<HomeBanner> home;
    public HomeData()
    {
        this.home=null;
    }
}

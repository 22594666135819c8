/*
 * Maps a JSON object holding desktop and mobile image URLs, a title, an app link and HomeObject
 * children; unknown keys are ignored, and Lombok adds getters, equality, toString and with-copies.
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
public class HomeBanner {
    private final String img_url;
    private final String img_url_mobile;
    private final String title;
    private final String app_link;
    private final Collection<HomeObject> children;
    /**
     * Every field is final, so this constructor must assign each one; Jackson later overwrites the
     * nulls.
     */
    public HomeBanner()
    {
        this.img_url = null;
        this.img_url_mobile = null;
        this.title = null;
        this.app_link= null;
        this.children= null;
    }
}

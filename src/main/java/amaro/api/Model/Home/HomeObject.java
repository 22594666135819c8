/*
 * Maps a JSON node with images, a title, an app link and children of its own type, so trees of any
 * depth bind recursively.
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
public class HomeObject {
    private final String image_desktop;
    private final String image_mobile;
    private final String title;
    private final String link_app;
    private final Collection<HomeObject> children;
    /**
     * Needed because all fields are final; a node whose JSON lacks "children" keeps null, not an
     * empty collection.
     */
    public HomeObject()
    {
        this.image_desktop = null;
        this.image_mobile = null;
        this.title = null;
        this.link_app= null;
        this.children= null;
    }
}

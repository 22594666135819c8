package amaro.api.Model.Product.Image;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The photos and the video of one colour of a product, matched to its variant by color_slug.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Getter
@Setter
public class Image {
    public String color_slug;
    public List<ImageType> images_desktop;
    public String video_code;
}

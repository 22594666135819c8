package amaro.api.Model.Product.Image;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One product photo at two sizes: catalog (the page carousel) and zoom (full screen).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Getter
@Setter
public class ImageType {
    public String catalog;
    public String zoom;
}

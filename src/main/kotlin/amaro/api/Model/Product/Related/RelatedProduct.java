package amaro.api.Model.Product.Related;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A product shown in a product page's recommendation or complete-the-look list. on_sale is the
 * text "true" or "false".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class RelatedProduct {
    public String name;
    public String style;
    public String style_code_color;
    public String on_sale;
    public String regular_price;
    public String actual_price;
    public String discount_percentage;
    public String installments;
    public String image_url;
    public String image_url_mobile;
    public String link_url;
}

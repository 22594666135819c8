package amaro.api.Model.Product.Measures;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A sizing guide: a header, the table and a footer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Getter
@Setter
public class SizeGuide {
    public String header;
    public Table table;
    public String footer;
}

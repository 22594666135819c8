package amaro.api.Model.Product.Measures;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A named measurement of the sizing guide, with its value and the values per size.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Getter
@Setter
public class Measurement {
    public String name;
    public String value;
    public List<Measurement> sizes;
}

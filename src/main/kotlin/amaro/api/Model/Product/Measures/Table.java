/*
 * A sizing guide's table as Jackson reads it, skipping unknown keys: the list of named
 * measurements, each with per-size values, and a placeholder string.
 */
package amaro.api.Model.Product.Measures;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The table of a sizing guide.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Getter
@Setter
public class Table {
    public List<Measurement> measurements;
    public String placeholder;
}

package amaro.api.Model.Product.Measures;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One cell of the measure table: the value (valor) of one measurement (desc_medida) for one size
 * (tamanho).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Getter
@Setter
public class MeasureType {
    public String desc_medida;
    public String tamanho;
    public String valor;
}

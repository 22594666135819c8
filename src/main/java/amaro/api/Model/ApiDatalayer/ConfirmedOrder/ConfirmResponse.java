package amaro.api.Model.ApiDatalayer.ConfirmedOrder;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value // immutable class 
@Wither // allows creating a new object with a modified value,  invoking the constructor
@AllArgsConstructor(access =  AccessLevel.PUBLIC)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmResponse {
    private String code;
    private ConfirmedOrder data;

    /**
     * No-arg constructor for JSON binding; every final field must still be set, so both start
     * null.
     */
    public ConfirmResponse(){
        this.code = null;
        this.data = null;
    }
}

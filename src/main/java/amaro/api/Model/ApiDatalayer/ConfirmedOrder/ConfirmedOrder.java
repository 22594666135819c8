package amaro.api.Model.ApiDatalayer.ConfirmedOrder;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value // immutable class 
@Wither// allows creating a new object with a modified value,  invoking the constructor
@AllArgsConstructor(access =  AccessLevel.PUBLIC)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmedOrder {
    /**
     * Stays null if the JSON lacks an order key; check before reading it.
     */
    private OrderDatalayer order;
    
    public ConfirmedOrder(){
        this.order = null;
    }
}

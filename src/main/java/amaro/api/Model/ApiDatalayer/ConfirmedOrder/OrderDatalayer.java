/*
 * Holds one order as read from JSON, nested under ConfirmedOrder inside ConfirmResponse, with its
 * line items as ItemDatalayer entries. Unknown JSON keys are skipped, fields are final with
 * generated getters, and each withX call returns a new copy through the all-args constructor
 * instead of changing this one.
 */
package amaro.api.Model.ApiDatalayer.ConfirmedOrder;

import amaro.api.Model.ApiDatalayer.ItemDatalayer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value // immutable class 
@Wither  // allows creating a new object with a modified value,  invoking the constructor
@AllArgsConstructor(access =  AccessLevel.PUBLIC)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderDatalayer {
    /**
     * Amounts, flags and identifiers are all kept as strings, so callers must parse totals before
     * arithmetic.
     */
    private String number;
    private String subtotal;
    private String shipping_total;
    private String total;
    private String address_city;
    private String address_state;
    private String address_country;
    private String payment_method;
    private String new_customer;
    private List<ItemDatalayer> items;
    private String coupon;
    private String salesperson;
    private String datalayer_triggered;

    /**
     * Every field starts null, so a key missing from the JSON leaves null behind, including items
     * rather than an empty list.
     */
    public OrderDatalayer(){
        this.number = null;
        this.subtotal = null;
        this.shipping_total = null;
        this.total = null;
        this.address_city = null;
        this.address_state = null;
        this.address_country = null;
        this.payment_method = null;
        this.new_customer = null;
        this.items = null;
        this.coupon = null;
        this.salesperson = null;
        this.datalayer_triggered = null;
    }
}

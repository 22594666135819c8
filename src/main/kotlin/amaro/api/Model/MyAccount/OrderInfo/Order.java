package amaro.api.Model.MyAccount.OrderInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;

/**
 * One order of the account's order list: its number, date, status text and total paid, as shown.
 */
@Value
@AllArgsConstructor
@NoArgsConstructor(force = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Order {
    String number;
    String date;
    String status_pt;
    String total_paid;
}

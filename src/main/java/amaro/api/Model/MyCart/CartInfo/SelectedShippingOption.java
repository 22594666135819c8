/*
 * Describes the shipping option chosen for a cart. Each private field is bound by @JsonProperty to
 * a snake_case JSON key, such as quote_id to quoteId, so a deserializer fills fields directly
 * because there are no setters. Numeric keys land in primitives, so an absent one reads as 0.
 * Getters only, so values stay fixed once read.
 */
package amaro.api.Model.MyCart.CartInfo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SelectedShippingOption {

    @JsonProperty("cost_num")
    private double costNum;

    @JsonProperty("days")
    private int days;

    @JsonProperty("delivery_time")
    private String deliveryTime;

    @JsonProperty("delivery_time_alt")
    private String deliveryTimeAlt;

    /**
     * Typed Object, so it keeps whatever JSON value arrives, whether text, number, object or null,
     * without conversion.
     */
    @JsonProperty("eta_date")
    private Object etaDate;

    @JsonProperty("id")
    private int id;

    @JsonProperty("method_name")
    private String methodName;

    @JsonProperty("name")
    private String name;

    @JsonProperty("observation")
    private String observation;

    /**
     * Stored as long here, while Shipping keeps its quote_id as a String.
     */
    @JsonProperty("quote_id")
    private long quoteId;

    @JsonProperty("rate")
    private String rate;

    @JsonProperty("rate_num")
    private int rateNum;

    @JsonProperty("std_rate")
    private String stdRate;

    @JsonProperty("std_rate_num")
    private int stdRateNum;

    public double getCostNum() {
        return costNum;
    }

    public int getDays() {
        return days;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryTimeAlt() {
        return deliveryTimeAlt;
    }

    public Object getEtaDate() {
        return etaDate;
    }

    public int getId() {
        return id;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getName() {
        return name;
    }

    public String getObservation() {
        return observation;
    }

    public long getQuoteId() {
        return quoteId;
    }

    public String getRate() {
        return rate;
    }

    public int getRateNum() {
        return rateNum;
    }

    public String getStdRate() {
        return stdRate;
    }

    public int getStdRateNum() {
        return stdRateNum;
    }
}

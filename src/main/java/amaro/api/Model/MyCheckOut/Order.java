/*
 * Holds one checkout order as an immutable value: its totals, payment, shipping, delivery address
 * and purchased items. Jackson fills it from JSON and ignores unknown keys, and Android can pass
 * it between components through a Parcel. Code changes a copy through the Lombok with-methods.
 * writeToParcel and the Parcel constructor form a pair: the constructor reads each field in
 * exactly the order and with exactly the type it was written. Any added, removed or reordered
 * field must change both methods in step, or every later field reads shifted data.
 */
package amaro.api.Model.MyCheckOut;

import amaro.api.Model.MyCart.CartInfo.Item;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * force = true lets the no-argument constructor exist despite the final fields, starting them at
 * null, 0 or false until Jackson assigns them. ignoreUnknown makes extra JSON keys get dropped
 * instead of failing the parse.
 */
@lombok.Getter @lombok.experimental.FieldDefaults(level = lombok.AccessLevel.PRIVATE, makeFinal = true) @lombok.ToString @lombok.Value @lombok.With @lombok.EqualsAndHashCode @lombok.NoArgsConstructor(force = true) @com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true) @lombok.AllArgsConstructor
public final class Order implements android.os.Parcelable {
    @JsonProperty("email")
    String email;
    String order_number;
    String order_date;
    String order_subtotal;
    boolean has_discount;
    String order_discount;
    int order_discount_pc;
    String shipping_paid_by_customer;
    String order_total;
    String order_total_paid;
    String order_status;
    boolean boleto;
    String payment_type;
    String payment_method;
    boolean has_credits;
    String payment_credits;
    String installments;
    String shipping_service;
    String shipping_eta;
    String shipping_tracking_code;
    String shipping_tracking_url;
    String addressee_name;
    String addressee_first_name;
    String addressee_last_name;
    String address_country_code;
    String address_country_name;
    String address_region_code;
    String address_street;
    String address_adjunct;
    String address_number;
    String address_neighborhood;
    String address_zip;
    String address_city;
    String address_state;
    String address_phone;
    String address_title;
    String date;
    String statusPt;
    boolean confirmed;
    /**
     * Items are kept as a set, so two items equal under Item's equals appear once, both after JSON
     * parsing and after a Parcel round trip.
     */
    java.util.Set<amaro.api.Model.MyCart.CartInfo.Item> items;
    String boleto_barcode;
    /**
     * Lombok names the getter of a boolean field called isReturnable just isReturnable(), which
     * Jackson would map to the key "returnable". The annotation keeps the key as "isReturnable",
     * and isMigrated and isIspu need it for the same reason.
     */
    @JsonProperty("isReturnable")
    boolean isReturnable;
    @JsonProperty("isMigrated")
    boolean isMigrated;
    boolean address_default;
    boolean shipping_address;
    @JsonProperty("isIspu")
    boolean isIspu;
    /**
     * Android calls this to rebuild instances from a Parcel and to allocate typed arrays. It
     * delegates to the protected Parcel constructor.
     */
    public static final android.os.Parcelable.Creator<amaro.api.Model.MyCheckOut.Order> CREATOR = new android.os.Parcelable.Creator<amaro.api.Model.MyCheckOut.Order>() {
        @Override
        public amaro.api.Model.MyCheckOut.Order createFromParcel(android.os.Parcel source) {
            return new amaro.api.Model.MyCheckOut.Order(source);
        }

        @Override
        public amaro.api.Model.MyCheckOut.Order[] newArray(int size) {
            return new amaro.api.Model.MyCheckOut.Order[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted. Each boolean is written as a single byte, 1 for true and 0 for
     * false, because the constructor reads them back as bytes.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(order_number);
        dest.writeString(order_date);
        dest.writeString(order_subtotal);
        dest.writeByte((byte) (has_discount ? 1 : 0));
        dest.writeString(order_discount);
        // order_discount_pc is the only int field. The constructor must read it with readInt at
        // the same position, right after order_discount, or both it and every following value
        // would be misread.
        dest.writeInt(order_discount_pc);
        dest.writeString(shipping_paid_by_customer);
        dest.writeString(order_total);
        dest.writeString(order_total_paid);
        dest.writeString(order_status);
        dest.writeByte((byte) (boleto ? 1 : 0));
        dest.writeString(payment_type);
        dest.writeString(payment_method);
        dest.writeByte((byte) (has_credits ? 1 : 0));
        dest.writeString(payment_credits);
        dest.writeString(installments);
        dest.writeString(shipping_service);
        dest.writeString(shipping_eta);
        dest.writeString(shipping_tracking_code);
        dest.writeString(shipping_tracking_url);
        dest.writeString(addressee_name);
        dest.writeString(addressee_first_name);
        dest.writeString(addressee_last_name);
        dest.writeString(address_country_code);
        dest.writeString(address_country_name);
        dest.writeString(address_region_code);
        dest.writeString(address_street);
        dest.writeString(address_adjunct);
        dest.writeString(address_number);
        dest.writeString(address_neighborhood);
        dest.writeString(address_zip);
        dest.writeString(address_city);
        dest.writeString(address_state);
        dest.writeString(address_phone);
        dest.writeString(address_title);
        dest.writeString(date);
        dest.writeString(statusPt);
        dest.writeByte((byte) (confirmed ? 1 : 0));
        // Copied into a list because Parcel writes lists, not sets. A null items is written as a
        // null list and read back as an empty set. Element order follows the set's iteration order
        // and is not kept.
        dest.writeList(items == null ? null : new ArrayList<>(items));
        dest.writeString(boleto_barcode);
        dest.writeByte((byte) (isReturnable ? 1 : 0));
        dest.writeByte((byte) (isMigrated ? 1 : 0));
        dest.writeByte((byte) (address_default ? 1 : 0));
        dest.writeByte((byte) (shipping_address ? 1 : 0));
        dest.writeByte((byte) (isIspu ? 1 : 0));
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them. Any nonzero byte becomes true,
     * so a written 1 maps back to true and 0 to false.
     */
    protected Order(android.os.Parcel in) {
        this.email = in.readString();
        this.order_number = in.readString();
        this.order_date = in.readString();
        this.order_subtotal = in.readString();
        this.has_discount = in.readByte() != 0;
        this.order_discount = in.readString();
        this.order_discount_pc = in.readInt();
        this.shipping_paid_by_customer = in.readString();
        this.order_total = in.readString();
        this.order_total_paid = in.readString();
        this.order_status = in.readString();
        this.boleto = in.readByte() != 0;
        this.payment_type = in.readString();
        this.payment_method = in.readString();
        this.has_credits = in.readByte() != 0;
        this.payment_credits = in.readString();
        this.installments = in.readString();
        this.shipping_service = in.readString();
        this.shipping_eta = in.readString();
        this.shipping_tracking_code = in.readString();
        this.shipping_tracking_url = in.readString();
        this.addressee_name = in.readString();
        this.addressee_first_name = in.readString();
        this.addressee_last_name = in.readString();
        this.address_country_code = in.readString();
        this.address_country_name = in.readString();
        this.address_region_code = in.readString();
        this.address_street = in.readString();
        this.address_adjunct = in.readString();
        this.address_number = in.readString();
        this.address_neighborhood = in.readString();
        this.address_zip = in.readString();
        this.address_city = in.readString();
        this.address_state = in.readString();
        this.address_phone = in.readString();
        this.address_title = in.readString();
        this.date = in.readString();
        this.statusPt = in.readString();
        this.confirmed = in.readByte() != 0;
        List<Item> itemsList = new ArrayList<>();
        // Item's class loader is passed so the list's elements can be recreated as Item instances
        // rather than failing to load their class.
        in.readList(itemsList, Item.class.getClassLoader());
        // Collectors.toSet makes no promise about the set's concrete type or mutability.
        this.items = itemsList.stream().collect(Collectors.toSet());
        this.boleto_barcode = in.readString();
        this.isReturnable = in.readByte() != 0;
        this.isMigrated = in.readByte() != 0;
        this.address_default = in.readByte() != 0;
        this.shipping_address = in.readByte() != 0;
        // isIspu is the last value written and read. New fields appended at the end of both
        // methods leave the positions of all earlier fields unchanged.
        this.isIspu = in.readByte() != 0;
    }
}

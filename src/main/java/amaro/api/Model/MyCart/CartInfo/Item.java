/*
 * Holds one cart line item: product identity, price strings, color, size, quantity and stock and
 * gift flags. It passes between Android components as a Parcelable. writeToParcel and the
 * protected Parcel constructor are a matched pair that must handle fields in the same order, and
 * CREATOR lets the platform rebuild an Item through that constructor. Only position, timeStamp,
 * productListName, entryNumber, quantity and returnableQty have setters; every other field stays
 * as the public constructor set it.
 */
package amaro.api.Model.MyCart.CartInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Item implements Parcelable {
    @JsonProperty("sku")
    private String sku;
    private boolean available;
    private String name;
    private String price_num;
    private String price;
    private String color;
    private String size;
    private String quantity;
    private int returnableQty;
    private String weight;
    private boolean gift;
    private String thumb;
    private String credits;
    private String item_total;
    private String code_color;
    /**
     * Must be null or a Parcelable at runtime, because writeToParcel casts it to Parcelable before
     * writing it.
     */
    private Object categories;
    private boolean low_stock;
    private String url;
    private String gift_data;
    private int position;
    private long timeStamp;
    private String productListName;
    private Integer entryNumber;
    private Boolean isReturnable;

    /**
     * Assigns each argument unchanged, with no checks. Parameter order is not the parcel order:
     * returnableQty is ninth here but is written and read last.
     */
    public Item(String sku, boolean available, String name, String price_num, String price, String color, String size, String quantity, int returnableQty, String weight, boolean gift, String thumb, String credits, String item_total, String code_color, Object categories, boolean low_stock, String url, String gift_data, int position, long timeStamp, String productListName, Integer entryNumber, Boolean isReturnable) {
        this.sku = sku;
        this.available = available;
        this.name = name;
        this.price_num = price_num;
        this.price = price;
        this.color = color;
        this.size = size;
        this.quantity = quantity;
        this.returnableQty = returnableQty;
        this.weight = weight;
        this.gift = gift;
        this.thumb = thumb;
        this.credits = credits;
        this.item_total = item_total;
        this.code_color = code_color;
        this.categories = categories;
        this.low_stock = low_stock;
        this.url = url;
        this.gift_data = gift_data;
        this.position = position;
        this.timeStamp = timeStamp;
        this.productListName = productListName;
        this.entryNumber = entryNumber;
        this.isReturnable = isReturnable;
    }

    public Object getCategories() {
        return this.categories;
    }

    public String getCode_color() {
        return this.code_color;
    }

    public String getColor() {
        return this.color;
    }

    public String getCredits() {
        return this.credits;
    }

    public Integer getEntryNumber() {
        return entryNumber;
    }

    public String getGift_data() {
        return this.gift_data;
    }

    public String getItem_total() {
        return this.item_total;
    }

    public String getName() {
        return this.name;
    }

    public int getPosition() {
        return position;
    }

    public String getPrice() {
        return this.price;
    }

    public String getPrice_num() {
        return this.price_num;
    }

    public String getProductListName() {
        return productListName;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public Boolean getReturnable() {
        return isReturnable;
    }

    public int getReturnableQty() {
        return returnableQty;
    }

    public String getSize() {
        return this.size;
    }

    public String getSku() {
        return this.sku;
    }

    public String getThumb() {
        return this.thumb;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUrl() {
        return this.url;
    }

    public String getWeight() {
        return this.weight;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isGift() {
        return gift;
    }

    public boolean isLow_stock() {
        return low_stock;
    }

    /**
     * Only these six fields can change after construction.
     */
    public void setEntryNumber(Integer entryNumber) {
        this.entryNumber = entryNumber;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProductListName(String productListName) {
        this.productListName = productListName;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setReturnableQty(int returnableQty) {
        this.returnableQty = returnableQty;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR, and createFromParcel hands the
     * parcel to the protected constructor below.
     */
    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new Item[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a matching read in Item(Parcel) at the same position. Adding,
        // removing or reordering one field without the other shifts all later values.
        dest.writeString(sku);
        // Booleans travel as one byte, 1 or 0, and are read back as true for any nonzero byte.
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeString(name);
        dest.writeString(price_num);
        dest.writeString(price);
        dest.writeString(color);
        dest.writeString(size);
        dest.writeString(quantity);
        dest.writeString(weight);
        dest.writeByte((byte) (gift ? 1 : 0));
        dest.writeString(thumb);
        dest.writeString(credits);
        dest.writeString(item_total);
        dest.writeString(code_color);
        // A non-null categories that is not Parcelable throws ClassCastException here. A null is
        // written as a null marker and read back as null.
        dest.writeParcelable((Parcelable) categories, flags);
        dest.writeByte((byte) (low_stock ? 1 : 0));
        dest.writeString(url);
        dest.writeString(gift_data);
        dest.writeInt(position);
        dest.writeLong(timeStamp);
        dest.writeString(productListName);
        // entryNumber and isReturnable are written as boxed values, so either may be null when
        // writeToParcel runs.
        dest.writeValue(entryNumber);
        dest.writeValue(isReturnable);
        // Written last, after the two boxed values, so the reader also takes it last.
        dest.writeInt(returnableQty);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. For example, the ninth read is
     * weight, not returnableQty, which comes at the end.
     */
    protected Item(Parcel in) {
        sku = in.readString();
        available = in.readByte() != 0;
        name = in.readString();
        price_num = in.readString();
        price = in.readString();
        color = in.readString();
        size = in.readString();
        quantity = in.readString();
        weight = in.readString();
        gift = in.readByte() != 0;
        thumb = in.readString();
        credits = in.readString();
        item_total = in.readString();
        code_color = in.readString();
        // Item's class loader resolves whatever Parcelable class categories held when it was
        // written.
        categories = in.readParcelable(Item.class.getClassLoader());
        low_stock = in.readByte() != 0;
        url = in.readString();
        gift_data = in.readString();
        position = in.readInt();
        timeStamp = in.readLong();
        productListName = in.readString();
        // readValue returns the same boxed type that writeValue stored, or null, so the casts keep
        // nulls intact for both fields.
        entryNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        isReturnable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        returnableQty = in.readInt();
    }
}

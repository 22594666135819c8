package amaro.amaroandroid.Areas.Cart.Shared.Models;

/**
 * The product shown at the top of the related-products dialog: its id, name, price and brand as
 * display text, and its image URL (null when it has none).
 */
public class ReviewDetails {

    private String productId;
    private String name;
    private String price;
    private String brand;
    private String imageUrl;

    public ReviewDetails(String productId, String name, String price, String brand, String imageUrl) {
        this.productId = productId;
        this.name = name;
        this.price = price;
        this.brand = brand;
        this.imageUrl = imageUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getBrand() {
        return brand;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

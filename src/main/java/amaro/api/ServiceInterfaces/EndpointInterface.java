/*
 * Declares the client contract for the shop's HTTP API, covering account, catalog, cart, shipping,
 * payment, checkout, wishlist and back-order calls, most of which return a typed response model.
 * Mutating calls send their fields as a form-style MultiValueMap, while lookups pass one string
 * such as an email, SKU, zip code or session id. Beside the server calls it exposes cookie
 * accessors keyed by endpoint and an error-handler setter, so an implementation can carry cookie
 * values between calls and route failures.
 */
package amaro.api.ServiceInterfaces;

import amaro.api.Model.BackOrder.BackOrderResponse;
import amaro.api.Model.GenericResponse;
import amaro.api.Model.GuideShops.GuideShopsResponse;
import amaro.api.Model.Home.HomeResponse;
import amaro.api.Model.Menu.MenuObject;
import amaro.api.Model.MyAccount.OrderInfo.OrdersResponse;
import amaro.api.Model.MyAccount.UserInfo.ExistUserResponse;
import amaro.api.Model.MyAccount.UserInfo.UserResponse;
import amaro.api.Model.MyCart.CartInfo.GetCartResponse;
import amaro.api.Model.MyCart.LookupZipResponse;
import amaro.api.Model.MyCart.PaymentInfo.GetPaymentResponse;
import amaro.api.Model.MyCart.PaymentInfo.SelectPaymentResponse;
import amaro.api.Model.MyCheckOut.ConfirmOrderResponse;
import amaro.api.Model.MyProduct.ProductSelectedResponse;
import amaro.api.Model.MySearch.SearchResult;
import amaro.api.Model.Wishlist.WishlistActionResponse;
import amaro.api.Model.Wishlist.WishlistListResponse;

import java.util.List;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.util.MultiValueMap;

/**
 * Contract for the shop's server calls. Calls with a payload take a MultiValueMap body, lookups take a plain
 * string key, and the rest take no arguments.
 */
public interface EndpointInterface {
    ExistUserResponse existUser(String email);
    GenericResponse createUser(MultiValueMap body);
    GuideShopsResponse getGuideShops();
    GuideShopsResponse getPickupStores();
    List<MenuObject> getMenuList();
    UserResponse getUserInfo();
    /**
     * The cookie accessors take the server endpoint string as their key, so setCookie and
     * getCookie must be given the same endpoint value to pair up.
     */
    void setCookie(String serverEndpoint, String cookie);
    String getCookie(String serverEndpoint);
    /**
     * This matches the setter on LiveWebView; in LiveWebView_ a registered handler turns request
     * failures into a null return instead of a thrown exception.
     */
    void setRestErrorHandler(RestErrorHandler restErrorHandler);
    GetCartResponse setPickupStore(MultiValueMap body);
    GetCartResponse refreshShippingAddress();
    HomeResponse getBanners();
    OrdersResponse getOrders();
    BackOrderResponse getBackOrder();
    WishlistListResponse getWishlist();
    GenericResponse logIn(MultiValueMap body);
    GenericResponse logOut(MultiValueMap body);
    GenericResponse update(MultiValueMap body);
    GenericResponse updateNotificationPreferences(MultiValueMap body);
    BackOrderResponse addBackOrder(MultiValueMap body);
    WishlistActionResponse addProduct(MultiValueMap body);
    SearchResult search(String terms);
    ProductSelectedResponse getProductSelected(String sku);
    GenericResponse saveShippingInfo(MultiValueMap body);
    GetCartResponse applyZip(MultiValueMap body);
    /**
     * This call takes only a SKU string rather than a body, and it returns the updated cart.
     */
    GetCartResponse subtract(String sku);
    GetCartResponse selectShippingService(MultiValueMap body);
    LookupZipResponse lookupZip(String zipCode);
    SelectPaymentResponse selectPaymentMethod(MultiValueMap body);
    /**
     * There are two overloads, one without a body and one with a MultiValueMap body. The same applies to
     * validatePayment.
     */
    GenericResponse confirmPurchase();
    GenericResponse confirmPurchase(MultiValueMap body);
    ConfirmOrderResponse confirmOrder(String sessionId);
    GenericResponse validatePayment();
    GenericResponse validatePayment(MultiValueMap body);
    GetCartResponse applyCoupon(MultiValueMap body);
    WishlistActionResponse deleteProduct(MultiValueMap body);
    GetPaymentResponse getPaymentMethods();
    GetCartResponse removeCoupon(MultiValueMap body);
    WishlistActionResponse checkProduct(MultiValueMap body);
    GenericResponse recoverPassword(String email);
}

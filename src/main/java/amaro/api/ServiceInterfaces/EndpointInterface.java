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

import o.a.b.a.a.a;
import o.d.a.g_2;

/**
 * Contract for the shop's server calls. Calls with a payload take a g_2 body, lookups take a plain
 * string key, and the rest take no arguments.
 */
public interface EndpointInterface {
    ExistUserResponse existUser(String email);
    GenericResponse createUser(g_2 body);
    GuideShopsResponse getGuideShops();
    GuideShopsResponse getPickupStores();
    List<MenuObject> getMenuList();
    UserResponse getUserInfo();
    /**
     * Cookies are kept per server endpoint, so read one back with the same endpoint string it was
     * set under.
     */
    void setCookie(String serverEndpoint, String cookie);
    String getCookie(String serverEndpoint);
    void setRestErrorHandler(a restErrorHandler);
    GetCartResponse setPickupStore(g_2 body);
    GetCartResponse refreshShippingAddress();
    HomeResponse getBanners();
    OrdersResponse getOrders();
    BackOrderResponse getBackOrder();
    WishlistListResponse getWishlist();
    GenericResponse logIn(g_2 body);
    GenericResponse logOut(g_2 body);
    GenericResponse update(g_2 body);
    GenericResponse updateNotificationPreferences(g_2 body);
    BackOrderResponse addBackOrder(g_2 body);
    WishlistActionResponse addProduct(g_2 body);
    SearchResult search(String terms);
    ProductSelectedResponse getProductSelected(String sku);
    GenericResponse saveShippingInfo(g_2 body);
    GetCartResponse applyZip(g_2 body);
    GetCartResponse subtract(String sku);
    GetCartResponse selectShippingService(g_2 body);
    LookupZipResponse lookupZip(String zipCode);
    SelectPaymentResponse selectPaymentMethod(g_2 body);
    /**
     * There are two overloads, one without a body and one with a g_2 body. The same applies to
     * validatePayment.
     */
    GenericResponse confirmPurchase();
    GenericResponse confirmPurchase(g_2 body);
    /**
     * The order is confirmed by session id string rather than by a body.
     */
    ConfirmOrderResponse confirmOrder(String sessionId);
    GenericResponse validatePayment();
    GenericResponse validatePayment(g_2 body);
    GetCartResponse applyCoupon(g_2 body);
    WishlistActionResponse deleteProduct(g_2 body);
    GetPaymentResponse getPaymentMethods();
    GetCartResponse removeCoupon(g_2 body);
    WishlistActionResponse checkProduct(g_2 body);
    GenericResponse recoverPassword(String email);
}

/*
 * Holds process-wide static handles to the REST endpoint client, the live web view client and the
 * current cart. initializeServices must run before getEndpointInterface, getLiveWebView or
 * getCookie are used, since those fields stay null until then; isEndpointInterfaceNull lets
 * callers check this first. Both clients are given the same RestErrorHandler.
 */
package amaro.api.Helpers;

import amaro.api.Error.RestErrorHandler;
import amaro.api.Model.MyCart.CartInfo.Cart;
import amaro.api.ServiceInterfaces.EndpointInterface;
import amaro.api.ServiceInterfaces.EndpointInterface_;
import amaro.api.ServiceInterfaces.LiveWebView;
import amaro.api.ServiceInterfaces.LiveWebView_;

import android.content.Context;

public class AmaroServices {
    protected static Cart cart;
    private static EndpointInterface endpointInterface;
    protected static LiveWebView liveWebView;

    /**
     * Get cart
     *
     * @return cart
     */
    public static Cart getCart() {
        return cart;
    }

    public static String getCookie(String matchString) {
        String value = getEndpointInterface().getCookie(matchString);
        // A null cookie, or one whose value is "deleted" in any letter case, comes back as an
        // empty string; for example "DELETED" gives "".
        return (value != null && !value.equalsIgnoreCase("deleted")) ? value : "";
    }

    public static EndpointInterface getEndpointInterface() {
        return endpointInterface;
    }

    public static LiveWebView getLiveWebView() {
        return liveWebView;
    }

    public static void initializeServices(Context context, RestErrorHandler restErrorHandler) {
        endpointInterface = new EndpointInterface_(context);
        endpointInterface.setRestErrorHandler(restErrorHandler);
        liveWebView = new LiveWebView_(context);
        liveWebView.setRestErrorHandler(restErrorHandler);
        // Each initialization replaces any cart set earlier with a new Cart.
        cart = new Cart();
    }

    public static boolean isEndpointInterfaceNull() {
        return endpointInterface == null;
    }

    /**
     * Set cart
     */
    public static void setCart(Cart cart) {
        AmaroServices.cart = cart;
    }
}

/*
 * Implements EndpointInterface as a client for a store's HTTP API. Each endpoint method builds
 * headers, sends one request through a shared Spring RestTemplate and returns the decoded body.
 * All methods share one map of session cookies. Every request sends the stored _aecp and
 * _aecp_user values in a Cookie header. Every response that returns normally has any new values
 * for those two names taken from Set-Cookie and written back into the map, so one call changes
 * what later calls send. When a RestErrorHandler is set, Spring client failures go to it and the
 * method returns null; otherwise they propagate.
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

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.rest.spring.api.RestErrorHandler;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

/**
 * Every endpoint method runs the same steps in order: build the Cookie header from
 * availableCookies, send with restTemplate.exchange, merge returned cookies, return the body. The
 * merge runs only after exchange returns, so a call that throws leaves the stored cookies as they
 * were.
 */
public final class EndpointInterface_ implements EndpointInterface {

    /**
     * Session cookie store keyed by cookie name, holding bare values without attributes. It starts
     * empty and is filled by the Set-Cookie merge in each endpoint method and by setCookie. Only
     * the _aecp and _aecp_user entries are ever written into request headers, though setCookie can
     * store any name.
     */
    private HashMap<String, String> availableCookies = new HashMap<String, String>();

    /**
     * Read once, when the instance is created, from the legacy.url system property, with a
     * built-in fallback. Endpoint paths are appended with concat and no separator, so a value
     * given through the property has to end with a slash, as the fallback does. Changing the
     * property later does not affect an existing instance.
     */
    private String rootUrl = System.getProperty("legacy.url", "https://store.example/shop/api/");
    /**
     * Created in the constructor and used by every call on this instance. Its converter list
     * decides how request bodies are written and how responses are read.
     */
    private RestTemplate restTemplate;
    /**
     * Null until setRestErrorHandler is called. Whether it is set decides, in every endpoint
     * method, between rethrowing a NestedRuntimeException and reporting it and returning null.
     */
    private RestErrorHandler restErrorHandler;

    /**
     * Replaces the RestTemplate's default converters with exactly four, in this order. To write a
     * request body, RestTemplate uses the first converter that can write the body's class with the
     * request's Content-Type, so order matters when more than one could accept a body. Example: a
     * MultiValueMap declared as URL-encoded form data is written by the form converter, because
     * the converters before it do not accept that type.
     */
    public EndpointInterface_(Context context) {
        restTemplate = new RestTemplate();
        // Clearing first leaves only the four converters added below, so no default converter is
        // tried ahead of them.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
        // Reads JSON responses into the model classes named in each exchange call, such as
        // BackOrderResponse or the List of MenuObject.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        // Writes MultiValueMap bodies as application/x-www-form-urlencoded or multipart/form-data,
        // following the Content-Type each method sets.
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
    }

    /**
     * Posts the caller's form to _wishlist/add and returns the decoded BackOrderResponse. Like
     * every endpoint method here, it reads the two session cookies before the call and updates
     * them after it. A value set by one response is therefore what the next request from any
     * method sends, so the order of calls across methods matters.
     */
    @Override
    public BackOrderResponse addBackOrder(MultiValueMap params) {
        // The try covers building, sending and the cookie merge. RestTemplate's client errors are
        // NestedRuntimeException subclasses and land in the catch; under its default error handler
        // these include HTTP error statuses.
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            // Declares the body as URL-encoded form data, which makes the form converter write
            // params as name=value pairs joined by ampersands.
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            // Builds one header value from both stored cookies. If a cookie has never been stored,
            // String.format renders the null as the text null, so before any response has set them
            // the header reads _aecp=null;_aecp_user=null;. Both pairs end in a semicolon with no
            // space between them.
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            // The entity carries only the caller's form and the headers. How MultiValueMap is written
            // to the body is left to whichever converter accepts it.
            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            // concat joins with no separator, so the address is rootUrl followed directly by
            // _wishlist/add.
            String url = rootUrl.concat("_wishlist/add");
            // exchange sends the request and decodes the body into BackOrderResponse. The returned
            // entity also carries the response headers that the cookie merge below reads.
            HttpEntity<BackOrderResponse> response = restTemplate.exchange(url, POST, requestEntity, BackOrderResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            // A response may carry several Set-Cookie headers. get returns all of their values in
            // order, or null when there is none, in which case nothing is stored and the old
            // values stay.
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                // Each header value is tested against both names. Because the test includes the
                // equals sign, a value starting with _aecp_user= does not match _aecp=, so neither
                // name overwrites the other. When a later header repeats a name, its value
                // replaces the earlier one.
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            // The value ends at the first semicolon, which drops attributes such
                            // as Path. Example: _aecp=abc; Path=/ has its semicolon at index 9 and
                            // its equals sign at 5, so substring(6, 9) stores abc.
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                // With no attributes the value runs to the end. For _aecp_user=xyz
                                // the length 14 becomes the end and the equals sign sits at 10, so
                                // substring(11, 14) stores xyz.
                                indexOfSemi = cookie.length();
                            }
                            // indexOf finds the equals sign right after the name, so a value that
                            // itself contains an equals sign keeps everything after the first one.
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            // Stops testing the remaining name once one has matched. The two
                            // prefixes exclude each other, so a header value can match at most
                            // one.
                            break;
                        }
                    }
                }
            }

            // The decoded body is returned as is, after the stored cookies have been updated.
            return response.getBody();
        } catch (NestedRuntimeException e) {
            // With a handler set, the exception is passed to it and the method returns null, so
            // callers that install a handler must treat null as a possible failure. Without one,
            // the same exception propagates to the caller.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts params to _favorites/add and decodes a WishlistActionResponse. Its form encoding,
     * cookie handling and error path are the same as in addBackOrder.
     */
    @Override
    public WishlistActionResponse addProduct(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            // This path, _favorites/check and _favorites/delete all decode into
            // WishlistActionResponse; only the path differs among the three.
            String url = rootUrl.concat("_favorites/add");
            HttpEntity<WishlistActionResponse> response = restTemplate.exchange(url, POST, requestEntity, WishlistActionResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                // Because of this return, a null result can mean either a failure reported to the
                // handler or a reply without a body.
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts the caller's form to mycart/apply_coupon and returns the cart as GetCartResponse.
     * applyZip, removeCoupon, refreshShippingAddress, selectShippingService, setPickupStore and
     * subtract return the same type.
     */
    @Override
    public GetCartResponse applyCoupon(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            // params goes into the body exactly as given. The method adds no fields of its own, so
            // any keys the endpoint expects must already be in the map.
            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("mycart/apply_coupon");
            HttpEntity<GetCartResponse> response = restTemplate.exchange(url, POST, requestEntity, GetCartResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts the caller's form to mycart/apply_zip and decodes the reply as GetCartResponse. Unlike
     * lookupZip, which puts the zip code in the path of a GET, this call carries its data in the
     * form body.
     */
    @Override
    public GetCartResponse applyZip(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("mycart/apply_zip");
            HttpEntity<GetCartResponse> response = restTemplate.exchange(url, POST, requestEntity, GetCartResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts params to _favorites/check. Being a POST like add and delete, it sends a form body and
     * updates the stored cookies from the reply.
     */
    @Override
    public WishlistActionResponse checkProduct(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("_favorites/check");
            HttpEntity<WishlistActionResponse> response = restTemplate.exchange(url, POST, requestEntity, WishlistActionResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Fetches mycheckout/confirm_order/{order_number} with GET. The request carries headers only,
     * with no body and no Content-Type.
     */
    @Override
    public ConfirmOrderResponse confirmOrder(String orderNumber) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            // An entity holding only headers lets exchange send the Cookie header on a GET without
            // any body.
            HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

            // The braces mark a URI template variable; exchange replaces {order_number} with the
            // map entry of the same name before sending.
            String url = rootUrl.concat("mycheckout/confirm_order/{order_number}");
            Map<String, String> urlVariables = new HashMap<String, String>();
            // The key must match the name inside the braces exactly, since that name is how the
            // template finds its value.
            urlVariables.put("order_number", orderNumber);
            HttpEntity<ConfirmOrderResponse> response = restTemplate.exchange(url, GET, requestEntity, ConfirmOrderResponse.class, urlVariables);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * POSTs an empty LinkedMultiValueMap to "mycheckout/confirm_purchase". The MultiValueMap overload at the
     * end of the class posts the caller's fields to the same path.
     */
    @Override
    public GenericResponse confirmPurchase() {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            // The overload that takes params declares a URL-encoded form. This one declares JSON,
            // so the converter that writes the empty map is the first in the list that accepts a
            // map with that type.
            requestHeaders.set("Content-Type", "application/json");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            // A fresh empty map is built on every call, so no fields carry over from one call to
            // the next.
            LinkedMultiValueMap params = new LinkedMultiValueMap();
            HttpEntity<LinkedMultiValueMap> requestEntity = new HttpEntity<LinkedMultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("mycheckout/confirm_purchase");
            HttpEntity<GenericResponse> response = restTemplate.exchange(url, POST, requestEntity, GenericResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts the registration form to myaccount/create and returns a GenericResponse. Any session
     * cookies set in the reply are stored, so every later call on this instance sends them.
     */
    @Override
    public GenericResponse createUser(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            // The path is fixed; all user data travels in params.
            String url = rootUrl.concat("myaccount/create");
            HttpEntity<GenericResponse> response = restTemplate.exchange(url, POST, requestEntity, GenericResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts params to _favorites/delete. Apart from the path, it matches addProduct and
     * checkProduct step for step.
     */
    @Override
    public WishlistActionResponse deleteProduct(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("_favorites/delete");
            HttpEntity<WishlistActionResponse> response = restTemplate.exchange(url, POST, requestEntity, WishlistActionResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts a single field, email, to myaccount/exists and returns an ExistUserResponse. The form
     * is built here from the argument rather than taken from the caller.
     */
    @Override
    public ExistUserResponse existUser(String email) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            // HttpHeaders.set replaces any value already stored under a name. This JSON type is
            // therefore overwritten by the multipart type set a few lines below, and the request
            // goes out as multipart/form-data.
            requestHeaders.set("Content-Type", "application/json");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            // With multipart/form-data, the form converter writes each map entry as a separate
            // part between boundary lines instead of as one URL-encoded string.
            requestHeaders.set("Content-Type", "multipart/form-data");
            LinkedMultiValueMap params = new LinkedMultiValueMap();
            // add appends to the value list under email. The map is new, so it holds exactly this
            // one value.
            params.add("email", email);
            HttpEntity<LinkedMultiValueMap> requestEntity = new HttpEntity<LinkedMultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("myaccount/exists");
            HttpEntity<ExistUserResponse> response = restTemplate.exchange(url, POST, requestEntity, ExistUserResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Reads from _wishlist/get with a GET that has no body and decodes BackOrderResponse, the same
     * type addBackOrder returns.
     */
    @Override
    public BackOrderResponse getBackOrder() {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

            // No URL variables are needed, so this exchange overload takes only the address,
            // method, entity and target class.
            String url = rootUrl.concat("_wishlist/get");
            HttpEntity<BackOrderResponse> response = restTemplate.exchange(url, GET, requestEntity, BackOrderResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * GETs _cms/home and decodes it as HomeResponse. It sends and updates the session cookies like
     * the account calls do, so it too can change the stored values when the reply sets them.
     */
    @Override
    public HomeResponse getBanners() {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

            String url = rootUrl.concat("_cms/home");
            // If the reply is not JSON that Jackson can map onto HomeResponse, exchange throws a
            // Spring client exception, which goes through the same handler-or-rethrow path as a
            // network failure.
            HttpEntity<HomeResponse> response = restTemplate.exchange(url, GET, requestEntity, HomeResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Returns the stored value for any name, or null if none was stored. Values have no
     * attributes, as cut by the merge in each endpoint method or as passed to setCookie.
     */
    @Override
    public String getCookie(String cookieName) {
        return this.availableCookies.get(cookieName);
    }

    /**
     * GETs _cms/guide_shop into GuideShopsResponse, the same type getPickupStores decodes from its
     * cart path.
     */
    @Override
    public GuideShopsResponse getGuideShops() {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

            String url = rootUrl.concat("_cms/guide_shop");
            HttpEntity<GuideShopsResponse> response = restTemplate.exchange(url, GET, requestEntity, GuideShopsResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * GETs _menu/get, whose body is decoded as a JSON array into a List of MenuObject.
     */
    @Override
    public List<MenuObject> getMenuList() {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

            String url = rootUrl.concat("_menu/get");
            // Passing List.class alone would lose the element type to erasure. The anonymous
            // ParameterizedTypeReference subclass keeps List<MenuObject>, so Jackson builds
            // MenuObject elements rather than plain maps.
            HttpEntity<List<MenuObject>> response = restTemplate.exchange(url, GET, requestEntity, new org.springframework.core.ParameterizedTypeReference<List<MenuObject>>() {
            });

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            // The header merge works the same on a parameterized exchange because the returned
            // entity still exposes the response headers.
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * GETs myaccount/get_orders and decodes OrdersResponse. The request has no parameters, so the
     * stored cookies are the only per-user data it sends.
     */
    @Override
    public OrdersResponse getOrders() {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

            String url = rootUrl.concat("myaccount/get_orders");
            HttpEntity<OrdersResponse> response = restTemplate.exchange(url, GET, requestEntity, OrdersResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Reads mycart/get_payment_methods into GetPaymentResponse with a GET that has no body.
     */
    @Override
    public GetPaymentResponse getPaymentMethods() {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

            // Same mycart prefix as the other cart calls; only the last segment selects the
            // endpoint.
            String url = rootUrl.concat("mycart/get_payment_methods");
            HttpEntity<GetPaymentResponse> response = restTemplate.exchange(url, GET, requestEntity, GetPaymentResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * GETs mycart/get_pickup_stores. Its result type is the one getGuideShops also uses, so both
     * are decoded by the same mapping.
     */
    @Override
    public GuideShopsResponse getPickupStores() {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

            String url = rootUrl.concat("mycart/get_pickup_stores");
            HttpEntity<GuideShopsResponse> response = restTemplate.exchange(url, GET, requestEntity, GuideShopsResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * GETs _products/get/{style_color} with styleColor put into the path.
     */
    @Override
    public ProductSelectedResponse getProductSelected(String styleColor) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

            String url = rootUrl.concat("_products/get/{style_color}");
            Map<String, String> urlVariables = new HashMap<String, String>();
            // Example: a styleColor of ABC makes the address rootUrl followed by
            // _products/get/ABC.
            urlVariables.put("style_color", styleColor);
            HttpEntity<ProductSelectedResponse> response = restTemplate.exchange(url, GET, requestEntity, ProductSelectedResponse.class, urlVariables);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * GETs myaccount/get_user into UserResponse. The stored cookies are the only session data the
     * request carries.
     */
    @Override
    public UserResponse getUserInfo() {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

            String url = rootUrl.concat("myaccount/get_user");
            HttpEntity<UserResponse> response = restTemplate.exchange(url, GET, requestEntity, UserResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * GETs _favorites/get into WishlistListResponse. The add, check and delete calls on the same
     * _favorites prefix each return a WishlistActionResponse instead.
     */
    @Override
    public WishlistListResponse getWishlist() {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

            String url = rootUrl.concat("_favorites/get");
            HttpEntity<WishlistListResponse> response = restTemplate.exchange(url, GET, requestEntity, WishlistListResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts the caller's credentials form to myaccount/login. The cookie merge after the exchange
     * keeps any session values the reply sets, so later calls on this instance send them. If the
     * exchange throws, the merge is skipped and the previous values stay.
     */
    @Override
    public GenericResponse logIn(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("myaccount/login");
            HttpEntity<GenericResponse> response = restTemplate.exchange(url, POST, requestEntity, GenericResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            // This is where Set-Cookie values from a successful login reply, if present, enter
            // availableCookies.
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * POSTs params to "myaccount/logout". No Content-Type is given here, so the converter that
     * writes MultiValueMap decides it. This method never clears the stored cookies; they change only if
     * the reply sets them.
     */
    @Override
    public GenericResponse logOut(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);
            String url = rootUrl.concat("myaccount/logout");
            HttpEntity<GenericResponse> response = restTemplate.exchange(url, POST, requestEntity, GenericResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            // If the logout reply sets either name, the new value replaces the stored one here,
            // just as in any other call.
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * GETs mycart/lookup_zip/{zip} with the zip code put into the last path segment; nothing is
     * posted.
     */
    @Override
    public LookupZipResponse lookupZip(String zip) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

            String url = rootUrl.concat("mycart/lookup_zip/{zip}");
            Map<String, String> urlVariables = new HashMap<String, String>();
            // The key zip matches the {zip} placeholder in the path template.
            urlVariables.put("zip", zip);
            HttpEntity<LookupZipResponse> response = restTemplate.exchange(url, GET, requestEntity, LookupZipResponse.class, urlVariables);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts a single multipart field, email, to myaccount/recover_password and returns a
     * GenericResponse.
     */
    @Override
    public GenericResponse recoverPassword(String email) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            // Here multipart is the only Content-Type ever set. existUser and subtract set JSON
            // first and then replace it, so the header that goes out is the same in all three.
            requestHeaders.set("Content-Type", "multipart/form-data");
            LinkedMultiValueMap params = new LinkedMultiValueMap();
            params.add("email", email);
            HttpEntity<LinkedMultiValueMap> requestEntity = new HttpEntity<LinkedMultiValueMap>(params, requestHeaders);
            String url = rootUrl.concat("myaccount/recover_password");
            HttpEntity<GenericResponse> response = restTemplate.exchange(url, POST, requestEntity, GenericResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * POSTs an empty LinkedMultiValueMap to "mycart/refresh_shipping_address" and returns the updated
     * cart. No Content-Type is given, so the converter decides it.
     */
    @Override
    public GetCartResponse refreshShippingAddress() {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            // The body is an empty map. With no Content-Type given, it is written by the first
            // converter in the list that accepts a map with no declared type.
            LinkedMultiValueMap params = new LinkedMultiValueMap();
            HttpEntity<LinkedMultiValueMap> requestEntity = new HttpEntity<LinkedMultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("mycart/refresh_shipping_address");
            HttpEntity<GetCartResponse> response = restTemplate.exchange(url, POST, requestEntity, GetCartResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Has the same shape as applyCoupon but posts to mycart/remove_coupon, and it also returns the
     * cart.
     */
    @Override
    public GetCartResponse removeCoupon(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("mycart/remove_coupon");
            HttpEntity<GetCartResponse> response = restTemplate.exchange(url, POST, requestEntity, GetCartResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts the caller's form to myaccount/save_shipping_info and returns a GenericResponse rather
     * than a cart.
     */
    @Override
    public GenericResponse saveShippingInfo(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("myaccount/save_shipping_info");
            HttpEntity<GenericResponse> response = restTemplate.exchange(url, POST, requestEntity, GenericResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * GETs _search2/{s} with the query text s put into the path and decodes a SearchResult.
     */
    @Override
    public SearchResult search(String s) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);

            String url = rootUrl.concat("_search2/{s}");
            Map<String, String> urlVariables = new HashMap<String, String>();
            // s is passed unchanged; any escaping of characters in the query is left to
            // RestTemplate's template expansion.
            urlVariables.put("s", s);
            HttpEntity<SearchResult> response = restTemplate.exchange(url, GET, requestEntity, SearchResult.class, urlVariables);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts the caller's form to mycart/select_payment_method and decodes SelectPaymentResponse,
     * which no other method here returns.
     */
    @Override
    public SelectPaymentResponse selectPaymentMethod(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("mycart/select_payment_method");
            HttpEntity<SelectPaymentResponse> response = restTemplate.exchange(url, POST, requestEntity, SelectPaymentResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts the caller's form to mycart/select_shipping_service and returns the cart as
     * GetCartResponse.
     */
    @Override
    public GetCartResponse selectShippingService(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("mycart/select_shipping_service");
            HttpEntity<GetCartResponse> response = restTemplate.exchange(url, POST, requestEntity, GetCartResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Stores or replaces a cookie value by name. Only _aecp and _aecp_user are read into request
     * headers, so other names are kept but never sent. Storing null under either of the two makes
     * later requests send the text null for it, the same as never setting it.
     */
    @Override
    public void setCookie(String cookieName, String value) {
        this.availableCookies.put(cookieName, value);
    }

    /**
     * Posts the caller's form to mycart/set_pickup_store and returns the cart.
     */
    @Override
    public GetCartResponse setPickupStore(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("mycart/set_pickup_store");
            HttpEntity<GetCartResponse> response = restTemplate.exchange(url, POST, requestEntity, GetCartResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Installs the handler or, when given null, removes it. The choice applies to every later
     * call, because each method reads the field only when it catches an exception.
     */
    @Override
    public void setRestErrorHandler(RestErrorHandler handler) {
        restErrorHandler = handler;
    }

    /**
     * Posts a single field, sku, to mycart/subtract as multipart/form-data and returns the cart.
     */
    @Override
    public GetCartResponse subtract(String sku) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/json");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            // This set replaces the application/json value stored above, so only the multipart
            // type is sent.
            requestHeaders.set("Content-Type", "multipart/form-data");
            LinkedMultiValueMap params = new LinkedMultiValueMap();
            params.add("sku", sku);
            HttpEntity<LinkedMultiValueMap> requestEntity = new HttpEntity<LinkedMultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("mycart/subtract");
            HttpEntity<GetCartResponse> response = restTemplate.exchange(url, POST, requestEntity, GetCartResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts the caller's form to myaccount/update and returns a GenericResponse.
     */
    @Override
    public GenericResponse update(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("myaccount/update");
            HttpEntity<GenericResponse> response = restTemplate.exchange(url, POST, requestEntity, GenericResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts the caller's form to myaccount/update_notification_preferences. Apart from the path,
     * it is the same as update.
     */
    @Override
    public GenericResponse updateNotificationPreferences(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("myaccount/update_notification_preferences");
            HttpEntity<GenericResponse> response = restTemplate.exchange(url, POST, requestEntity, GenericResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts the caller's form to mycheckout/validate_payment. A no-argument overload below sends
     * the same kind of request with an empty form.
     */
    @Override
    public GenericResponse validatePayment(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("mycheckout/validate_payment");
            HttpEntity<GenericResponse> response = restTemplate.exchange(url, POST, requestEntity, GenericResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * POSTs to "mycheckout/validate_payment" with an empty LinkedMultiValueMap body instead of caller
     * fields.
     */
    @Override
    public GenericResponse validatePayment() {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            // Declares a URL-encoded form even though the map is empty, so the form converter
            // writes a body with no pairs.
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            // The form is left empty. This overload posts to the same path as
            // validatePayment(MultiValueMap) but without any caller fields.
            LinkedMultiValueMap params = new LinkedMultiValueMap();
            HttpEntity<LinkedMultiValueMap> requestEntity = new HttpEntity<LinkedMultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("mycheckout/validate_payment");
            HttpEntity<GenericResponse> response = restTemplate.exchange(url, POST, requestEntity, GenericResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }

    /**
     * Posts the caller's form, URL-encoded, to mycheckout/confirm_purchase. The no-argument
     * overload posts an empty map to the same path, declared as JSON instead.
     */
    @Override
    public GenericResponse confirmPurchase(MultiValueMap params) {
        try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.set("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.set("Cookie", String.format("_aecp=%s;", availableCookies.get("_aecp")) +
                    String.format("_aecp_user=%s;", availableCookies.get("_aecp_user")));

            HttpEntity<MultiValueMap> requestEntity = new HttpEntity<MultiValueMap>(params, requestHeaders);

            String url = rootUrl.concat("mycheckout/confirm_purchase");
            HttpEntity<GenericResponse> response = restTemplate.exchange(url, POST, requestEntity, GenericResponse.class);

            // Keep the session cookies sent back by the server
            String[] varKeysArray = { "_aecp", "_aecp_user"
            };
            List<String> cookies = response.getHeaders().get("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    for (String key : varKeysArray) {
                        if (cookie.startsWith(key + "=")) {
                            int indexOfSemi = cookie.indexOf(';');
                            if (indexOfSemi == -1) {
                                indexOfSemi = cookie.length();
                            }
                            availableCookies.put(key, cookie.substring(cookie.indexOf("=") + 1, indexOfSemi));
                            break;
                        }
                    }
                }
            }

            // As in every endpoint method, the body is returned only after the Set-Cookie merge,
            // so the stored cookies are already updated when the caller receives the result.
            return response.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else
                throw e;
        }
    }
}

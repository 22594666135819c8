package amaro.api.ServiceInterfaces;

import android.content.Context;

import java.util.HashMap;

import o.a.b.a.a.a;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.c;
import org.springframework.http.converter.g_2;
import org.springframework.http.converter.h.b;
import org.springframework.web.client.RestTemplate;

/**
 * The template and its converter list are built once per instance.
 */
public final class LiveWebView_ implements LiveWebView {
    private String rootUrl;
    private RestTemplate restTemplate;
    private a restErrorHandler;

    public LiveWebView_(Context argContext) {
        rootUrl = "https:";
        restTemplate = new RestTemplate();
        // The list is emptied first so only the three entries added next remain, in this order.
        restTemplate.l().clear();
        restTemplate.l().add(new g_2());
        restTemplate.l().add(new b());
        restTemplate.l().add(new c());
    }

    @Override
    public void setRestErrorHandler(a restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public String getLive(String path) {
        try {
            HashMap<String, String> urlVariables = new HashMap<String, String>();
            // The path is filled in through the {path} template variable, not by string joining.
            urlVariables.put("path", path);
            return restTemplate.exchange(rootUrl.concat("//live.shop.example/{path}"), HttpMethod.GET, null, String.class, urlVariables).a();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return null;
    }
}

/*
 * Fetches project records over HTTP GET with a Spring RestTemplate and maps the JSON replies to
 * Project objects. The constructor fixes the base URL and the converter list, and both request
 * methods then share that template. Failures arrive as NestedRuntimeException. If a handler was
 * set through setRestErrorHandler, it receives the exception and the method returns null;
 * otherwise the exception propagates to the caller. The handler field is read on each failure, so
 * setting it at any point after construction is enough.
 */
package com.example.wistiaapi.ServiceInterface;

import android.content.Context;

import com.example.wistiaapi.Model.Project.Project;

import java.util.Collection;
import java.util.HashMap;

import org.androidannotations.rest.spring.api.RestErrorHandler;

import org.springframework.core.NestedRuntimeException;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class Projects_ implements Projects {
    private String rootUrl;
    private RestErrorHandler restErrorHandler;
    private RestTemplate restTemplate;

    public Projects_(Context context) {
        // The wistia.url system property overrides the default base, and it is read only here.
        // Paths are appended with concat, so a trailing slash in the value would give a double
        // slash.
        this.rootUrl = System.getProperty("wistia.url", "https://api.wistia.com/v1");
        this.restTemplate = new RestTemplate();
        this.init(context);
    }

    private void init(Context context) {
        this.restTemplate.getMessageConverters().clear();
        this.restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        this.restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    }

    @Override
    public Collection<Project> getAllProjects(String api_password) {
        try {
            HashMap urlVariables = new HashMap();
            urlVariables.put("api_password", api_password);
            // The type reference keeps the element type, so the response is read as
            // Collection<Project>.
            ResponseEntity e = this.restTemplate.exchange(this.rootUrl.concat("/projects.json?api_password={api_password}"), HttpMethod.GET, null, new ParameterizedTypeReference<Collection<Project>>() {}, urlVariables);
            return (Collection) e.getBody();
        } catch (NestedRuntimeException nestedRuntimeException) {
            if (this.restErrorHandler != null) {
                this.restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                // Callers must treat null as a failure the handler has already seen.
                return null;
            } else {
                throw nestedRuntimeException;
            }
        }
    }

    @Override
    public Project getProject(String public_id, String api_password) {
        try {
            HashMap urlVariables = new HashMap();
            urlVariables.put("api_password", api_password);
            urlVariables.put("public_id", public_id);
            // Both placeholders are resolved by name from the map, so the order of the put calls
            // does not matter; for public_id abc, the path becomes /projects/abc.json.
            ResponseEntity e = this.restTemplate.exchange(this.rootUrl.concat("/projects/{public_id}.json?api_password={api_password}"), HttpMethod.GET, null, Project.class, urlVariables);
            return (Project) e.getBody();
        } catch (NestedRuntimeException nestedRuntimeException) {
            if (this.restErrorHandler != null) {
                this.restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
                return null;
            } else {
                throw nestedRuntimeException;
            }
        }
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }


}

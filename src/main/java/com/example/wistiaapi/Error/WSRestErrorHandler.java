/*
 * Handles rest client failures. It first posts a WSError with UserFriendlyConnectionError to the
 * shared bus, then tries to read a JSON error body.
 */
package com.example.wistiaapi.Error;

import com.example.wistiaapi.HelperService.WSBusProvider;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.androidannotations.rest.spring.api.RestErrorHandler;

import org.springframework.core.NestedRuntimeException;
import org.springframework.web.client.HttpStatusCodeException;

public class WSRestErrorHandler implements RestErrorHandler {

    /**
     * One mapper shared by every handler instance.
     */
    protected static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public void onRestClientExceptionThrown(NestedRuntimeException restError) {

        WSBusProvider.getInstance().post(
                new WSError(WSErrorCode.UserFriendlyConnectionError,
                        "It was not possible conect to server. Verify your connection and try again.")
        );

        try {
            // HTTP status errors supply the response body; any other error supplies its exception
            // message.
            String message = restError instanceof HttpStatusCodeException
                    ? ((HttpStatusCodeException) restError).getResponseBodyAsString()
                    : restError.getMessage();

            // Expects a JSON object whose "error" value names a WSErrorCode constant exactly.
            // Non-JSON text, non-string values, or a missing or unknown name all throw, and the
            // catch only prints the stack trace.
            Map<String, Object> info = MAPPER.readValue(message, new TypeReference<Map<String, Object>>() {
            });

            String error = (String) info.get("error");

            String msg = (String) info.get("message");

            WSErrorCode code = WSErrorCode.valueOf(error);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

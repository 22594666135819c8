/*
 * Reacts to failed REST calls by posting a generic connection-error event on the shared bus, then
 * logging the exception and, if the error body parses as a JSON map, its error code and message.
 */
package com.pelvonix.yotposdk.Error;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelvonix.yotposdk.Helpers.YBusProvider;

import java.util.Map;

import org.androidannotations.rest.spring.api.RestErrorHandler;

import org.springframework.core.NestedRuntimeException;
import org.springframework.web.client.HttpStatusCodeException;

public class YRestErrorHandler implements RestErrorHandler {

	protected static final ObjectMapper MAPPER = new ObjectMapper();

	@Override
	public void onRestClientExceptionThrown(NestedRuntimeException e)
	{
		// Posted before any parsing, so subscribers get this event whatever the server returned.
		YBusProvider.getInstance().post(new YRestErrorEvent(YErrorCode.UserFriendlyConnectionError, "Não foi possível se conectar ao servidor. Verifique sua conexão com a internet e tente novamente."));

		Log.e("AmaroError", e.getLocalizedMessage());

		try {
			// Only HTTP status errors carry a response body; other exceptions fall back to their
			// message text.
			String body = e instanceof HttpStatusCodeException ? ((HttpStatusCodeException) e).getResponseBodyAsString() : e.getMessage();

			TypeReference<Map<String, Object>> type = new TypeReference<Map<String, Object>>() {
			};

			Map<String, Object> errorMap = MAPPER.readValue(body, type);

			String errorCode = (String) errorMap.get("error");
			String message = (String) errorMap.get("message");

			// valueOf throws on a null or unknown code; that and unparseable JSON both end in the
			// catch below.
			Log.e("AmaroError", YErrorCode.valueOf(errorCode) + ": " + message);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

/*
 * Process-wide static holder for the API key, secret key, token and the question and review
 * service clients; the setters overwrite the keys, and initializeServices must run before
 * getQuestion or getReview return anything but null.
 */
package com.pelvonix.yotposdk.Helpers;

import android.content.Context;

import com.pelvonix.yotposdk.Error.YRestErrorHandler;
import com.pelvonix.yotposdk.ServiceInterface.MyQuestion;
import com.pelvonix.yotposdk.ServiceInterface.MyQuestion_;
import com.pelvonix.yotposdk.ServiceInterface.MyReview;
import com.pelvonix.yotposdk.ServiceInterface.MyReview_;

public class Yotpo {

	protected static String API_KEY = "";
	protected static String SECRET_KEY = "";
	protected static String TOKEN = "";
	protected static MyReview review;
	protected static MyQuestion question;

	public static final String getApiKey() {
		return API_KEY;
	}

	public static MyQuestion getQuestion() {
		return question;
	}

	public static MyReview getReview() {
		return review;
	}

	public static String getSecretKey() {
		return SECRET_KEY;
	}

	public static final String getToken() {
		return TOKEN;
	}

	/**
	 * Builds fresh clients on each call, replacing earlier ones, and gives both the same error
	 * handler so failures from either route through it.
	 */
	public static void initializeServices(Context context,YRestErrorHandler restErrorHandler) {

		question = new MyQuestion_(context);
		question.setRestErrorHandler(restErrorHandler);

		review = new MyReview_(context);
		review.setRestErrorHandler(restErrorHandler);
	}

	public static void setApiKey(String paramString) {
		API_KEY = paramString;
	}

	public static void setSecretKey(String paramString) {
		SECRET_KEY = paramString;
	}

	public static void setToken(String paramString) {
		TOKEN = paramString;
	}
}

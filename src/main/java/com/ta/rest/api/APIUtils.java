package com.ta.rest.api;

/**
 * Names the game server's calls. The base URL is one setting, the system property
 * "kringlukviss.baseUrl"; by default it points at the stand-in server on this machine.
 */
public class APIUtils {

	public static enum REQUEST_TYPE {
		GET, POST, MULTIPART_POST
	};

	public static final String BASE_URL = System.getProperty("kringlukviss.baseUrl", "http://127.0.0.1:8089/");

	public static String getBaseURL(String name) {
		return BASE_URL + name;
	}
}

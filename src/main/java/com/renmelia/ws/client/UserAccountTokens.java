package com.renmelia.ws.client;

/**
 * JSON answer of the token endpoint: the access token and its lifetime in seconds.
 */
public class UserAccountTokens {
	private String accessToken;
	/**
	 * Lifetime in seconds, e.g. 3600 for one hour.
	 */
	private long expiresIn;

	public String getAccessToken() {
		return accessToken;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	@Override
	public String toString() {
		return "UserAccountTokens [accessToken=" + accessToken + ", expiresIn=" + expiresIn + "]";
	}
}

package com.renmelia.ws.client;

/**
 * JSON body posted to the token endpoint: {"clientId": ..., "clientSecret": ...}.
 */
public class ClientSecretTokens {
	private String clientId;
	private String clientSecret;

	/**
	 * The secret comes first here, though the JSON lists clientId first. Swapped arguments would
	 * send each value under the other name.
	 */
	public ClientSecretTokens(String clientSecret, String clientId) {
		this.clientSecret = clientSecret;
		this.clientId = clientId;
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}
}

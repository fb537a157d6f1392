/*
 * Extends the Spring-WS HTTPS message sender so that its trust and key managers come from a SOAP
 * key-store handler; setting the handler copies its managers into the sender, so it must be set
 * before connections are opened.
 */
package com.drateza.bank.tp.ws.client.security.ssl;

import org.springframework.ws.transport.http.HttpsUrlConnectionMessageSender;

/**
 * Custom WebService Message sender for SSL connection.
 * 
 */
public class CustomHttpsUrlConnectionMessageSender extends HttpsUrlConnectionMessageSender{

	public static final String CERTIFACATE_FILE = "exacttargetservice.cer";
	private SoapKeyStoreCallbackHandler soapAPIKeyStoreCallbackHandler;

	public void setSoapAPIKeyStoreCallbackHandler(SoapKeyStoreCallbackHandler soapAPIKeyStoreCallbackHandler) {
		this.soapAPIKeyStoreCallbackHandler = soapAPIKeyStoreCallbackHandler;
		// A null handler throws NullPointerException here, since its managers are read straight
		// away.
		setTrustManagers(getSoapAPIKeyStoreCallbackHandler().getTrustManager());
		setKeyManagers(getSoapAPIKeyStoreCallbackHandler().getKeyManager());
	} 
	
	public SoapKeyStoreCallbackHandler getSoapAPIKeyStoreCallbackHandler() {
		return soapAPIKeyStoreCallbackHandler;
	}
}

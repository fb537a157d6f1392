package com.drateza.bank.tp.ws.interfaces;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;

/**
 * Key and trust material for an SSL connection to a web service.
 */
public interface IKeyStoreCallbackHandler {
	/**
	 * Key managers present the client's side of the handshake; trust managers decide which server
	 * certificates are accepted.
	 */
	public KeyManager[] getKeyManager();

	public TrustManager[] getTrustManager();

	public boolean isVerifyHostname();
}

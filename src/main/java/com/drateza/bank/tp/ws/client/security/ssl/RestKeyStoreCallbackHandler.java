/*
 * Wraps a trust manager built from one certificate file and hands out its key and trust managers.
 * The file path is the fixed certificate name joined to the directory given to the constructor;
 * the no-argument constructor loads nothing.
 */
package com.drateza.bank.tp.ws.client.security.ssl;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads the REST API certificate from a directory given by certificateDir.
 */
public class RestKeyStoreCallbackHandler {
	private Log log = LogFactory.getLog(RestKeyStoreCallbackHandler.class);
	/**
	 * Stays null after the no-argument constructor, so the getters below then throw
	 * NullPointerException.
	 */
	private MyX509TrustManager securityManager=null;
	private final String CERTIFACATE_FILE = "exacttargetapis.com.cer";
    public RestKeyStoreCallbackHandler() throws Exception {
	}
    public RestKeyStoreCallbackHandler(String certificateDir) throws Exception {
    	log.info("Exact Target RestKeyStoreCallbackHandler certificate is reading from "+certificateDir);
		// Example: certificateDir "/etc/certs" gives the path "/etc/certs/exacttargetapis.com.cer".
		securityManager = new MyX509TrustManager(certificateDir + "/"+ CERTIFACATE_FILE);
	}
	public KeyManager[] getKeyManager(){
	    return securityManager.getKms();
	}
	public TrustManager[] getTrustManager(){
	    return securityManager.getTrustManagers();
	}
	/**
	 * Constant false, whatever certificate was loaded.
	 */
	public boolean isVerifyHostname(){
		return false;
	}
	}

/*
 * Loads the SOAP certificate file the same way as the REST handler and exposes it through
 * IKeyStoreCallbackHandler, so the message sender can pull key and trust managers from it.
 */
package com.drateza.bank.tp.ws.client.security.ssl;

import com.drateza.bank.tp.ws.interfaces.IKeyStoreCallbackHandler;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SoapKeyStoreCallbackHandler implements IKeyStoreCallbackHandler{
	private Log log = LogFactory.getLog(SoapKeyStoreCallbackHandler.class);
	/**
	 * Null until the directory constructor runs; every getter dereferences it.
	 */
	private MyX509TrustManager securityManager=null;
	private final String CERTIFACATE_FILE = "exacttargetservice.cer";
    public SoapKeyStoreCallbackHandler() throws Exception {
	}
    public SoapKeyStoreCallbackHandler(String certificateDir) throws Exception {
    	log.info("Exact Target certificate is reading from "+certificateDir);
		// Example: certificateDir "/opt/certs" gives "/opt/certs/exacttargetservice.cer"; a
		// directory ending in a slash gives a double slash.
		securityManager = new MyX509TrustManager(certificateDir + "/"+ CERTIFACATE_FILE);
	}
    @Override
	public KeyManager[] getKeyManager(){
	    return securityManager.getKms();
	}
    @Override
	public TrustManager[] getTrustManager(){
	    return securityManager.getTrustManagers();
	}
    @Override
	public boolean isVerifyHostname(){
		return false;
	}
	}

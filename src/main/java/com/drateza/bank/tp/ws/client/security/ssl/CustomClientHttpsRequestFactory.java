package com.drateza.bank.tp.ws.client.security.ssl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.springframework.http.client.SimpleClientHttpRequestFactory;

/**
 * Simple HTTP request factory with prepareConnection overridden to apply
 * the hostname verifier and an SSL context built from the configured
 * key and trust managers.
 */
public class CustomClientHttpsRequestFactory extends SimpleClientHttpRequestFactory {
	
	/**
	 * Applied to every HTTPS connection this factory prepares.
	 */
	private final HostnameVerifier verifier;
	
	public static final String RESTAPI_CERTIFACATE_FILE = "exacttargetapis.com.cer";

    private RestKeyStoreCallbackHandler restKeyStoreCallbackHandler;
	
	public CustomClientHttpsRequestFactory(HostnameVerifier verifier) {
		super();
		this.verifier = verifier;
	}
    /**
     * Builds the key and trust material from the certificate under certificateDir; if that throws,
     * the stack trace is printed and the handler stays null.
     */
    public CustomClientHttpsRequestFactory(String certificateDir) {
    	super();
    	// This verifier returns false for every host.
    	verifier = new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) { 
				return false; // hosts failing the default hostname check are rejected
			}
		};
		
    	// Any exception here is printed and not rethrown, so construction always succeeds.
    	try{
    	setRestKeyStoreCallbackHandler(new RestKeyStoreCallbackHandler(certificateDir));
    	}catch(Exception e ){e.printStackTrace();}
    }
	@Override
	protected void prepareConnection(HttpURLConnection connection, String httpMethod) throws IOException {
		// Plain HTTP connections skip this block and keep the JVM defaults.
		if(connection instanceof HttpsURLConnection) {
			((HttpsURLConnection) connection).setHostnameVerifier(verifier);
		    ((HttpsURLConnection) connection).setSSLSocketFactory(trustSelfSignedSSL().getSocketFactory());
		   ((HttpsURLConnection) connection).setAllowUserInteraction(true);
		}
		// The base class applies timeouts and the request method after the SSL settings.
		super.prepareConnection(connection, httpMethod);
	}
	/**
	 * Delegates to the JVM default verifier instead of rejecting every host.
	 */
	public class NullHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session)
        {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
	  /**
	   * Builds a new TLS context on every call from the handler's key and trust managers. Returns
	   * null if any step throws.
	   */
	  public SSLContext trustSelfSignedSSL() {
	        try {
	            SSLContext ctx = SSLContext.getInstance("TLS");
	            ctx.init(getRestKeyStoreCallbackHandler().getKeyManager(), getRestKeyStoreCallbackHandler().getTrustManager(), new SecureRandom());
	            return ctx;
	        } catch (Exception ex) {
	        	ex.printStackTrace();
	        }
	        return null;
	    }

	public void setRestKeyStoreCallbackHandler(RestKeyStoreCallbackHandler restKeyStoreCallbackHandler) {
		this.restKeyStoreCallbackHandler = restKeyStoreCallbackHandler;
	}
	public RestKeyStoreCallbackHandler getRestKeyStoreCallbackHandler() {
		return restKeyStoreCallbackHandler;
	}

}

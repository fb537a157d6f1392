package com.drateza.bank.tp.ws.client.security.ssl;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Reads one X.509 certificate into an in-memory key store and builds the trust and key managers
 * of that store, so that only that certificate is trusted.
 */
public class MyX509TrustManager {
	private TrustManager[] trustManagers;
	private KeyManager[] kms;

	public MyX509TrustManager(String certificatePath) throws Exception {
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading with a null stream makes an empty store, which must happen before an entry is
		// set.
		keyStore.load(null, null);
		try (InputStream in = new FileInputStream(certificatePath)) {
			// The only entry, under a fixed alias. A file holding no certificate fails here, and
			// the stream is closed either way.
			keyStore.setCertificateEntry("certificate", CertificateFactory.getInstance("X.509").generateCertificate(in));
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keyStore);
		trustManagers = tmf.getTrustManagers();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		// The store holds no private key, so these key managers offer no client certificate.
		kmf.init(keyStore, new char[0]);
		kms = kmf.getKeyManagers();
	}

	public TrustManager[] getTrustManagers() {
		return trustManagers;
	}

	public KeyManager[] getKms() {
		return kms;
	}
}

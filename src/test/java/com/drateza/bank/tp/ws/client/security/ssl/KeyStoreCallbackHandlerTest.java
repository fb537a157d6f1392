/*
 * Checks that the SOAP and REST key store handlers built from a certificate directory trust the
 * certificate file found there and reject another one, that a directory lacking that file fails at
 * construction, and that the HTTPS request factory leaves the JVM's default SSL context in place.
 */
package com.drateza.bank.tp.ws.client.security.ssl;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.springframework.http.HttpMethod;

public class KeyStoreCallbackHandlerTest {

	@Test
	public void trustsTheCertificateOfItsDirectoryAndNoOther() throws Exception {
		X509Certificate standIn;
		// Read directly from the file the handlers should load, so it can be offered to them as a
		// one-element server chain.
		try (InputStream in = new FileInputStream("stubs/certs/exacttargetservice.cer")) {
			standIn = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
		KeyStore jdkCertificates = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
			jdkCertificates.load(in, null);
		}
		// The first entry of the JDK's default CA store serves as a certificate the handlers must
		// reject.
		X509Certificate other = (X509Certificate) jdkCertificates.getCertificate(jdkCertificates.aliases().nextElement());
		TrustManager[][] handlers = { new SoapKeyStoreCallbackHandler("stubs/certs").getTrustManager(),
				new RestKeyStoreCallbackHandler("stubs/certs").getTrustManager() };
		for (TrustManager[] managers : handlers) {
			// Only the first manager of each array is checked; the cast gives access to
			// checkServerTrusted.
			X509TrustManager trustManager = (X509TrustManager) managers[0];
			trustManager.checkServerTrusted(new X509Certificate[] { standIn }, "RSA");
			assertThrows(CertificateException.class,
					() -> trustManager.checkServerTrusted(new X509Certificate[] { other }, "RSA"));
		}
	}

	@Test
	public void aDirectoryWithoutTheCertificateThrows() {
		assertThrows(FileNotFoundException.class, () -> new SoapKeyStoreCallbackHandler("src"));
		assertThrows(FileNotFoundException.class, () -> new RestKeyStoreCallbackHandler("src"));
	}

	@Test
	public void theRequestFactoryLeavesTheJvmDefaultContext() throws Exception {
		SSLContext jvmDefault = SSLContext.getDefault();
		// The request is only created and never executed, so this checks what building the factory
		// and the request does to SSLContext.getDefault.
		new CustomClientHttpsRequestFactory("stubs/certs").createRequest(new URI("https://auth.exacttargetapis.com/v1/requestToken"), HttpMethod.POST);
		assertSame(jvmDefault, SSLContext.getDefault());
	}
}

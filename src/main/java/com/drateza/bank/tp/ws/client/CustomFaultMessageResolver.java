package com.drateza.bank.tp.ws.client;

import com.drateza.bank.tp.ws.client.exception.WebServiceException;
import com.renmelia.ws.client.ETServiceClient;

import java.io.IOException;

import org.springframework.ws.WebServiceMessage;
import org.springframework.ws.soap.client.core.SoapFaultMessageResolver;

/**
 * Fault resolver of the SOAP template: the client logs the fault, then the fault is thrown as a
 * SoapFaultClientException that carries the fault string.
 */
public class CustomFaultMessageResolver extends SoapFaultMessageResolver {
	private ETServiceClient etServiceClient;

	@Override
	public void resolveFault(WebServiceMessage message) throws IOException {
		try {
			// Logs the fault through the client first. A WebServiceException from it is rethrown
			// as IOException, the only checked type resolveFault may throw, and super is then
			// skipped.
			etServiceClient.generateExceptionFromFault(message);
		} catch (WebServiceException e) {
			throw new IOException(e);
		}
		// Throws the SoapFaultClientException for the fault.
		super.resolveFault(message);
	}

	public void setEtServiceClient(ETServiceClient etServiceClient) {
		this.etServiceClient = etServiceClient;
	}
}

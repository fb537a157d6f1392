/*
 * Drives the client through its own Spring context with both remote sides replaced:
 * MockRestServiceServer answers token requests on the client's REST template and
 * MockWebServiceServer answers SOAP calls on its SOAP template. Each test queues expectations,
 * calls the service or the client, then verifies. The context is loaded before and closed after
 * every test, so each test starts with fresh beans and fresh mock servers.
 */
package com.renmelia.ws.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withStatus;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.ws.test.client.RequestMatchers.connectionTo;
import static org.springframework.ws.test.client.RequestMatchers.xpath;
import static org.springframework.ws.test.client.ResponseCreators.withPayload;
import static org.springframework.ws.test.client.ResponseCreators.withSoapEnvelope;

import com.drateza.bank.tp.ws.client.exception.WebServiceException;

import java.util.Collections;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.ws.soap.SoapHeaderElement;
import org.springframework.ws.soap.SoapMessage;
import org.springframework.ws.test.client.MockWebServiceServer;
import org.springframework.xml.transform.StringSource;

/**
 * The project's own context, with the token endpoint and the SOAP API mocked on its templates.
 */
public class ETServiceClientTest {
	private static final String TOKEN_URL = "https://auth.exacttargetapis.com/v1/requestToken";
	private static final String SOAP_URL = "https://webservice.renmelia.com/Service.asmx";
	private static final String PARTNER_API = "http://renmelia.com/wsdl/partnerAPI";
	/**
	 * Prefix p binds the partner API namespace for the XPath matchers, since the request elements
	 * are namespace-qualified.
	 */
	private static final Map<String, String> NAMESPACES = Collections.singletonMap("p", PARTNER_API);

	private ClassPathXmlApplicationContext context;
	private IExactTargetService service;
	private ETServiceClient client;
	private MockRestServiceServer tokenEndpoint;
	private MockWebServiceServer soapApi;

	@Before
	public void loadContext() {
		System.setProperty("et.certificateDir", "stubs/certs");
		System.setProperty("et.clientId", "test-id");
		System.setProperty("et.clientSecret", "test-secret");
		context = new ClassPathXmlApplicationContext("etservice-context.xml");
		service = context.getBean(IExactTargetService.class);
		client = context.getBean(ETServiceClient.class);
		// Creating the mocks swaps the transport of the client's own templates, so it must happen
		// after the beans exist and before any call.
		tokenEndpoint = MockRestServiceServer.createServer(client.getRestWebServiceTemplate());
		soapApi = MockWebServiceServer.createServer(client.getSoapWebServiceTemplate());
	}

	@After
	public void closeContext() {
		context.close();
	}

	private void expectToken(String token, long expiresIn) {
		// Queues one token exchange: the POST body must match exactly, clientId before
		// clientSecret, and the reply carries the given token and lifetime in seconds. Queued
		// requests are expected in order.
		tokenEndpoint.expect(requestTo(TOKEN_URL)).andExpect(method(HttpMethod.POST))
				.andExpect(content().string("{\"clientId\":\"test-id\",\"clientSecret\":\"test-secret\"}"))
				.andRespond(withSuccess("{\"accessToken\":\"" + token + "\",\"expiresIn\":" + expiresIn + "}",
						MediaType.APPLICATION_JSON));
	}

	private static HELOCLoanSummaryEmail loanSummary() {
		HELOCLoanSummaryEmail email = new HELOCLoanSummaryEmail();
		email.setEmailAddress("ann@example.com");
		email.setFirstName("Ann");
		return email;
	}

	@Test
	public void eachHelocEmailIsATriggeredSendCreatedWithAFreshToken() throws Exception {
		String[] keys = { "HomeEquityTriggerSend", "HomeEquityOfferEmail", "HomeEquityWithdrawEmail" };
		// Each key gets its own token and its own SOAP expectation, so the i-th Create must carry
		// token-i in its header.
		for (int i = 0; i < keys.length; i++) {
			String token = "token-" + i;
			expectToken(token, 3600);
			soapApi.expect(connectionTo(SOAP_URL))
					.andExpect((uri, message) -> {
						SoapMessage soap = (SoapMessage) message;
						assertEquals("\"Create\"", soap.getSoapAction());
						// Only the first header element is checked: it must be the fueloauth
						// element holding the token as text.
						SoapHeaderElement header = soap.getSoapHeader().examineAllHeaderElements().next();
						assertEquals(new QName("http://renmelia.com", "fueloauth"), header.getName());
						assertEquals(token, header.getText());
					})
					.andExpect(xpath("/p:CreateRequest/p:Objects/p:TriggeredSendDefinition/p:CustomerKey", NAMESPACES).evaluatesTo(keys[i]))
					.andExpect(xpath("//p:Subscribers/p:EmailAddress", NAMESPACES).evaluatesTo("ann@example.com"))
					.andExpect(xpath("//p:Subscribers/p:Attributes[p:Name='firstName']/p:Value", NAMESPACES).evaluatesTo("Ann"))
					.andRespond(withPayload(new StringSource("<CreateResponse xmlns='" + PARTNER_API + "'>"
							+ "<RequestID>1</RequestID><OverallStatus>OK</OverallStatus></CreateResponse>")));
		}
		HELOCOfferEmail offer = new HELOCOfferEmail();
		offer.setEmailAddress("ann@example.com");
		offer.setFirstName("Ann");

		// The three send methods map to the keys in this order: loan summary, offer, withdraw.
		assertEquals("OK", service.helocLoanSummary(loanSummary()));
		assertEquals("OK", service.helocOfferEmail(offer));
		assertEquals("OK", service.helocWithdrawEmail(loanSummary()));
		// Verifying both mocks proves all three token requests and all three Create calls were
		// made.
		tokenEndpoint.verify();
		soapApi.verify();
	}

	@Test
	public void aCreateAnsweredWithErrorGivesError() throws Exception {
		expectToken("token", 3600);
		// A Create answer whose OverallStatus is Error is passed through as the method's result.
		soapApi.expect(connectionTo(SOAP_URL)).andRespond(withPayload(new StringSource("<CreateResponse xmlns='" + PARTNER_API + "'>"
				+ "<RequestID>1</RequestID><OverallStatus>Error</OverallStatus></CreateResponse>")));
		assertEquals("Error", service.helocLoanSummary(loanSummary()));
		soapApi.verify();
	}

	@Test
	public void aRefusedTokenGivesError() throws Exception {
		// A 401 from the token endpoint must yield Error rather than an exception; no SOAP answer
		// is queued for this test.
		tokenEndpoint.expect(requestTo(TOKEN_URL)).andRespond(withStatus(HttpStatus.UNAUTHORIZED));
		assertEquals("Error", service.helocLoanSummary(loanSummary()));
		tokenEndpoint.verify();
	}

	@Test
	public void aSoapFaultIsLoggedAndGivesError() throws Exception {
		StringBuilder logged = new StringBuilder();
		Logger logger = Logger.getLogger(ETServiceClient.class.getName());
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				// getMessage gives the raw text without parameter substitution, so the checks
				// below see the messages exactly as the client built them.
				logged.append(record.getMessage()).append('\n');
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		logger.addHandler(handler);
		expectToken("token", 3600);
		// The answer is a whole envelope carrying a Fault, so the SOAP template takes its fault
		// path.
		soapApi.expect(connectionTo(SOAP_URL)).andRespond(withSoapEnvelope(new StringSource(
				"<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'><s:Body><s:Fault>"
						+ "<faultcode>s:Client</faultcode><faultstring>Login failed</faultstring>"
						+ "<detail><error>token expired</error></detail></s:Fault></s:Body></s:Envelope>")));
		try {
			assertEquals("Error", service.helocLoanSummary(loanSummary()));
		} finally {
			// Detached even when the assertion fails, so no later test logs into this builder.
			logger.removeHandler(handler);
		}
		// The fault code is logged as a QName in {namespace}local form, with the s prefix resolved
		// to the envelope namespace.
		assertTrue(logged.toString(), logged.toString().contains("Fault code = {http://schemas.xmlsoap.org/soap/envelope/}Client"));
		assertTrue(logged.toString(), logged.toString().contains("Fault string = Login failed"));
		assertTrue(logged.toString(), logged.toString().contains("Detail entry = token expired"));
		soapApi.verify();
	}

	@Test
	public void aTokenIsKeptWhileMoreThanFiveMinutesRemain() throws Exception {
		// Five minutes is 300 seconds: a 200-second token is too close to expiry, so the second
		// call fetches again, while the 3600-second token is kept and the third call returns it
		// without a third request.
		expectToken("short-lived", 200);
		expectToken("long-lived", 3600);
		assertEquals("short-lived", client.refreshToken());
		assertEquals("long-lived", client.refreshToken());
		assertEquals("long-lived", client.refreshToken());
		tokenEndpoint.verify();
	}

	@Test
	public void anEmptyListSendsNothing() throws Exception {
		// With nothing queued on either mock, an empty subscriber list must still return OK.
		assertEquals("OK", client.send(Collections.emptyList(), "HomeEquityOfferEmail"));
	}

	@Test
	public void anUnsetSecretReachesTheClientsCheck() {
		// Loading a second context without the secret must fail during bean creation; the next
		// @Before sets the property again.
		System.clearProperty("et.clientSecret");
		BeanCreationException e = assertThrows(BeanCreationException.class,
				() -> new ClassPathXmlApplicationContext("etservice-context.xml"));
		// The innermost cause must be the client's own WebServiceException, with a message that
		// names the null secret.
		assertTrue(e.getMostSpecificCause() instanceof WebServiceException);
		assertTrue(e.getMostSpecificCause().getMessage(), e.getMostSpecificCause().getMessage().contains("clientSecret: null"));
	}
}

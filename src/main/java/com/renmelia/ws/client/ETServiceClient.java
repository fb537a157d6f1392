/*
 * Sends triggered-send create requests to a SOAP service, authenticating with an access token
 * fetched over REST. The constructor only checks and stores credentials; the REST and SOAP
 * templates must be injected through their setters before send or requestToken is called. send
 * builds a CreateRequest, forces a new token, then calls create, whose message callback sets the
 * SOAP action and adds a header carrying the token from refreshToken. requestToken and
 * refreshToken are synchronized on the instance and share accessToken and tokenExpirationTime, so
 * a token fetched by one is reused by the other until it nears expiry.
 */
package com.renmelia.ws.client;

import com.drateza.bank.tp.ws.client.CustomFaultMessageResolver;
import com.drateza.bank.tp.ws.client.exception.WebServiceException;
import com.drateza.bank.tp.ws.client.security.ssl.SoapKeyStoreCallbackHandler;
import com.renmelia.internal.APIObject;
import com.renmelia.internal.CreateOptions;
import com.renmelia.internal.CreateRequest;
import com.renmelia.internal.CreateResponse;
import com.renmelia.internal.CreateResult;
import com.renmelia.internal.ObjectFactory;
import com.renmelia.internal.Subscriber;
import com.renmelia.internal.SubscriberResult;
import com.renmelia.internal.TriggeredSend;
import com.renmelia.internal.TriggeredSendCreateResult;
import com.renmelia.internal.TriggeredSendDefinition;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.transform.TransformerException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.ws.WebServiceMessage;
import org.springframework.ws.client.core.WebServiceMessageCallback;
import org.springframework.ws.client.core.WebServiceTemplate;
import org.springframework.ws.soap.SoapEnvelopeException;
import org.springframework.ws.soap.SoapHeaderException;
import org.springframework.ws.soap.SoapMessage;
import org.springframework.ws.soap.SoapMessageFactory;
import org.springframework.ws.soap.client.core.SoapActionCallback;
import org.springframework.ws.soap.saaj.SaajSoapMessage;
import org.springframework.ws.soap.security.wss4j.Wss4jSecurityInterceptor;

public class ETServiceClient {
	private Log logger = LogFactory.getLog(ETServiceClient.class);
	private RestTemplate restWebServiceTemplate;
	private ClientSecretTokens clientSecretTokens;

    private static final String REST_DEFAULT_AUTH_ENDPOINT = "https://auth.exacttargetapis.com";
    private static final String PATH_REQUESTTOKEN = "https://auth.exacttargetapis.com/v1/requestToken";
    private static final String PATH_ENDPOINTS_SOAP = "/platform/v1/endpoints/soap";
	public static final String RESTAPI_CERTIFACATE_FILE = "exacttargetapis.com.cer";
    public static final String SOAP_CERTIFACATE_FILE = "exacttargetservice.cer";
    private static final String SOAP_DEFAULT_AUTH_ENDPOINT = "https://webservice.renmelia.com/Service.asmx";
    public static final QName SERVICE =new QName("http://renmelia.com/wsdl/partnerAPI", "PartnerAPI");
    public static final QName Soap =new QName("http://renmelia.com/wsdl/partnerAPI", "Soap");
    private WebServiceTemplate soapWebServiceTemplate;

	private String clientId = null;
	private String clientSecret = null;
	private String certEnvName = null;
	private String accessToken = null;
	/**
	 * Lifetime in seconds from the last token reply, turned into an absolute time in
	 * tokenExpirationTime.
	 */
	private long expiresIn = 0;
	private String refreshToken = null;
	/**
	 * Epoch milliseconds when the cached accessToken lapses; 0 means no token has been fetched
	 * yet, which makes refreshToken request one.
	 */
	private long tokenExpirationTime = 0;
	private SoapKeyStoreCallbackHandler soapAPIKeyStoreCallbackHandler;
	private SoapMessageFactory messageFactory;
	
	MultiValueMap<String, String> tokenparams = null;
	private CustomFaultMessageResolver faultMessageResolver;
	private Wss4jSecurityInterceptor wsSecurityInterceptor; 

	
	/**
	 * Only validates and stores the credentials; no network call happens until a token is needed.
	 */
	public ETServiceClient(String env, String clientid, String secretkey)
			throws WebServiceException {
		try {
		    
			this.certEnvName = env;
			this.clientId = clientid;
			this.clientSecret = secretkey;
			if (clientId == null || clientSecret == null
					|| certEnvName == null) {
				// The message shows the secret only as "*" or null, so it can be logged.
				throw new WebServiceException("JNDI references clientId: "
						+ clientId + "; clientSecret: " + (clientSecret == null ? null : "*")
						+ "; certENV: " + certEnvName);
			}

		    clientSecretTokens = new ClientSecretTokens(clientSecret, clientId);

			if (logger.isTraceEnabled()) {
				logger.trace("ETClient initialized:");
				logger.trace("  clientId = " + clientId);
				logger.trace("  clientSecret = *");
				logger.trace("  authEndpoint = " + REST_DEFAULT_AUTH_ENDPOINT );
				logger.trace("  Endpoint = " + PATH_ENDPOINTS_SOAP);
				logger.trace("  soapEndpoint = " + SOAP_DEFAULT_AUTH_ENDPOINT);
			}
		} catch (Exception e) {
			// Any failure, including the missing-credential exception above, is wrapped in a new
			// WebServiceException.
			throw new WebServiceException(e);
		}
	}
	// create TriggerSend
	public String  send(List<Subscriber> subscribers, String customerKey) throws WebServiceException { 
		// A null or empty list returns "OK" without fetching a token or calling the service.
		if (subscribers == null || subscribers.size() == 0) { return "OK"; }
				// Always fetches a new token here, whatever its expiry; refreshToken inside create
				// then reuses it, since it is far from expiring.
				requestToken(null);

				CreateRequest createRequest = new ObjectFactory().createCreateRequest();
				CreateOptions createOptions = new ObjectFactory().createCreateOptions();
				createRequest.setOptions(createOptions);

				// A single TriggeredSend carries every subscriber, so one create call covers the
				// whole list under the given definition key.
				TriggeredSend triggeredSend = new ObjectFactory().createTriggeredSend();
				TriggeredSendDefinition triggeredSendDefinition = new ObjectFactory().createTriggeredSendDefinition();
				triggeredSendDefinition.setCustomerKey(customerKey);
				triggeredSend.setTriggeredSendDefinition(triggeredSendDefinition);

				for (Subscriber subscriber : subscribers) {
					triggeredSend.getSubscribers().add(subscriber);
				}

				createRequest.getObjects().add(triggeredSend);

				if (logger.isDebugEnabled()) {
					logger.debug("CreateRequest:");
					logger.debug("  objects = {");
					for (APIObject object : createRequest.getObjects()) {
						logger.debug("    " + object);
					}
					logger.debug("  }");
				}

				logger.debug("calling soap.create...");
				// create returns null on any failure, which maps to "Error" here.
				CreateResponse createResponse = create(createRequest);
				if (createResponse == null) { 
					return "Error"; 
				}
				// "OK" only when the response's overall status is "OK"; with debug logging on, the
				// results are logged first.
				if (logger.isDebugEnabled()) {
					logger.debug("CreateResponse:");
					logger.debug("  requestId = " + createResponse.getRequestID());
					logger.debug("  overallStatus = " + createResponse.getOverallStatus());
					
					logger.debug("  results = {");
					for (CreateResult result : createResponse.getResults()) {
						// Every result is cast to TriggeredSendCreateResult, so another result
						// type would throw ClassCastException, only while debug logging is on.
						TriggeredSendCreateResult res = (TriggeredSendCreateResult) result;
						
						logger.debug( " statusCode: " + res.getStatusCode());
						logger.debug(" statusMessage: " +res.getStatusMessage());
						for (SubscriberResult subres : res.getSubscriberFailures()) {
							logger.debug(" trigger send result : " + subres.getErrorCode() + " - " + subres.getErrorDescription());
						}
					}
					logger.debug("  }"); 
				}
		// Example: overallStatus "OK" gives "OK"; any other value, including null, gives "Error".
		return "OK".equals(createResponse.getOverallStatus()) ? "OK" : "Error"; 
	}
	
	// create
	public CreateResponse create(CreateRequest createRequest)
			throws WebServiceException {

		if (logger.isDebugEnabled()) {
			logger.debug("sending message ");
		}

		
		try {
			 // doWithMessage is overridden to set the SOAP action "Create"; the constructor
			 // argument is not used by it.
			 WebServiceMessageCallback actionCallback = new SoapActionCallback(
					SOAP_DEFAULT_AUTH_ENDPOINT) {
				@Override
				public void doWithMessage(WebServiceMessage msg) {
					SoapMessage smsg = (SoapMessage) msg;
					smsg.setSoapAction("Create");
				}
			};
			// Runs the action callback first, then adds the token header, so both are on the
			// message before it is sent.
			WebServiceMessageCallback customCallback = new WebServiceMessageCallback()
			{
				@Override
				public void doWithMessage(WebServiceMessage message) throws IOException, TransformerException {
				actionCallback.doWithMessage(message);
				SoapMessage soap = (SoapMessage) message;
				
				try {
					// refreshToken may make a REST call here if the cached token is within five
					// minutes of expiry; any exception is printed and the message goes out without
					// this header.
					soap.getEnvelope().getHeader().addHeaderElement(new QName("http://renmelia.com","fueloauth" )).setText(refreshToken());
				} 
				catch (SoapHeaderException e) {
					e.printStackTrace();
				} 
				catch (SoapEnvelopeException e) {e.printStackTrace();	}
				catch (Exception e) 
				{
				e.printStackTrace();
				}
			}};

			// Needs soapWebServiceTemplate to be set beforehand; the unmarshalled reply is cast to
			// CreateResponse.
			CreateResponse createResponse =(CreateResponse)soapWebServiceTemplate.marshalSendAndReceive(createRequest, customCallback);
			return createResponse;
		} catch (Exception uoe) {
			uoe.printStackTrace();
			return null;
		}
	}
	/**
	 * Logs the code, string, actor and detail entries of a SOAP fault in the message; any
	 * exception inside, including the WebServiceException built when the SAAJ body can't be read
	 * or a cast failure for a non-SAAJ message, is caught and printed, so nothing reaches the
	 * caller.
	 */
	public void generateExceptionFromFault (WebServiceMessage faultMessage) throws WebServiceException
	{
		    String faultcode=null;
			String faultReason=null;
		    try {

		        // Fixed at "1.1", which selects the fault string and fault actor branch below.
		        String version  = "1.1";

				// get the SAAJ body of the fault message
		        SOAPBody body;
		        try {
		            body =((SaajSoapMessage) faultMessage).getSaajMessage().getSOAPBody();
		        }
		        catch (SOAPException e) {
		            throw new WebServiceException(e.getMessage(), e.getCause());
		        }

		        if (body.hasFault()) {
		            SOAPFault newFault = body.getFault();
		            //FaultCode
		            QName code = newFault.getFaultCodeAsQName();
		            faultcode=code.toString();
		            logger.error("SOAP fault contains: ");
		            logger.error(" Fault code = " + code.toString());
		            logger.error(" Local name = " + code.getLocalPart());
		            logger.error(" Namespace prefix = " + code.getPrefix() + ", bound to " + code.getNamespaceURI());

		            //Fault String
		            if (version.equals("1.1")) {

		                faultReason = newFault.getFaultString();

		                logger.error(" Fault string = " + faultReason);
		                String actor = newFault.getFaultActor();
		                if (actor != null) {
		                    logger.error(" Fault actor = " + actor);
		                }
		            }
		            else {
		                faultReason = newFault.getFaultReasonText(Locale.US);
		                
						logger.error(" Fault reason text = " + faultReason);
		                String role = newFault.getFaultRole();
		                if (role != null) {
		                    logger.error(" Fault role = " + role);
		                }
		            }

		            //Fault Details
		            Detail newDetail = newFault.getDetail();
		            if (newDetail != null) {
		                // Each detail entry's text value is logged on its own line.
		                for (Iterator entries= newDetail.getDetailEntries(); entries.hasNext();) {
		                    DetailEntry newEntry = (DetailEntry) entries.next();
		                    String value = newEntry.getValue();
		                    logger.error(" Detail entry = " + value);
		                }
		            }
		        }
		    } 
		    catch (Exception ex)
		    {
		    	ex.printStackTrace();
		    }
	}
	/**
	 * Posts clientSecretTokens to the token URL and caches the returned token and its expiry;
	 * synchronized with refreshToken, so the two never update the token fields at the same time.
	 */
	public synchronized String requestToken(String refreshToken)
			throws WebServiceException {
		logger.debug("requesting access token...");
		if(tokenparams!=null){
			tokenparams.add("refreshToken", refreshToken);
		}

		try {
			
			ResponseEntity<UserAccountTokens> response =  restWebServiceTemplate
					.postForEntity(PATH_REQUESTTOKEN, clientSecretTokens, UserAccountTokens.class);
			HttpStatus httpStatus = response.getStatusCode();
			// RestTemplate's default error handler throws on 4xx and 5xx first, so this check
			// covers other non-2xx statuses.
			if (!httpStatus.is2xxSuccessful()) {
				throw new WebServiceException("error obtaining access token ("
						+ response.getStatusCode().getReasonPhrase() + ")");

			}
			
			UserAccountTokens token = response.getBody();
			this.accessToken = token.getAccessToken();
			this.expiresIn = token.getExpiresIn();


			logger.debug("  accessToken: *");
			logger.debug("  expiresIn: " + expiresIn);

			// Example: expiresIn 3600 gives now plus 3,600,000 ms, one hour ahead.
			tokenExpirationTime = System.currentTimeMillis()
					+ (expiresIn * 1000);
			logger.debug("access token expires at "
					+ new Date(tokenExpirationTime));

			return accessToken;

		} catch (RestClientException ex) {
			// RestClientException is unchecked and is rethrown unchanged, not wrapped in
			// WebServiceException.
			throw ex;
		}

	}

	/**
	 * Returns the cached token while more than five minutes remain, otherwise requests a new one.
	 */
	public synchronized String refreshToken() throws Exception {
		if (tokenExpirationTime > 0) { 
			logger.debug("access token expires at " + new Date(tokenExpirationTime));
			// Example: expiry 10 minutes away leaves 600,000 ms, above 300,000, so the cached
			// token is returned; 4 minutes away leads to a new request.
			if ((tokenExpirationTime - System.currentTimeMillis()) > (60 * 5 * 1000 /* 5 minutes */)) { 
				logger.debug("not refreshing access token");
				return accessToken; 
			} 
			logger.debug("refreshing access token...");
		}
		// Reached on first use or near expiry; passes the refreshToken field to requestToken.
		return requestToken(refreshToken); 
	}
	

	public void setSoapWebServiceTemplate(WebServiceTemplate soapWebServiceTemplate) {
		this.soapWebServiceTemplate = soapWebServiceTemplate;
	}
	public SoapMessageFactory getMessageFactory() {
		return messageFactory;
	}
	public void setMessageFactory(SoapMessageFactory messageFactory) {
		this.messageFactory = messageFactory;
	}
	public CustomFaultMessageResolver getFaultMessageResolver() {
		return faultMessageResolver;
	}
	public void setFaultMessageResolver(CustomFaultMessageResolver faultMessageResolver) {
		this.faultMessageResolver = faultMessageResolver;
	}
	public WebServiceTemplate getSoapWebServiceTemplate() {
		return soapWebServiceTemplate;
	}


	public SoapKeyStoreCallbackHandler  getSoapAPIKeyStoreCallbackHandler() {
		return soapAPIKeyStoreCallbackHandler;
	}


	public void setSoapAPIKeyStoreCallbackHandler(SoapKeyStoreCallbackHandler soapAPIKeyStoreCallbackHandler) {
		this.soapAPIKeyStoreCallbackHandler = soapAPIKeyStoreCallbackHandler;
	}


	public RestTemplate getRestWebServiceTemplate() {
		return restWebServiceTemplate;
	}
	/**
	 * Each call appends another JSON and String converter pair to the template, so repeated calls
	 * add duplicates; a null template throws NullPointerException.
	 */
	public void setRestWebServiceTemplate(RestTemplate restWebServiceTemplate) {
		this.restWebServiceTemplate = restWebServiceTemplate;
		this.restWebServiceTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
		this.restWebServiceTemplate.getMessageConverters().add(new StringHttpMessageConverter());
	}


}

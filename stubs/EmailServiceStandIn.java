/*
 * Stand-in for the remote email service, for runs on this machine only: its token endpoint
 * (POST /v1/requestToken) and the Create call of its partner SOAP API (POST /Service.asmx), over
 * HTTPS with the key pair in stubs/keystore.p12. It sends no email: it prints one line per email.
 * Run from the project root: java stubs/EmailServiceStandIn.java <clientId> <clientSecret> [port]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checks the client id and secret sent as JSON to the token endpoint, then issues a random token
 * valid for an hour and keeps it in the shared tokens map with its expiry time in milliseconds.
 * Create calls must carry an unexpired token in a fueloauth element. Each TriggeredSend object in
 * the request then gives one result, marked Error if any subscriber has no email address, while
 * objects of other types are skipped. The overall status is OK only when every TriggeredSend
 * object succeeded, and faults come back with status 500 and a SOAP fault body.
 */
public class EmailServiceStandIn {
	static final String NS = "http://renmelia.com/wsdl/partnerAPI";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	static final long EXPIRES_IN = 3600;
	/** Issued tokens and the time they expire. */
	static final Map<String, Long> tokens = new ConcurrentHashMap<>();
	static String clientId;
	static String clientSecret;

	public static void main(String[] args) throws Exception {
		clientId = args[0];
		clientSecret = args[1];
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/keystore.p12")) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/v1/requestToken", EmailServiceStandIn::requestToken);
		server.createContext("/Service.asmx", EmailServiceStandIn::create);
		server.start();
		System.out.println("email service stand-in listening on https://127.0.0.1:" + port);
	}

	static void requestToken(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (!clientId.equals(jsonString(body, "clientId")) || !clientSecret.equals(jsonString(body, "clientSecret"))) {
			respond(exchange, 401, "application/json", "{\"message\":\"Unauthorized\"}");
			return;
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, System.currentTimeMillis() + EXPIRES_IN * 1000);
		respond(exchange, 200, "application/json", "{\"accessToken\":\"" + token + "\",\"expiresIn\":" + EXPIRES_IN + "}");
	}

	static String jsonString(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	static void create(HttpExchange exchange) throws IOException {
		Document request;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
		} catch (Exception e) {
			fault(exchange, "Client", "Unreadable request: " + e.getMessage());
			return;
		}
		Long expiry = tokens.get(String.valueOf(text(request.getDocumentElement(), "http://renmelia.com", "fueloauth")));
		if (expiry == null || expiry < System.currentTimeMillis()) {
			fault(exchange, "Client", "Login failed: no valid token in the fueloauth header");
			return;
		}
		StringBuilder results = new StringBuilder();
		boolean allSent = true;
		NodeList objects = request.getElementsByTagNameNS(NS, "Objects");
		for (int i = 0; i < objects.getLength(); i++) {
			Element object = (Element) objects.item(i);
			if (!object.getAttributeNS(XSI, "type").replaceFirst(".*:", "").equals("TriggeredSend")) {
				continue;
			}
			String key = text(object, NS, "CustomerKey");
			StringBuilder failures = new StringBuilder();
			NodeList subscribers = object.getElementsByTagNameNS(NS, "Subscribers");
			for (int j = 0; j < subscribers.getLength(); j++) {
				Element subscriber = (Element) subscribers.item(j);
				String email = text(subscriber, NS, "EmailAddress");
				if (email == null || email.isEmpty()) {
					failures.append("<SubscriberFailures><ErrorCode>180008</ErrorCode>"
							+ "<ErrorDescription>Subscriber has no email address</ErrorDescription></SubscriberFailures>");
					continue;
				}
				StringBuilder line = new StringBuilder("email " + key + " to " + email + ":");
				NodeList attributes = subscriber.getElementsByTagNameNS(NS, "Attributes");
				for (int k = 0; k < attributes.getLength(); k++) {
					Element attribute = (Element) attributes.item(k);
					line.append(' ').append(text(attribute, NS, "Name")).append('=').append(text(attribute, NS, "Value"));
				}
				System.out.println(line);
			}
			boolean sent = failures.length() == 0;
			allSent &= sent;
			results.append("<Results xsi:type=\"TriggeredSendCreateResult\"><StatusCode>" + (sent ? "OK" : "Error")
					+ "</StatusCode><StatusMessage>" + (sent ? "Created TriggeredSend" : "Not all subscribers were sent")
					+ "</StatusMessage>" + failures + "</Results>");
		}
		respond(exchange, 200, "text/xml; charset=utf-8", envelope("<CreateResponse xmlns=\"" + NS + "\" xmlns:xsi=\"" + XSI + "\">"
				+ results + "<RequestID>" + UUID.randomUUID() + "</RequestID><OverallStatus>" + (allSent ? "OK" : "Error")
				+ "</OverallStatus></CreateResponse>"));
	}

	/** Text of the first element below parent with that name, or null. */
	static String text(Element parent, String namespace, String localName) {
		NodeList found = parent.getElementsByTagNameNS(namespace, localName);
		return found.getLength() == 0 ? null : found.item(0).getTextContent();
	}

	static void fault(HttpExchange exchange, String code, String message) throws IOException {
		respond(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:" + code
				+ "</faultcode><faultstring>" + message.replace("&", "&amp;").replace("<", "&lt;")
				+ "</faultstring><detail><error>" + code + "</error></detail></soap:Fault>"));
	}

	static String envelope(String body) {
		return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>";
	}

	static void respond(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}

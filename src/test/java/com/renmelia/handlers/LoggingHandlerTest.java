/*
 * Runs a real JAX-WS round trip over a loopback HTTP server and checks that LoggingHandler, as the
 * only handler of the client's chain, prints both the request it sends and the response it
 * receives.
 */
package com.renmelia.handlers;

import static org.junit.Assert.assertTrue;

import com.renmelia.StandardOutput;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.soap.SOAPBinding;

import org.junit.Test;

public class LoggingHandlerTest {
	private static final String NS = "urn:logging-test";

	@WebServiceProvider
	@ServiceMode(Service.Mode.MESSAGE)
	public static class Pong implements Provider<SOAPMessage> {
		@Override
		public SOAPMessage invoke(SOAPMessage request) {
			try {
				SOAPMessage response = MessageFactory.newInstance().createMessage();
				response.getSOAPBody().addChildElement("pong", "t", NS);
				return response;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Test
	public void printsTheOutboundAndTheInboundMessageOfAHandlerChain() throws Exception {
		// Port 0 lets the system pick a free port, which is read back when the endpoint address is
		// built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		Endpoint endpoint = Endpoint.create(new Pong());
		endpoint.publish(server.createContext("/pong"));
		server.start();
		try {
			QName port = new QName(NS, "PongPort");
			Service service = Service.create(new QName(NS, "PongService"));
			service.addPort(port, SOAPBinding.SOAP11HTTP_BINDING, "http://127.0.0.1:" + server.getAddress().getPort() + "/pong");
			Dispatch<SOAPMessage> dispatch = service.createDispatch(port, SOAPMessage.class, Service.Mode.MESSAGE);
			// Installs LoggingHandler as the sole handler of this dispatch.
			dispatch.getBinding().setHandlerChain(Collections.<Handler>singletonList(new LoggingHandler()));
			SOAPMessage request = MessageFactory.newInstance().createMessage();
			request.getSOAPBody().addChildElement("ping", "t", NS);

			// Only the invoke call runs with standard output captured, so both directions must be
			// printed during it.
			String printed = StandardOutput.of(() -> dispatch.invoke(request));

			assertTrue(printed, printed.contains("<t:ping xmlns:t=\"" + NS + "\"/>"));
			assertTrue(printed, printed.contains("<t:pong xmlns:t=\"" + NS + "\"/>"));
		} finally {
			endpoint.stop();
			server.stop(0);
		}
	}
}

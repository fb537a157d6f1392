/*
 * JAXB registry with factory methods for the request, options, triggered send, definition and
 * response types, through which a context built on this package finds them.
 */
package com.renmelia.internal;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public CreateRequest createCreateRequest() {
		return new CreateRequest();
	}

	public CreateOptions createCreateOptions() {
		return new CreateOptions();
	}

	public TriggeredSend createTriggeredSend() {
		return new TriggeredSend();
	}

	public TriggeredSendDefinition createTriggeredSendDefinition() {
		return new TriggeredSendDefinition();
	}

	public CreateResponse createCreateResponse() {
		return new CreateResponse();
	}
}

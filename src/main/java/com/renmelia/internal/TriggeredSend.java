/*
 * One triggered send: the definition to run, then its subscribers, in that element order. It
 * reaches the service as one of a CreateRequest's objects.
 */
package com.renmelia.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggeredSend", propOrder = { "triggeredSendDefinition", "subscribers" })
public class TriggeredSend extends APIObject {
	@XmlElement(name = "TriggeredSendDefinition", required = true)
	protected TriggeredSendDefinition triggeredSendDefinition;
	@XmlElement(name = "Subscribers")
	protected List<Subscriber> subscribers;

	public void setTriggeredSendDefinition(TriggeredSendDefinition value) {
		this.triggeredSendDefinition = value;
	}

	// Lazily created live list; each Subscriber added here becomes one Subscribers element.
	public List<Subscriber> getSubscribers() {
		if (subscribers == null) {
			subscribers = new ArrayList<Subscriber>();
		}
		return this.subscribers;
	}
}

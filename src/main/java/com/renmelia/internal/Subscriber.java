/*
 * One recipient of a triggered send: email address, attributes, subscriber key and status,
 * marshalled in that order. Only setters and the attribute list are exposed, so nothing is read
 * back from it.
 */
package com.renmelia.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Subscriber", propOrder = { "emailAddress", "attributes", "subscriberKey", "status" })
public class Subscriber extends APIObject {
	@XmlElement(name = "EmailAddress")
	protected String emailAddress;
	@XmlElement(name = "Attributes")
	protected List<Attribute> attributes;
	@XmlElement(name = "SubscriberKey")
	protected String subscriberKey;
	@XmlElement(name = "Status")
	protected SubscriberStatus status;

	public void setEmailAddress(String value) {
		this.emailAddress = value;
	}

	// Returns the live list, created on first use; attributes are added to it in place, and an
	// empty list writes no Attributes element at all.
	public List<Attribute> getAttributes() {
		if (attributes == null) {
			attributes = new ArrayList<Attribute>();
		}
		return this.attributes;
	}

	public void setSubscriberKey(String value) {
		this.subscriberKey = value;
	}

	public void setStatus(SubscriberStatus value) {
		this.status = value;
	}
}

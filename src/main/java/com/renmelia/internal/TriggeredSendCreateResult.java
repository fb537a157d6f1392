/*
 * Create result of a triggered send, adding the subscribers that failed to the inherited status
 * code and message.
 */
package com.renmelia.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggeredSendCreateResult", propOrder = { "subscriberFailures" })
public class TriggeredSendCreateResult extends CreateResult {
	@XmlElement(name = "SubscriberFailures")
	protected List<SubscriberResult> subscriberFailures;

	// Never returns null: absent SubscriberFailures elements give an empty, modifiable list.
	public List<SubscriberResult> getSubscriberFailures() {
		if (subscriberFailures == null) {
			subscriberFailures = new ArrayList<SubscriberResult>();
		}
		return this.subscriberFailures;
	}
}

/*
 * Refers to a triggered send definition by its customer key alone; the tests expect keys such as
 * HomeEquityOfferEmail here.
 */
package com.renmelia.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggeredSendDefinition", propOrder = { "customerKey" })
public class TriggeredSendDefinition extends APIObject {
	@XmlElement(name = "CustomerKey")
	protected String customerKey;

	public void setCustomerKey(String value) {
		this.customerKey = value;
	}
}

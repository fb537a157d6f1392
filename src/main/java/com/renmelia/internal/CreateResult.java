/*
 * Status code and message of one created object; XmlSeeAlso lets JAXB unmarshal a
 * TriggeredSendCreateResult, chosen by the element's xsi:type, into the same Results list.
 */
package com.renmelia.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateResult", propOrder = { "statusCode", "statusMessage" })
@XmlSeeAlso({ TriggeredSendCreateResult.class })
public class CreateResult {
	@XmlElement(name = "StatusCode", required = true)
	protected String statusCode;
	@XmlElement(name = "StatusMessage")
	protected String statusMessage;

	public String getStatusCode() {
		return statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}
}

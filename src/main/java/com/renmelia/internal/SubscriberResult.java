/*
 * Error code and description for one subscriber of a triggered send, read from SubscriberFailures;
 * both elements are optional, so either getter may return null.
 */
package com.renmelia.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubscriberResult", propOrder = { "errorCode", "errorDescription" })
public class SubscriberResult {
	@XmlElement(name = "ErrorCode")
	protected String errorCode;
	@XmlElement(name = "ErrorDescription")
	protected String errorDescription;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorDescription() {
		return errorDescription;
	}
}

/*
 * Root element answering a Create call, read only: the per-object results, the request ID and the
 * overall status text, such as OK or Error, that the tests expect the send methods to return.
 */
package com.renmelia.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "results", "requestID", "overallStatus" })
@XmlRootElement(name = "CreateResponse")
public class CreateResponse {
	@XmlElement(name = "Results")
	protected List<CreateResult> results;
	@XmlElement(name = "RequestID")
	protected String requestID;
	@XmlElement(name = "OverallStatus")
	protected String overallStatus;

	// An absent Results element gives an empty list here, never null.
	public List<CreateResult> getResults() {
		if (results == null) {
			results = new ArrayList<CreateResult>();
		}
		return this.results;
	}

	public String getRequestID() {
		return requestID;
	}

	public String getOverallStatus() {
		return overallStatus;
	}
}

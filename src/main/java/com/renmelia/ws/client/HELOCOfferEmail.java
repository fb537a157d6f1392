/*
 * Holds the data for a HELOC offer email and turns it into the name/value attribute list the ET
 * client sends. ExactTargetServiceImpl uses getEmailAddress as the subscriber key and
 * prepareAttributes for the attributes, which reads every declared field by reflection. Unlike the
 * loan summary email there is no separate Club Number entry, and the expiration date is kept as a
 * caller-formatted string.
 */
package com.renmelia.ws.client;

import com.renmelia.internal.Attribute;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/*******
 * HELOC offer email data, passed to the ET service client by ExactTargetServiceImpl
 */
public class HELOCOfferEmail {
	/**
	 * Emitted as the subscriberKey attribute; getSubscriberKey returns emailAddress instead.
	 */
	private String subscriberKey;// same as email address
	private String domain;
	private String ecc;
	private String clubnumber;
	private String firstName;
	private String lastName;
	private Double apr;

	
	private Double preapprovalAmount;
	/**
	 * Stored as text, so it is sent exactly as the caller formatted it.
	 */
	private String offerExpirationDate;
	private String emailAddress;

	
	
	public static void main(String[] args)
	{
		HELOCOfferEmail ob = new HELOCOfferEmail();
		
		ob.setFirstName("Ram");
		
		// With only firstName set this prints ten attributes: firstName Ram and nine empty values.
		System.out.println(ob.prepareAttributes().toString());
	}
	public String getSubscriberKey() {
		return emailAddress;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getEcc() {
		return ecc;
	}

	public void setEcc(String ecc) {
		this.ecc = ecc;
	}

	public String getClubnumber() {
		return clubnumber;
	}

	public void setClubnumber(String clubnumber) {
		this.clubnumber = clubnumber;
	}

	public void setSubscriberKey(String subscriberKey) {
		this.subscriberKey = subscriberKey;
	}

	/*********
	 * Builds the attribute list: one attribute per declared field
	 * (name and value, empty when null).
	 */
	public List<Attribute> prepareAttributes() {
		List<Attribute> attributes = new ArrayList<Attribute>();
		Attribute attribute = null;
		Class<?> thisClass = null;
		try{
			
		
			// For a subclass only the subclass's declared fields are used.
			thisClass = this.getClass();
			// The ten declared fields give ten attributes, in whatever order getDeclaredFields
			// returns them.
			Field[] aClassFields = thisClass.getDeclaredFields();   
			
			for(Field f : aClassFields)
			{
				attribute = new Attribute();
				attribute.setName(f.getName());
				if(f.get(this)==null)
					attribute.setValue("");
				else
					attribute.setValue(f.get(this).toString());
				attributes.add(attribute);
				attribute = null;
			}
			return attributes;
		}
		catch(Exception e)
		{
			// Any failed field read leaves the list partial; the trace goes to standard error and
			// nothing is rethrown.
			e.printStackTrace();
		}
		return attributes;
	}

	public Double getPreapprovalAmount() {
		return preapprovalAmount;
	}
	public void setPreapprovalAmount(Double preapprovalAmount) {
		this.preapprovalAmount = preapprovalAmount;
	}
	public String getOfferExpirationDate() {
		return offerExpirationDate;
	}
	public void setOfferExpirationDate(String offerExpirationDate) {
		this.offerExpirationDate = offerExpirationDate;
	}
	public Double getApr() {
		return apr;
	}
	public void setApr(Double apr) {
		this.apr = apr;
	}
	

}

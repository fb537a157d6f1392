/*
 * Holds the data for a HELOC loan summary or withdraw email and turns it into the name/value
 * attribute list the ET client sends. Callers fill the fields through setters, then
 * ExactTargetServiceImpl reads getEmailAddress for the subscriber key and prepareAttributes for
 * the attributes. prepareAttributes reads every declared field by reflection, so adding a field
 * adds an attribute with that field's name and needs no other code change.
 */
package com.renmelia.ws.client;

import com.renmelia.internal.Attribute;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/********************************************
 * HELOC loan summary email data, passed to the ET service client by ExactTargetServiceImpl
 */
public class HELOCLoanSummaryEmail {
	/**
	 * Emitted as its own subscriberKey attribute; getSubscriberKey ignores it and returns
	 * emailAddress.
	 */
	private String subscriberKey;// same as email address
	private String domain;
	private String ecc;
	private String clubnumber;
	private String firstName;
	private String lastName;
	private String coBorrowerName;
	private String propertyAddressLine1;
	private String propertyAddressLine2;
	private String city;
	private String state;
	private String zipcode;
	private Double apr;
	private Double lineOfCredit;
	private Double monthlyPayment;
	private Double closingCost;
	private Double preapprovalAmount;
	private String loanTerm;
	private String fundingAccount;
	private String payAccount;
	/**
	 * Reaches the attribute list through Date.toString, not through a chosen format.
	 */
	private Date offerExpirationDate;
	private String documentUrl;
	private String dateOfBirth;
	private String emailAddress;
	private String primaryPhone;
	private String customerUI;
	private Double loanAmount;

	
	/**
	 * Demo entry point: fills three fields and prints the attribute list through
	 * ArrayList.toString, which uses each Attribute's own toString.
	 */
	public static void main(String[] args)
	{
		HELOCLoanSummaryEmail ob = new HELOCLoanSummaryEmail();
		ob.setCustomerUI("198239821");
		ob.setFirstName("Ram");
		ob.setLoanAmount(189334.0);
		// Expected content: Club Number with a null value, customerUI 198239821, firstName Ram,
		// loanAmount 189334.0, and the other 24 fields with empty values.
		System.out.println(ob.prepareAttributes().toString());
	}
	/**
	 * Returns emailAddress, so the result follows setEmailAddress, not setSubscriberKey.
	 */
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

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getPrimaryPhone() {
		return primaryPhone;
	}

	public void setPrimaryPhone(String primaryPhone) {
		this.primaryPhone = primaryPhone;
	}

	public String getCustomerUI() {
		return customerUI;
	}

	public void setCustomerUI(String customerUI) {
		this.customerUI = customerUI;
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
	 * Builds the attribute list: a "Club Number" attribute, then one attribute
	 * per declared field (name and value, empty when null).
	 */
	public List<Attribute> prepareAttributes() {
		List<Attribute> attributes = new ArrayList<Attribute>();
		Attribute attribute = null;
		Class<?> thisClass = null;
		try{
			
		
			// For a subclass this reflects the subclass's own fields, not these.
			thisClass = this.getClass();
			// The JDK gives no fixed order for getDeclaredFields, so the attribute order after
			// Club Number follows whatever array it returns; with the 27 fields here the list
			// holds 28 entries.
			Field[] aClassFields = thisClass.getDeclaredFields();   
			attribute = new Attribute();
			//Club Number
			attribute.setName("Club Number");
			// Unlike the loop, a null club number is passed through as null rather than as an
			// empty string, and the same value appears again as the clubnumber attribute.
			attribute.setValue(this.getClubnumber());
			attributes.add(attribute);
			for(Field f : aClassFields)
			{
				attribute = new Attribute();
				attribute.setName(f.getName());
				// Private fields are readable here because the reflective read comes from this
				// class itself.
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
			// On a failed read the trace goes to standard error and the attributes collected so
			// far are returned, so the list may be partial.
			e.printStackTrace();
		}
		return attributes;
	}

	
	public Double getLoanAmount() {
		return loanAmount;
	}

	public void setLoanAmount(Double loanAmount) {
		this.loanAmount = loanAmount;
	}
	
	
	public String getCoBorrowerName() {
		return coBorrowerName;
	}
	public void setCoBorrowerName(String coBorrowerName) {
		this.coBorrowerName = coBorrowerName;
	}
	public String getPropertyAddressLine1() {
		return propertyAddressLine1;
	}
	public void setPropertyAddressLine1(String propertyAddressLine1) {
		this.propertyAddressLine1 = propertyAddressLine1;
	}
	public String getPropertyAddressLine2() {
		return propertyAddressLine2;
	}
	public void setPropertyAddressLine2(String propertyAddressLine2) {
		this.propertyAddressLine2 = propertyAddressLine2;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getZipcode() {
		return zipcode;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	public Double getApr() {
		return apr;
	}
	public void setApr(Double apr) {
		this.apr = apr;
	}
	public Double getLineOfCredit() {
		return lineOfCredit;
	}
	public void setLineOfCredit(Double lineOfCredit) {
		this.lineOfCredit = lineOfCredit;
	}
	public Double getMonthlyPayment() {
		return monthlyPayment;
	}
	public void setMonthlyPayment(Double monthlyPayment) {
		this.monthlyPayment = monthlyPayment;
	}
	public Double getClosingCost() {
		return closingCost;
	}
	public void setClosingCost(Double closingCost) {
		this.closingCost = closingCost;
	}
	public Double getPreapprovalAmount() {
		return preapprovalAmount;
	}
	public void setPreapprovalAmount(Double preapprovalAmount) {
		this.preapprovalAmount = preapprovalAmount;
	}
	public String getLoanTerm() {
		return loanTerm;
	}
	public void setLoanTerm(String loanTerm) {
		this.loanTerm = loanTerm;
	}
	public String getFundingAccount() {
		return fundingAccount;
	}
	public void setFundingAccount(String fundingAccount) {
		this.fundingAccount = fundingAccount;
	}
	public String getPayAccount() {
		return payAccount;
	}
	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}
	public Date getOfferExpirationDate() {
		return offerExpirationDate;
	}
	public void setOfferExpirationDate(Date offerExpirationDate) {
		this.offerExpirationDate = offerExpirationDate;
	}
	public String getDocumentUrl() {
		return documentUrl;
	}
	public void setDocumentUrl(String documentUrl) {
		this.documentUrl = documentUrl;
	}

}

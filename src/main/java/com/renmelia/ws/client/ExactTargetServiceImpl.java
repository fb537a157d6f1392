/*
 * Sends the three HELOC emails through the ET service client, one subscriber per call. Each public
 * method builds an ACTIVE Subscriber keyed by the recipient's email address, copies in the
 * attributes produced by the email object's prepareAttributes, wraps it in a one-element list and
 * hands it to etClient.send with the matching email definition key. The client must be set through
 * setEtClient before any send. Failures never propagate: they are logged and turned into the
 * string Error.
 */
package com.renmelia.ws.client;

import com.renmelia.internal.Subscriber;
import com.renmelia.internal.SubscriberStatus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Component;

@Component
public class ExactTargetServiceImpl implements IExactTargetService{
	
	private Log logger = LogFactory.getLog(ExactTargetServiceImpl.class);
	
	// Keys of the email definitions set up in Exact Target
	private static final String HELOC_SUMMARY_KEY = "HomeEquityTriggerSend";
	private static final String HELOC_OFFER_KEY = "HomeEquityOfferEmail";
	private static final String HELOC_WITHDRAW_KEY = "HomeEquityWithdrawEmail";

	/**
	 * Supplied only through setEtClient; while it is null, send throws, and the method logs that
	 * and returns Error.
	 */
	private ETServiceClient etClient;

	@Override
	public String helocLoanSummary(HELOCLoanSummaryEmail loanApplicationVO) {

		try {

			Subscriber subscriber = new Subscriber();
			subscriber.setStatus(SubscriberStatus.ACTIVE);
			subscriber.setSubscriberKey(loanApplicationVO.getEmailAddress());
			subscriber.setEmailAddress(loanApplicationVO.getEmailAddress());
			subscriber.getAttributes().addAll(loanApplicationVO.prepareAttributes());

			List<Subscriber> subscribers = new ArrayList<Subscriber>();
			subscribers.add(subscriber);
			// Returns whatever the client returns; callers can tell failure apart only by the
			// literal Error from the catch below.
			return etClient.send(subscribers, HELOC_SUMMARY_KEY);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			return "Error";
		}
	}

	@Override
	public String helocOfferEmail(HELOCOfferEmail offerEmail) {
		try {

			Subscriber subscriber = new Subscriber();
			subscriber.setStatus(SubscriberStatus.ACTIVE);
			subscriber.setSubscriberKey(offerEmail.getEmailAddress());
			subscriber.setEmailAddress(offerEmail.getEmailAddress());
			subscriber.getAttributes().addAll(offerEmail.prepareAttributes());

			List<Subscriber> subscribers = new ArrayList<Subscriber>();
			subscribers.add(subscriber);
			return etClient.send(subscribers, HELOC_OFFER_KEY);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			return "Error";
		}
	}

	@Override
	public String helocWithdrawEmail(HELOCLoanSummaryEmail loanApplicationVO) {
		try {

			Subscriber subscriber = new Subscriber();
			subscriber.setStatus(SubscriberStatus.ACTIVE);
			subscriber.setSubscriberKey(loanApplicationVO.getEmailAddress());
			subscriber.setEmailAddress(loanApplicationVO.getEmailAddress());
			// Withdraw emails reuse the loan summary attribute set; only the email definition key
			// differs.
			subscriber.getAttributes().addAll(loanApplicationVO.prepareAttributes());

			List<Subscriber> subscribers = new ArrayList<Subscriber>();
			subscribers.add(subscriber);
			return etClient.send(subscribers, HELOC_WITHDRAW_KEY);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			return "Error";
		}
	}

	public ETServiceClient getEtClient() {
		return etClient;
	}

	public void setEtClient(ETServiceClient etClient) {
		this.etClient = etClient;
	}

}

package com.renmelia.fuelsdk.execute;

import com.renmelia.ws.client.HELOCLoanSummaryEmail;
import com.renmelia.ws.client.HELOCOfferEmail;
import com.renmelia.ws.client.IExactTargetService;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Example: loads the client's context and sends the three HELOC emails to each subscriber given
 * as an email address and a first name, e.g. "ann@example.com Ann bob@example.com Bob".
 */
public class SendHelocEmails {

	public static void main(String[] args) throws Exception {
		// Closing the context when the try ends releases the client's beans.
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("etservice-context.xml")) {
			IExactTargetService service = context.getBean(IExactTargetService.class);
			// Arguments are read in pairs. An odd last argument has no first name and is skipped,
			// and no arguments send nothing.
			for (int i = 0; i + 1 < args.length; i += 2) {
				HELOCLoanSummaryEmail summary = new HELOCLoanSummaryEmail();
				summary.setEmailAddress(args[i]);
				summary.setFirstName(args[i + 1]);
				HELOCOfferEmail offer = new HELOCOfferEmail();
				offer.setEmailAddress(args[i]);
				offer.setFirstName(args[i + 1]);
				System.out.println(args[i] + " loan summary: " + service.helocLoanSummary(summary));
				System.out.println(args[i] + " offer: " + service.helocOfferEmail(offer));
				// The withdraw email reuses the loan summary object, so it carries the same
				// address and name.
				System.out.println(args[i] + " withdraw: " + service.helocWithdrawEmail(summary));
			}
		}
	}
}

/*
 * Checks the attribute lists built by the two HELOC email types: their main methods print
 * attributes in Attribute's name=..., value=... form, and prepareAttributes gives one attribute
 * per declared field in declaration order, with an empty value for a null field.
 */
package com.renmelia.ws.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renmelia.StandardOutput;
import com.renmelia.internal.Attribute;

import java.util.List;

import org.junit.Test;

public class HelocEmailAttributesTest {

	@Test
	public void mainsPrintEachAttributeWithItsValue() throws Exception {
		String summary = StandardOutput.of(() -> HELOCLoanSummaryEmail.main(new String[0]));
		assertTrue(summary, summary.contains("name=customerUI, value=198239821"));
		assertTrue(summary, summary.contains("name=loanAmount, value=189334.0"));
		String offer = StandardOutput.of(() -> HELOCOfferEmail.main(new String[0]));
		assertTrue(offer, offer.contains("name=firstName, value=Ram"));
	}

	@Test
	public void loanSummaryPutsClubNumberFirstThenOneAttributePerFieldEmptyForNull() {
		HELOCLoanSummaryEmail email = new HELOCLoanSummaryEmail();
		email.setClubnumber("042");
		email.setFirstName("Ann");
		List<Attribute> attributes = email.prepareAttributes();
		// Club Number comes first, copied from clubnumber, so the size is one more than the field
		// count and field k sits at index k+1; clubnumber, the fourth field, is at index 4.
		assertEquals(1 + HELOCLoanSummaryEmail.class.getDeclaredFields().length, attributes.size());
		assertAttribute("Club Number", "042", attributes.get(0));
		assertAttribute("subscriberKey", "", attributes.get(1));
		assertAttribute("clubnumber", "042", attributes.get(4));
		assertAttribute("firstName", "Ann", attributes.get(5));
	}

	@Test
	public void offerHasNoClubNumber() {
		HELOCOfferEmail email = new HELOCOfferEmail();
		email.setApr(4.5);
		List<Attribute> attributes = email.prepareAttributes();
		assertEquals(HELOCOfferEmail.class.getDeclaredFields().length, attributes.size());
		assertAttribute("subscriberKey", "", attributes.get(0));
		// No leading extra attribute here, so apr at index 6 is the seventh declared field; the
		// double 4.5 becomes the text 4.5.
		assertAttribute("apr", "4.5", attributes.get(6));
	}

	private static void assertAttribute(String name, String value, Attribute attribute) {
		assertEquals(name, attribute.getName());
		assertEquals(value, attribute.getValue());
	}
}

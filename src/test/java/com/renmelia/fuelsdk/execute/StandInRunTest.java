/*
 * Runs the two command-line programs end to end against a separate JVM: a token request through
 * TestRest and the three HELOC sends through SendHelocEmails, whose deliveries that process
 * reports on its output.
 */
package com.renmelia.fuelsdk.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renmelia.StandardOutput;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The README's runs: the stand-in of stubs/ on port 443, reached through stubs/hosts (the surefire
 * argLine), with TestRest's placeholder credentials.
 */
public class StandInRunTest {
	private Process standIn;
	private BufferedReader standInOutput;

	@Before
	public void startStandIn() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Runs the Java source file directly in a second JVM with the same credential strings the
		// programs send, merging its error stream into the output read through standInOutput.
		standIn = new ProcessBuilder(java, "stubs/EmailServiceStandIn.java", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
				.redirectErrorStream(true).start();
		standInOutput = new BufferedReader(new InputStreamReader(standIn.getInputStream(), "UTF-8"));
		// Blocks until the process prints its first line; a null line means it ended early, and
		// the assertion message shows what was read.
		String started = standInOutput.readLine();
		assertTrue(started, started != null && started.contains("listening"));
	}

	@After
	public void stopStandIn() {
		standIn.destroy();
	}

	@Test
	public void testRestPrintsTheToken() throws Exception {
		String printed = StandardOutput.of(() -> TestRest.main(new String[0]));
		assertTrue(printed, printed.startsWith("OK"));
		// The token must be 36 hex digits and dashes, as in a UUID string, with a lifetime of 3600
		// seconds.
		assertTrue(printed, printed.matches("(?s).*accessToken=[0-9a-f-]{36}, expiresIn=3600.*"));
	}

	@Test
	public void theExampleSendsTheThreeEmails() throws Exception {
		System.setProperty("et.certificateDir", "stubs/certs");
		System.setProperty("et.clientId", "YOUR_CLIENT_ID");
		System.setProperty("et.clientSecret", "YOUR_CLIENT_SECRET");
		String printed = StandardOutput.of(() -> SendHelocEmails.main(new String[] { "ann@example.com", "Ann" }));
		assertEquals("ann@example.com loan summary: OK\nann@example.com offer: OK\nann@example.com withdraw: OK\n", printed);
		// The process reports each send as one output line, in the same order the example sends
		// them.
		for (String key : new String[] { "HomeEquityTriggerSend", "HomeEquityOfferEmail", "HomeEquityWithdrawEmail" }) {
			String sent = standInOutput.readLine();
			assertTrue(sent, sent.startsWith("email " + key + " to ann@example.com:") && sent.contains(" firstName=Ann "));
		}
	}
}

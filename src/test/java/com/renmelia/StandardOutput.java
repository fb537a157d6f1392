package com.renmelia;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs an action and returns what it printed to standard output.
 */
public class StandardOutput {
	public interface Action {
		void run() throws Exception;
	}

	public static String of(Action action) throws Exception {
		PrintStream original = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on, so everything printed is in the buffer before it is read.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			action.run();
		} finally {
			// Restored even if the action throws, or later output would go into this buffer.
			System.setOut(original);
		}
		return printed.toString("UTF-8");
	}
}

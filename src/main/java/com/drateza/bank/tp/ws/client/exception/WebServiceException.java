package com.drateza.bank.tp.ws.client.exception;

/**
 * Raised by the web service clients when a call or their setup fails.
 */
public class WebServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	public WebServiceException(String message) {
		super(message);
	}

	/**
	 * Wraps a cause alone; getMessage then returns the cause's toString.
	 */
	public WebServiceException(Throwable cause) {
		super(cause);
	}

	public WebServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}

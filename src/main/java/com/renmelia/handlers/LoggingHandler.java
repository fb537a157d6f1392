/*
 * JAX-WS SOAP handler that prints every message passing through, in either direction and on
 * faults, to standard output as serialized XML.
 */
package com.renmelia.handlers;

import java.io.ByteArrayOutputStream;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public class LoggingHandler implements SOAPHandler<SOAPMessageContext> {
		 @Override
		 public boolean handleMessage(SOAPMessageContext context) {
	        SOAPMessage msg = context.getMessage();
	        // True for outgoing requests, false for incoming responses; both branches log the same
	        // way.
	        boolean request = (Boolean)context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
	        if (request){
	            logMessage( msg);
	        } else {
	            logMessage(msg);
	        }
	        // Returning true lets the handler chain go on processing the message.
	        return true;
	    }
	 
	    @Override
	    public boolean handleFault(SOAPMessageContext context) {
	        logMessage(context.getMessage());
	        // Returning false stops later handlers from processing the fault.
	        return false;
	    }
	 
	    private void logMessage(SOAPMessage msg) {
	 
	        try{
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        // Serializes the whole message, envelope and any attachments, into memory; toString
	        // then decodes the bytes with the platform default charset.
	        msg.writeTo(baos);
	        System.out.println( baos.toString());
	        baos.close();
	        }catch (Exception e){
	            e.printStackTrace();
	            System.out.println("Caught exception: " + e.getMessage());}
	    }
	 
	    @Override
	    public void close(MessageContext context) {
	 
	    }
	 
	    @Override
	    public Set<QName> getHeaders() {
	        return null;
	    }
	}

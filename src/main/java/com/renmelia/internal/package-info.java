/**
 * JAXB binding of the email service's partner SOAP API: only the types and members the client uses.
 */
@XmlSchema(namespace = "http://renmelia.com/wsdl/partnerAPI", elementFormDefault = XmlNsForm.QUALIFIED)
package com.renmelia.internal;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

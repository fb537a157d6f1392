/*
 * Abstract JAXB base of the API objects; XmlSeeAlso names its three subclasses so a context built
 * on it binds them too.
 */
package com.renmelia.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "APIObject")
@XmlSeeAlso({ TriggeredSend.class, TriggeredSendDefinition.class, Subscriber.class })
public abstract class APIObject {
}

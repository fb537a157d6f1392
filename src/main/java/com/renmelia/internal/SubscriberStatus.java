/*
 * Subscriber status enum whose only constant marshals as the XML text Active.
 */
package com.renmelia.internal;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SubscriberStatus")
@XmlEnum
public enum SubscriberStatus {
	@XmlEnumValue("Active")
	ACTIVE;
}

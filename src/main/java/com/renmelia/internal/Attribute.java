/*
 * Name and value pair that a subscriber carries in its Attributes list; JAXB writes Name, then
 * Value, and both are required.
 */
package com.renmelia.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Attribute", propOrder = { "name", "value" })
public class Attribute {
	@XmlElement(name = "Name", required = true)
	protected String name;
	@XmlElement(name = "Value", required = true)
	protected String value;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// HelocEmailAttributesTest looks for this exact name=..., value=... text in printed
		// output, so the format is relied on.
		return "Attribute [name=" + name + ", value=" + value + "]";
	}
}

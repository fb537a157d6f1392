/*
 * Root element of a Create call: an Options element, then one Objects element per APIObject in the
 * list, each holding its subclass's content tagged with xsi:type.
 */
package com.renmelia.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "options", "objects" })
@XmlRootElement(name = "CreateRequest")
public class CreateRequest {
	@XmlElement(name = "Options", required = true)
	protected CreateOptions options;
	@XmlElement(name = "Objects", required = true)
	protected List<APIObject> objects;

	public void setOptions(CreateOptions value) {
		this.options = value;
	}

	// Created on first call; callers add objects to the returned list itself, as there is no
	// setter.
	public List<APIObject> getObjects() {
		if (objects == null) {
			objects = new ArrayList<APIObject>();
		}
		return this.objects;
	}
}

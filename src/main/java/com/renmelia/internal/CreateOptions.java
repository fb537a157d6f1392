/*
 * Empty CreateOptions type, marshalled as an Options element with no children.
 */
package com.renmelia.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateOptions")
public class CreateOptions {
}

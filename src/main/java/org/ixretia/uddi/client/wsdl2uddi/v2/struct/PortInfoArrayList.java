/*
 * A plain list of PortInfo entries, with no typed iterator factory.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import java.util.ArrayList;

public class PortInfoArrayList extends ArrayList<PortInfo> {
}

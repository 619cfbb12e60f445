/*
 * A list of PortType entries that can also hand out its typed UDDI iterator.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import java.util.ArrayList;

public class PortTypeArrayList extends ArrayList<PortType> {

    public PortTypeArrayListIterator portTypeArrayListIterator() {
        return new PortTypeArrayListIterator(this);
    }
}

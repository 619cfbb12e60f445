/*
 * A typed iterator that passes the given PortTypeArrayList to the shared UDDI list-iterator base.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class PortTypeArrayListIterator extends UDDIArrayListIterator<PortType> {

    public PortTypeArrayListIterator(PortTypeArrayList list) {
        super(list);
    }
}

/*
 * A typed iterator that passes the given PortArrayList to the shared UDDI list-iterator base.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class PortArrayListIterator extends UDDIArrayListIterator<Port> {

    public PortArrayListIterator(PortArrayList list) {
        super(list);
    }
}

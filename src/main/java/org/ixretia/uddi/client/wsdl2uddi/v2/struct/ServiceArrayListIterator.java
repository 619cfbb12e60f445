/*
 * A typed iterator that passes the given ServiceArrayList to the shared UDDI list-iterator base.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class ServiceArrayListIterator extends UDDIArrayListIterator<Service> {

    public ServiceArrayListIterator(ServiceArrayList list) {
        super(list);
    }
}

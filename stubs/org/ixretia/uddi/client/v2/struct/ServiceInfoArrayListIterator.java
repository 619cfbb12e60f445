/*
 * Stand-in for the UDDI v2 client library: a list of serviceInfo structures.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class ServiceInfoArrayListIterator extends UDDIArrayListIterator<ServiceInfo> {

    public ServiceInfoArrayListIterator(ServiceInfoArrayList list) {
        super(list);
    }
}

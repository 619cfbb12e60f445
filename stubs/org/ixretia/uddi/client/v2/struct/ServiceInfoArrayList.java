/*
 * Stand-in for the UDDI v2 client library: a list of serviceInfo structures.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

public class ServiceInfoArrayList extends ArrayList<ServiceInfo> {

    public ServiceInfoArrayListIterator serviceInfoArrayListIterator() {
        return new ServiceInfoArrayListIterator(this);
    }
}

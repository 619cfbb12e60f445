/*
 * A list of Service entries that can also hand out its typed UDDI iterator.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import java.util.ArrayList;

public class ServiceArrayList extends ArrayList<Service> {

    public ServiceArrayListIterator serviceArrayListIterator() {
        return new ServiceArrayListIterator(this);
    }
}

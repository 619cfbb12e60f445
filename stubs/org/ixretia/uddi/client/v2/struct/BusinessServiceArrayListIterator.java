/*
 * Stand-in for the UDDI v2 client library: a list of businessService structures.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class BusinessServiceArrayListIterator extends UDDIArrayListIterator<BusinessService> {

    public BusinessServiceArrayListIterator(BusinessServiceArrayList list) {
        super(list);
    }
}

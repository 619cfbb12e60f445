/*
 * Stand-in for the UDDI v2 client library: a list of businessInfo structures.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class BusinessInfoArrayListIterator extends UDDIArrayListIterator<BusinessInfo> {

    public BusinessInfoArrayListIterator(BusinessInfoArrayList list) {
        super(list);
    }
}

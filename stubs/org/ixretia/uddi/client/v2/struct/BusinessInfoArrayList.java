/*
 * Stand-in for the UDDI v2 client library: a list of businessInfo structures.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

public class BusinessInfoArrayList extends ArrayList<BusinessInfo> {

    public BusinessInfoArrayListIterator businessInfoArrayListIterator() {
        return new BusinessInfoArrayListIterator(this);
    }
}

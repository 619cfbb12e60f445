/*
 * Stand-in for the UDDI v2 client library: a list of businessService structures.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

public class BusinessServiceArrayList extends ArrayList<BusinessService> {

    public BusinessServiceArrayListIterator businessServiceArrayListIterator() {
        return new BusinessServiceArrayListIterator(this);
    }
}

/*
 * Stand-in for the UDDI v2 client library: a list of tModelInstanceInfo structures.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

public class TModelInstanceInfoArrayList extends ArrayList<TModelInstanceInfo> {

    public TModelInstanceInfoArrayListIterator tModelInstanceInfoArrayListIterator() {
        return new TModelInstanceInfoArrayListIterator(this);
    }
}

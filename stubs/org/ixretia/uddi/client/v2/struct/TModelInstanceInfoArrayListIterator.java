/*
 * Stand-in for the UDDI v2 client library: a list of tModelInstanceInfo structures.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class TModelInstanceInfoArrayListIterator extends UDDIArrayListIterator<TModelInstanceInfo> {

    public TModelInstanceInfoArrayListIterator(TModelInstanceInfoArrayList list) {
        super(list);
    }
}

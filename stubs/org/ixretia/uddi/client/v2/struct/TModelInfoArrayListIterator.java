/*
 * Stand-in for the UDDI v2 client library: a list of tModelInfo structures.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class TModelInfoArrayListIterator extends UDDIArrayListIterator<TModelInfo> {

    public TModelInfoArrayListIterator(TModelInfoArrayList list) {
        super(list);
    }
}

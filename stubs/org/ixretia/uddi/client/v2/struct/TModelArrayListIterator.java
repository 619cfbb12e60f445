/*
 * Stand-in for the UDDI v2 client library: a list of tModel structures.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class TModelArrayListIterator extends UDDIArrayListIterator<TModel> {

    public TModelArrayListIterator(TModelArrayList list) {
        super(list);
    }
}

/*
 * Stand-in for the UDDI v2 client library: a list of keyedReference structures.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class KeyedReferenceArrayListIterator extends UDDIArrayListIterator<KeyedReference> {

    public KeyedReferenceArrayListIterator(KeyedReferenceArrayList list) {
        super(list);
    }
}

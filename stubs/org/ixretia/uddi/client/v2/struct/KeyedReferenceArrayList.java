/*
 * Stand-in for the UDDI v2 client library: a list of keyedReference structures.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

public class KeyedReferenceArrayList extends ArrayList<KeyedReference> {

    public KeyedReferenceArrayListIterator keyedReferenceArrayListIterator() {
        return new KeyedReferenceArrayListIterator(this);
    }
}

/*
 * Stand-in for the UDDI v2 client library: a list of tModelInfo structures.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

public class TModelInfoArrayList extends ArrayList<TModelInfo> {

    public TModelInfoArrayListIterator tModelInfoArrayListIterator() {
        return new TModelInfoArrayListIterator(this);
    }
}

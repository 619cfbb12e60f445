/*
 * Stand-in for the UDDI v2 client library: a list of tModel structures.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

public class TModelArrayList extends ArrayList<TModel> {

    public TModelArrayListIterator tModelArrayListIterator() {
        return new TModelArrayListIterator(this);
    }
}

/*
 * Stand-in for the UDDI v2 client library: a list of name structures.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

public class NameArrayList extends ArrayList<Name> {

    public NameArrayListIterator nameArrayListIterator() {
        return new NameArrayListIterator(this);
    }
}

/*
 * Stand-in for the UDDI v2 client library: a list of name structures.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class NameArrayListIterator extends UDDIArrayListIterator<Name> {

    public NameArrayListIterator(NameArrayList list) {
        super(list);
    }
}

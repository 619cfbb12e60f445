/*
 * A list of Port entries that can also hand out its typed UDDI iterator.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import java.util.ArrayList;

public class PortArrayList extends ArrayList<Port> {

    public PortArrayListIterator portArrayListIterator() {
        return new PortArrayListIterator(this);
    }
}

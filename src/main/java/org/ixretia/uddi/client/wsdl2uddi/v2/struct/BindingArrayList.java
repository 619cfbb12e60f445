/*
 * A list of Binding entries that can also hand out its typed UDDI iterator.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import java.util.ArrayList;

public class BindingArrayList extends ArrayList<Binding> {

    /**
     * Each call returns a new iterator over this same list.
     */
    public BindingArrayListIterator bindingArrayListIterator() {
        return new BindingArrayListIterator(this);
    }
}

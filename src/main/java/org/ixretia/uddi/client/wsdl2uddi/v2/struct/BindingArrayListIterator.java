/*
 * A typed iterator that passes the given BindingArrayList to the shared UDDI list-iterator base.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class BindingArrayListIterator extends UDDIArrayListIterator<Binding> {

    public BindingArrayListIterator(BindingArrayList list) {
        super(list);
    }
}

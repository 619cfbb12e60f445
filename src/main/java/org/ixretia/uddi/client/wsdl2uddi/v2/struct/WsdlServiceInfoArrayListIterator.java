/*
 * A typed iterator that passes the given WsdlServiceInfoArrayList to the shared UDDI list-iterator
 * base.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.client.base.UDDIArrayListIterator;

public class WsdlServiceInfoArrayListIterator extends UDDIArrayListIterator<WsdlServiceInfo> {

    public WsdlServiceInfoArrayListIterator(WsdlServiceInfoArrayList list) {
        super(list);
    }
}

/*
 * A list of WsdlServiceInfo entries that can also hand out its typed UDDI iterator.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import java.util.ArrayList;

public class WsdlServiceInfoArrayList extends ArrayList<WsdlServiceInfo> {

    public WsdlServiceInfoArrayListIterator wsdlServiceInfoArrayListIterator() {
        return new WsdlServiceInfoArrayListIterator(this);
    }
}

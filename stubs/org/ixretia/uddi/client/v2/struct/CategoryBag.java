/*
 * Stand-in for the UDDI v2 client library: the categoryBag structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class CategoryBag extends UDDIObject {

    private KeyedReferenceArrayList keyedReferenceArrayList;

    public KeyedReferenceArrayList getKeyedReferenceArrayList() {
        return keyedReferenceArrayList;
    }

    public void addKeyedReference(KeyedReference keyedReference) throws InvalidParameterException {
        if (keyedReferenceArrayList == null) {
            keyedReferenceArrayList = new KeyedReferenceArrayList();
        }
        keyedReferenceArrayList.add(keyedReference);
    }
}

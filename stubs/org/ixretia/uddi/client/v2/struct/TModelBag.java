/*
 * Stand-in for the UDDI v2 client library: the tModelBag structure.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class TModelBag extends UDDIObject {

    private ArrayList<String> tModelKeyArrayList;

    public ArrayList<String> getTModelKeyArrayList() {
        return tModelKeyArrayList;
    }

    public void addTModelKey(String tModelKey) throws InvalidParameterException {
        if (tModelKeyArrayList == null) {
            tModelKeyArrayList = new ArrayList<>();
        }
        tModelKeyArrayList.add(tModelKey);
    }
}

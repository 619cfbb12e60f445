/*
 * Stand-in for the UDDI v2 client library: the tModelList result.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class TModelList extends UDDIObject {

    private TModelInfoArrayList tModelInfoArrayList;

    public TModelInfoArrayList getTModelInfoArrayList() {
        return tModelInfoArrayList;
    }

    public void addTModelInfo(TModelInfo tModelInfo) throws InvalidParameterException {
        if (tModelInfoArrayList == null) {
            tModelInfoArrayList = new TModelInfoArrayList();
        }
        tModelInfoArrayList.add(tModelInfo);
    }
}

/*
 * Stand-in for the UDDI v2 client library: the tModelDetail result.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class TModelDetail extends UDDIObject {

    private TModelArrayList tModelArrayList;

    public TModelArrayList getTModelArrayList() {
        return tModelArrayList;
    }

    public void addTModel(TModel tModel) throws InvalidParameterException {
        if (tModelArrayList == null) {
            tModelArrayList = new TModelArrayList();
        }
        tModelArrayList.add(tModel);
    }
}

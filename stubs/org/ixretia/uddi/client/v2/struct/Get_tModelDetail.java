/*
 * Stand-in for the UDDI v2 client library: the get_tModelDetail request.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class Get_tModelDetail extends UDDIObject {

    private String generic;
    private ArrayList<String> tModelKeyArrayList;

    public void setGeneric(String generic) throws InvalidParameterException {
        this.generic = generic;
    }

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

/*
 * Stand-in for the UDDI v2 client library: the find_binding request.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class Find_binding extends UDDIObject {

    private String generic;
    private String serviceKey;
    /**
     * Written without UDDI v2's tModelBag around these keys.
     */
    private ArrayList<String> tModelKeyArrayList;

    public void setGeneric(String generic) throws InvalidParameterException {
        this.generic = generic;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) throws InvalidParameterException {
        this.serviceKey = serviceKey;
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

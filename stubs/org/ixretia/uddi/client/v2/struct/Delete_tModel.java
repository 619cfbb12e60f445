/*
 * Stand-in for the UDDI v2 client library: the delete_tModel request.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class Delete_tModel extends UDDIObject {

    private String generic;
    private String authInfo;
    private ArrayList<String> tModelKeyArrayList;

    public void setGeneric(String generic) throws InvalidParameterException {
        this.generic = generic;
    }

    public void setAuthInfo(String authInfo) throws InvalidParameterException {
        this.authInfo = authInfo;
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

/*
 * Stand-in for the UDDI v2 client library: the save_tModel request.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class Save_tModel extends UDDIObject {

    private String generic;
    private String authInfo;
    private TModelArrayList tModelArrayList;

    public void setGeneric(String generic) throws InvalidParameterException {
        this.generic = generic;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) throws InvalidParameterException {
        this.authInfo = authInfo;
    }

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

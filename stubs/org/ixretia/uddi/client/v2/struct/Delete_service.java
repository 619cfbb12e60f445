/*
 * Stand-in for the UDDI v2 client library: the delete_service request.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class Delete_service extends UDDIObject {

    private String generic;
    private String authInfo;
    private ArrayList<String> serviceKeyArrayList;

    public void setGeneric(String generic) throws InvalidParameterException {
        this.generic = generic;
    }

    public void setAuthInfo(String authInfo) throws InvalidParameterException {
        this.authInfo = authInfo;
    }

    public ArrayList<String> getServiceKeyArrayList() {
        return serviceKeyArrayList;
    }

    public void addServiceKey(String serviceKey) throws InvalidParameterException {
        if (serviceKeyArrayList == null) {
            serviceKeyArrayList = new ArrayList<>();
        }
        serviceKeyArrayList.add(serviceKey);
    }
}

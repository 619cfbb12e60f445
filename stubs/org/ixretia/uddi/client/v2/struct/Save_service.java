/*
 * Stand-in for the UDDI v2 client library: the save_service request.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class Save_service extends UDDIObject {

    private String generic;
    private String authInfo;
    private BusinessServiceArrayList businessServiceArrayList;

    public void setGeneric(String generic) throws InvalidParameterException {
        this.generic = generic;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) throws InvalidParameterException {
        this.authInfo = authInfo;
    }

    public BusinessServiceArrayList getBusinessServiceArrayList() {
        return businessServiceArrayList;
    }

    public void addBusinessService(BusinessService businessService) throws InvalidParameterException {
        if (businessServiceArrayList == null) {
            businessServiceArrayList = new BusinessServiceArrayList();
        }
        businessServiceArrayList.add(businessService);
    }
}

/*
 * Stand-in for the UDDI v2 client library: the serviceDetail result.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class ServiceDetail extends UDDIObject {

    private BusinessServiceArrayList businessServiceArrayList;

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

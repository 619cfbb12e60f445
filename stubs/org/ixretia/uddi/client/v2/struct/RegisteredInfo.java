/*
 * Stand-in for the UDDI v2 client library: the registeredInfo result.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class RegisteredInfo extends UDDIObject {

    private BusinessInfoArrayList businessInfoArrayList;
    private TModelInfoArrayList tModelInfoArrayList;

    public BusinessInfoArrayList getBusinessInfoArrayList() {
        return businessInfoArrayList;
    }

    public void addBusinessInfo(BusinessInfo businessInfo) throws InvalidParameterException {
        if (businessInfoArrayList == null) {
            businessInfoArrayList = new BusinessInfoArrayList();
        }
        businessInfoArrayList.add(businessInfo);
    }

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

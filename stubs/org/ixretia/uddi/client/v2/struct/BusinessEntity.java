/*
 * Stand-in for the UDDI v2 client library: the businessEntity structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class BusinessEntity extends UDDIObject {

    private String businessKey;

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) throws InvalidParameterException {
        this.businessKey = businessKey;
    }
}

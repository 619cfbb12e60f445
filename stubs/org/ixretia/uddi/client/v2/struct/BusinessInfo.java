/*
 * Stand-in for the UDDI v2 client library: the businessInfo structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class BusinessInfo extends UDDIObject {

    /**
     * No serviceInfos wrapper is written, unlike UDDI v2 XML.
     */
    private ServiceInfoArrayList serviceInfoArrayList;

    public ServiceInfoArrayList getServiceInfoArrayList() {
        return serviceInfoArrayList;
    }

    public void addServiceInfo(ServiceInfo serviceInfo) throws InvalidParameterException {
        if (serviceInfoArrayList == null) {
            serviceInfoArrayList = new ServiceInfoArrayList();
        }
        serviceInfoArrayList.add(serviceInfo);
    }
}

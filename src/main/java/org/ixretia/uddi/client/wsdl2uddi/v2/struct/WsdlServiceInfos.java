/*
 * Holds the result of get_wsdlServiceInfo and find_wsdlServiceInfo as a list of found services.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.client.base.UDDIObject;

/**
 * The WSDL services found in the registry.
 */
public class WsdlServiceInfos extends UDDIObject {

    /**
     * Stays null when nothing has been added, so an empty result reads as null, not as an empty
     * list.
     */
    private WsdlServiceInfoArrayList wsdlServiceInfoArrayList;

    public WsdlServiceInfoArrayList getWsdlServiceInfoArrayList() {
        return wsdlServiceInfoArrayList;
    }

    public void addWsdlServiceInfo(WsdlServiceInfo wsdlServiceInfo) {
        if (wsdlServiceInfoArrayList == null) {
            wsdlServiceInfoArrayList = new WsdlServiceInfoArrayList();
        }
        wsdlServiceInfoArrayList.add(wsdlServiceInfo);
    }
}

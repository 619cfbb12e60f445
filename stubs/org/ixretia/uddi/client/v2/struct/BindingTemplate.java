/*
 * Stand-in for the UDDI v2 client library: the bindingTemplate structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class BindingTemplate extends UDDIObject {

    private String bindingKey;
    private String serviceKey;
    private DescriptionArrayList descriptionArrayList;
    private AccessPoint accessPoint;
    /**
     * Written as bare tModelInstanceInfo elements, without the tModelInstanceDetails that UDDI v2
     * XML puts around them.
     */
    private TModelInstanceInfoArrayList tModelInstanceInfoArrayList;

    public String getBindingKey() {
        return bindingKey;
    }

    public void setBindingKey(String bindingKey) throws InvalidParameterException {
        this.bindingKey = bindingKey;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) throws InvalidParameterException {
        this.serviceKey = serviceKey;
    }

    public void setDescriptionArrayList(DescriptionArrayList descriptionArrayList) throws InvalidParameterException {
        this.descriptionArrayList = descriptionArrayList;
    }

    public AccessPoint getAccessPoint() {
        return accessPoint;
    }

    public void setAccessPoint(AccessPoint accessPoint) throws InvalidParameterException {
        this.accessPoint = accessPoint;
    }

    public TModelInstanceInfoArrayList getTModelInstanceInfoArrayList() {
        return tModelInstanceInfoArrayList;
    }

    public void setTModelInstanceInfoArrayList(TModelInstanceInfoArrayList tModelInstanceInfoArrayList) throws InvalidParameterException {
        this.tModelInstanceInfoArrayList = tModelInstanceInfoArrayList;
    }

    public void addTModelInstanceInfo(TModelInstanceInfo tModelInstanceInfo) throws InvalidParameterException {
        if (tModelInstanceInfoArrayList == null) {
            tModelInstanceInfoArrayList = new TModelInstanceInfoArrayList();
        }
        tModelInstanceInfoArrayList.add(tModelInstanceInfo);
    }
}

/*
 * Holds how a WSDL document maps onto the UDDI entities of one business: the businessKey or
 * BusinessEntity, and one list each for portTypes, bindings and services. It has no add methods,
 * so each list is null until a caller sets it. A caller must therefore build and set a list before
 * adding to it, and must check for null when reading.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;
import org.ixretia.uddi.client.v2.struct.BusinessEntity;

/**
 * How the parts of a WSDL document map onto UDDI entities of a business.
 */
public class WsdlMapping extends UDDIObject {

    /**
     * Stored apart from businessEntity, and nothing here makes the two agree.
     */
    private String businessKey;
    private BusinessEntity businessEntity;
    private PortTypeArrayList portTypeArrayList;
    private BindingArrayList bindingArrayList;
    /**
     * Callers such as the example read element 0 of this list from a publish reply, which fails
     * when the list is null or empty.
     */
    private ServiceArrayList serviceArrayList;

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) throws InvalidParameterException {
        this.businessKey = businessKey;
    }

    public BusinessEntity getBusinessEntity() {
        return businessEntity;
    }

    public void setBusinessEntity(BusinessEntity businessEntity) {
        this.businessEntity = businessEntity;
    }

    public PortTypeArrayList getPortTypeArrayList() {
        return portTypeArrayList;
    }

    public void setPortTypeArrayList(PortTypeArrayList portTypeArrayList) {
        this.portTypeArrayList = portTypeArrayList;
    }

    public BindingArrayList getBindingArrayList() {
        return bindingArrayList;
    }

    public void setBindingArrayList(BindingArrayList bindingArrayList) {
        this.bindingArrayList = bindingArrayList;
    }

    public ServiceArrayList getServiceArrayList() {
        return serviceArrayList;
    }

    public void setServiceArrayList(ServiceArrayList serviceArrayList) {
        this.serviceArrayList = serviceArrayList;
    }
}

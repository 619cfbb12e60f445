/*
 * Holds one service of the mapping: its name and namespace, how it is published, its serviceKey
 * and businessService, and its list of ports. The port list can be set whole or grown one port at
 * a time through addPort. The setters store their argument without checks.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;
import org.ixretia.uddi.client.v2.struct.BusinessService;

/**
 * A wsdl:service of the mapping and the businessService that stands for it.
 */
public class Service extends UDDIObject {

    private String name;
    private String namespace;
    private PublishingMethod publishingMethod;
    private String serviceKey;
    private BusinessService businessService;
    /**
     * Stays null until setPortArrayList or addPort is called, so a reader of getPortArrayList must
     * handle null as well as an empty list.
     */
    private PortArrayList portArrayList;

    public String getName() {
        return name;
    }

    public void setName(String name) throws InvalidParameterException {
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) throws InvalidParameterException {
        this.namespace = namespace;
    }

    public PublishingMethod getPublishingMethod() {
        return publishingMethod;
    }

    public void setPublishingMethod(PublishingMethod publishingMethod) throws InvalidParameterException {
        this.publishingMethod = publishingMethod;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) throws InvalidParameterException {
        this.serviceKey = serviceKey;
    }

    public BusinessService getBusinessService() {
        return businessService;
    }

    public void setBusinessService(BusinessService businessService) throws InvalidParameterException {
        this.businessService = businessService;
    }

    public PortArrayList getPortArrayList() {
        return portArrayList;
    }

    public void setPortArrayList(PortArrayList portArrayList) throws InvalidParameterException {
        // Stores the caller's list itself, so later addPort calls append to that same object.
        this.portArrayList = portArrayList;
    }

    public void addPort(Port port) throws InvalidParameterException {
        // Creates the list on the first add. For example, two addPort calls on a fresh Service
        // leave a list of size 2, and no call at all leaves it null.
        if (portArrayList == null) {
            portArrayList = new PortArrayList();
        }
        portArrayList.add(port);
    }
}

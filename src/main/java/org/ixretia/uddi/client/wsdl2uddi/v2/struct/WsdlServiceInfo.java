/*
 * Holds one WSDL service found in the registry, as returned by get and find: its name, namespace,
 * serviceKey, WSDL location and ports. The port list can only be grown through addPortInfo,
 * because this class has no setter for it.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

/**
 * A WSDL service found in the registry, with its ports.
 */
public class WsdlServiceInfo extends UDDIObject {

    private String name;
    private String namespace;
    private String serviceKey;
    private String wsdlLocation;
    /**
     * Null until the first addPortInfo call, so a service reported with no ports gives null here,
     * not an empty list.
     */
    private PortInfoArrayList portInfoArrayList;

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

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) throws InvalidParameterException {
        this.serviceKey = serviceKey;
    }

    public String getWsdlLocation() {
        return wsdlLocation;
    }

    public void setWsdlLocation(String wsdlLocation) throws InvalidParameterException {
        this.wsdlLocation = wsdlLocation;
    }

    public PortInfoArrayList getPortInfoArrayList() {
        return portInfoArrayList;
    }

    public void addPortInfo(PortInfo portInfo) throws InvalidParameterException {
        // Creates the list on the first add. For example, three calls leave a list of size 3.
        if (portInfoArrayList == null) {
            portInfoArrayList = new PortInfoArrayList();
        }
        portInfoArrayList.add(portInfo);
    }
}

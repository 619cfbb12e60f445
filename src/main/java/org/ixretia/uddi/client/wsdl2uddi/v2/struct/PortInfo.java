/*
 * Holds one port of a found WSDL service, as returned in query results: its name, its binding key
 * and its access point. All fields start null, and the setters store their argument without
 * checks.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;
import org.ixretia.uddi.client.v2.struct.AccessPoint;

/**
 * A port of a WSDL service found in the registry.
 */
public class PortInfo extends UDDIObject {

    private String name;
    private String bindingKey;
    private AccessPoint accessPoint;

    public String getName() {
        return name;
    }

    public void setName(String name) throws InvalidParameterException {
        this.name = name;
    }

    public String getBindingKey() {
        return bindingKey;
    }

    public void setBindingKey(String bindingKey) throws InvalidParameterException {
        this.bindingKey = bindingKey;
    }

    public AccessPoint getAccessPoint() {
        return accessPoint;
    }

    public void setAccessPoint(AccessPoint accessPoint) throws InvalidParameterException {
        this.accessPoint = accessPoint;
    }
}

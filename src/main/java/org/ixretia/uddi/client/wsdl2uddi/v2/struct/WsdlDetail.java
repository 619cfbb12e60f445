/*
 * Pairs a Wsdl document with its WsdlMapping. It serves as the detail inside publish and unpublish
 * requests and as the reply those calls return.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

/**
 * A WSDL document and its mapping onto UDDI entities.
 */
public class WsdlDetail extends UDDIObject {

    private Wsdl wsdl;
    private WsdlMapping wsdlMapping;

    public Wsdl getWsdl() {
        return wsdl;
    }

    public void setWsdl(Wsdl wsdl) throws InvalidParameterException {
        this.wsdl = wsdl;
    }

    public WsdlMapping getWsdlMapping() {
        return wsdlMapping;
    }

    /**
     * Unlike setWsdl, this setter declares no exception.
     */
    public void setWsdlMapping(WsdlMapping wsdlMapping) {
        this.wsdlMapping = wsdlMapping;
    }
}

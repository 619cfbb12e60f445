package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;
import org.w3c.dom.Element;

/**
 * A WSDL document: its location, and the document itself when it is given inline.
 */
public class Wsdl extends UDDIObject {

    private String wsdlLocation;
    private Element any;

    public String getWsdlLocation() {
        return wsdlLocation;
    }

    public void setWsdlLocation(String wsdlLocation) throws InvalidParameterException {
        this.wsdlLocation = wsdlLocation;
    }

    public Element getAny() {
        return any;
    }

    public void setAny(Element any) throws InvalidParameterException {
        this.any = any;
    }
}

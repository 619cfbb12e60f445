/*
 * Holds the get_wsdlServiceInfo request, which names its target in any of four ways: a Wsdl
 * document, a serviceKey, a bindingKey or a tModelKey. The setters only store their argument.
 * check() needs at least one of the four and does not forbid giving several.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

/**
 * The get_wsdlServiceInfo request: the WSDL services that a WSDL document or a UDDI key leads to.
 */
public class Get_wsdlServiceInfo extends UDDIObject {

    private String authInfo;
    private Wsdl wsdl;
    private String serviceKey;
    private String bindingKey;
    private String tModelKey;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) throws InvalidParameterException {
        this.authInfo = authInfo;
    }

    public Wsdl getWsdl() {
        return wsdl;
    }

    public void setWsdl(Wsdl wsdl) throws InvalidParameterException {
        this.wsdl = wsdl;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) throws InvalidParameterException {
        this.serviceKey = serviceKey;
    }

    public String getBindingKey() {
        return bindingKey;
    }

    public void setBindingKey(String bindingKey) throws InvalidParameterException {
        this.bindingKey = bindingKey;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String tModelKey) throws InvalidParameterException {
        this.tModelKey = tModelKey;
    }

    /**
     * Checks that one of wsdl, serviceKey, bindingKey or tModelKey is given.
     */
    public void check() throws InvalidParameterException {
        // Throws only when all four are null. For example, a request with just bindingKey set
        // passes, and so does one with both wsdl and serviceKey set, while authInfo is never
        // tested.
        if (wsdl == null && serviceKey == null && bindingKey == null && tModelKey == null) {
            throw new InvalidParameterException("Missing required element wsdl, serviceKey, bindingKey or tModelKey in get_wsdlServiceInfo");
        }
    }
}

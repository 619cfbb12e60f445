/*
 * Builds KeyedReference objects for seven WsdlTModelConstants values, copying each constant's
 * tModel key and a key name into the new reference. The specification, protocol and transport
 * references also get a preset key value, which callers may overwrite. Any other constant gives
 * null, and an InvalidParameterException from the setters is wrapped in a UDDIException that
 * carries it.
 */
package com.ixretia.uddi.wsdl2uddi.v2.util;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.KeyedReference;

/**
 * Creates KeyedReference instances for WsdlTModelConstants.
 * 
 */
public class KeyedReferenceFactory {

    /**
     * Instance of KeyedReference.
     *
     *  @param constant the constant to create the keyed reference for
     *  @return an instance of KeyedReference, or null for an unsupported constant
     *  @see KeyedReference
     */
    public static KeyedReference getInstance(WsdlTModelConstants constant) throws UDDIException {
        try {
            KeyedReference keyedReference = null;

            // A null constant throws NullPointerException here, because equals is called on it.
            if (constant.equals(WsdlTModelConstants.XML_NAMESPACE)) {
                keyedReference = new KeyedReference();
                keyedReference.setTModelKey(WsdlTModelConstants.XML_NAMESPACE.getTModelKey());
                keyedReference.setKeyName(WsdlTModelConstants.XML_NAMESPACE.getKeyName());
            } else if (constant.equals(WsdlTModelConstants.XML_LOCALNAME)) {
                keyedReference = new KeyedReference();
                keyedReference.setTModelKey(WsdlTModelConstants.XML_LOCALNAME.getTModelKey());
                keyedReference.setKeyName(WsdlTModelConstants.XML_LOCALNAME.getKeyName());
            } else if (constant.equals(WsdlTModelConstants.WSDL_ENTITY_TYPE)) {
                keyedReference = new KeyedReference();
                keyedReference.setTModelKey(WsdlTModelConstants.WSDL_ENTITY_TYPE.getTModelKey());
                keyedReference.setKeyName(WsdlTModelConstants.WSDL_ENTITY_TYPE.getKeyName());
            } else if (constant.equals(WsdlTModelConstants.WSDL_PORTTYPE_REFERENCE)) {
                keyedReference = new KeyedReference();
                keyedReference.setTModelKey(WsdlTModelConstants.WSDL_PORTTYPE_REFERENCE.getTModelKey());
                keyedReference.setKeyName(WsdlTModelConstants.WSDL_PORTTYPE_REFERENCE.getKeyName());
            } else if (constant.equals(WsdlTModelConstants.WSDL_SPECIFICATION)) {
                keyedReference = new KeyedReference();
                // The key value is fixed to KEY_VALUE_WSDL_SPEC, and the key name comes from
                // getDescription rather than getKeyName.
                keyedReference.setKeyValue(WsdlTModelConstants.KEY_VALUE_WSDL_SPEC);
                keyedReference.setTModelKey(WsdlTModelConstants.WSDL_SPECIFICATION.getTModelKey());
                keyedReference.setKeyName(WsdlTModelConstants.WSDL_SPECIFICATION.getDescription());
            } else if (constant.equals(WsdlTModelConstants.PROTOCOL_CATEGORIZATION)) {
                keyedReference = new KeyedReference();
                // The default value is the SOAP protocol key; BindingTranslator replaces it with
                // the HTTP protocol key for HTTP bindings.
                keyedReference.setKeyValue(WsdlTModelConstants.SOAP_PROTOCOL.getTModelKey());
                keyedReference.setTModelKey(WsdlTModelConstants.PROTOCOL_CATEGORIZATION.getTModelKey());
                keyedReference.setKeyName(WsdlTModelConstants.PROTOCOL_CATEGORIZATION.getKeyName());
            } else if (constant.equals(WsdlTModelConstants.TRANSPORT_CATEGORIZATION)) {
                keyedReference = new KeyedReference();
                // The default value is the HTTP transport key.
                keyedReference.setKeyValue(WsdlTModelConstants.HTTP_TRANSPORT.getTModelKey());
                keyedReference.setTModelKey(WsdlTModelConstants.TRANSPORT_CATEGORIZATION.getTModelKey());
                keyedReference.setKeyName(WsdlTModelConstants.TRANSPORT_CATEGORIZATION.getKeyName());
            }

            // null for any constant not matched above, so callers that set a key value rely on
            // passing one of the seven handled constants.
            return keyedReference;
        } catch (InvalidParameterException ipe) {
            throw new UDDIException(ipe);
        }
    }
}

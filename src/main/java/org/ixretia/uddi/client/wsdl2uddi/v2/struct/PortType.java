/*
 * Holds one portType of the mapping: its name and namespace, how it is published, and the matching
 * tModel, given either whole or by key. No validation happens here, and each setter stores its
 * argument unchanged.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;
import org.ixretia.uddi.client.v2.struct.TModel;

/**
 * A wsdl:portType of the mapping and the tModel that stands for it.
 */
public class PortType extends UDDIObject {

    private String name;
    private String namespace;
    private PublishingMethod publishingMethod;
    /**
     * tModel and tModelKey are independent fields, and nothing in this class requires one of them
     * or makes them agree, so code reading a PortType must check both for null.
     */
    private TModel tModel;
    private String tModelKey;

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

    public TModel getTModel() {
        return tModel;
    }

    public void setTModel(TModel tModel) throws InvalidParameterException {
        this.tModel = tModel;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String tModelKey) throws InvalidParameterException {
        this.tModelKey = tModelKey;
    }
}

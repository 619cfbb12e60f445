/*
 * Holds one port of a mapped service: its name, how it is published, the key of its binding, and
 * the bindingTemplate itself. It has no check method, so every field may be left null, and each
 * setter simply stores its argument.
 */
package org.ixretia.uddi.client.wsdl2uddi.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;
import org.ixretia.uddi.client.v2.struct.BindingTemplate;

/**
 * A wsdl:port of the mapping and the bindingTemplate that stands for it.
 */
public class Port extends UDDIObject {

    private String name;
    private PublishingMethod publishingMethod;
    /**
     * The key and the template are kept apart, and nothing here keeps them consistent, so a port
     * can carry either one, both or neither.
     */
    private String bindingKey;
    private BindingTemplate bindingTemplate;

    public String getName() {
        return name;
    }

    public void setName(String name) throws InvalidParameterException {
        this.name = name;
    }

    public PublishingMethod getPublishingMethod() {
        return publishingMethod;
    }

    public void setPublishingMethod(PublishingMethod publishingMethod) throws InvalidParameterException {
        this.publishingMethod = publishingMethod;
    }

    public String getBindingKey() {
        return bindingKey;
    }

    public void setBindingKey(String bindingKey) throws InvalidParameterException {
        this.bindingKey = bindingKey;
    }

    public BindingTemplate getBindingTemplate() {
        return bindingTemplate;
    }

    public void setBindingTemplate(BindingTemplate bindingTemplate) throws InvalidParameterException {
        this.bindingTemplate = bindingTemplate;
    }
}

package com.ixretia.uddi.wsdl2uddi.v2.struct;

import org.ixretia.uddi.client.v2.struct.TModel;

/**
 * Object carries together wsdl:binding and corresponding tModel. Another key is the wsdl:portType for the wsdl:binding.
 */
public class WsdlBindingHolder {
    private TModel bindingTModel;
    private String portTypeTModelKey;


    /**
     * Returns TModel representing wsdl:binding.
     */
    public TModel getBindingTModel() {
        return bindingTModel;
    }

    /**
     * Sets TModel representing wsdl:binding.
     */
    public void setBindingTModel(TModel bindingTModel) {
        this.bindingTModel = bindingTModel;
    }

    /**
     * Returns TModel key representing wsdl:portType for current binding.
     */
    public String getPortTypeTModelKey() {
        return portTypeTModelKey;
    }

    /**
     * Sets TModel key representing wsdl:portType for current binding.
     */
    public void setPortTypeTModelKey(String portTypeTModel) {
        this.portTypeTModelKey = portTypeTModel;
    }


    /**
     * toString
     *
     * @return String
     */
    public String toString() {
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("wsdl:binding tModel ");
        // A missing binding tModel prints " not mapped " so that toXML is never called on null.
        strbuf.append((getBindingTModel() == null) ? " not mapped \n " : getBindingTModel().toXML());
        // A null portType key is printed as the text null, because StringBuffer.append writes a
        // null String that way.
        strbuf.append("wsdl:portType tModel ").append(getPortTypeTModelKey()); 
        return strbuf.toString();
    }

}

package com.ixretia.uddi.wsdl2uddi.v2.struct;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.wsdl.Port;

import org.ixretia.uddi.client.v2.struct.BindingTemplate;
import org.ixretia.uddi.client.v2.struct.BindingTemplateArrayList;
import org.ixretia.uddi.client.v2.struct.BusinessService;

/**
 * Object carries together wsdl:service and corresponding businessService.
 */
public class WsdlServiceHolder {

    private BusinessService businessService;

    /**
     * Maps each wsdl:port to a BindingTemplateArrayList. It stays null until it is set or the
     * first port is added.
     */
    private Map portMapping;
    // ports mapped to more than one bindingTemplate
    private Map duplicatePortMapping;
    // for mapping
    private Map portsForMapping;

    /**
     * Returns BusinessService representing wsdl:service.
     *
     * @return BusinessService
     */
    public BusinessService getBusinessService() {
        return businessService;
    }

    /**
     * Sets BusinessService representing wsdl:service.
     *
     * @param businessService BusinessService
     */
    public void setBusinessService(BusinessService businessService) {
        this.businessService = businessService;
    }

    /**
     * Returns BindingTemplateArrayList for each wsdl:port. Key for enumeration is the wsdl:port.
     *
     * @return Map
     */
    public Map getPortMapping() {
        return portMapping;
    }

    /**
     * Sets BindingTemplateArrayList for each wsdl:port. Key for enumeration is the wsdl:port.
     *
     * @param portMappingMap Map
     */
    public void setPortMapping(Map portMappingMap) {
        this.portMapping = portMappingMap;
    }
    /**
     * Adds BindingTemplateArrayList for a wsdl:port. Key for enumeration is the wsdl:port.
     *
     * @param wsdlPort         Port
     * @param bindingTemplates BindingTemplateArrayList
     */
    public void addPortMapping(Port wsdlPort, BindingTemplateArrayList bindingTemplates) {
        if (this.portMapping == null) {
            this.portMapping = new HashMap();
        }
        this.portMapping.put(wsdlPort, bindingTemplates);
    }

    /**
     * Sets a BindingTemplate for a wsdl:port for mapping, key is SOAP address
     *
     * @param address         String
     * @param bindingTemplate BindingTemplate
     */
    public void addPortForMapping(String address, BindingTemplate bindingTemplate) {
        if (this.portsForMapping == null) {
            // Keys are held weakly, so an entry stays only while its address String is still
            // reachable from somewhere else.
            this.portsForMapping = new WeakHashMap();
        }
        this.portsForMapping.put(address, bindingTemplate);
    }

    /**
     * Returns BindingTemplates for ports used in mapping, keyed by SOAP address
     *
     * @return Map
     */
    public Map getPortsForMapping() {
        return this.portsForMapping;
    }

    /**
     * Returns the ports mapped to more than one bindingTemplate, or null when there are none
     */
    public Map getDuplicatePortMapping() {
        if (getPortMapping() == null) {
            return null;
        }
        // The duplicate map is built once and then kept, so later port mappings do not change a
        // result that was already cached. When no duplicates are found the field stays null, and
        // the scan runs again on the next call.
        if (this.duplicatePortMapping == null) {
            Set set = getPortMapping().keySet();
            Object key = null;
            BindingTemplateArrayList dupls = null;
            Object value = null;
            Iterator it = set.iterator();
            while (it.hasNext()) {
                key = it.next();
                value = getPortMapping().get(key);
                if (value != null) {
                    dupls = (BindingTemplateArrayList) value;
                    // Only ports with two or more bindingTemplates count. Null values and
                    // single-template lists are skipped.
                    if (dupls.size() > 1) {
                        if (this.duplicatePortMapping == null) {
                            this.duplicatePortMapping = new HashMap();
                        }
                        this.duplicatePortMapping.put(key, value);
                    }
                }
            }
        }
        return this.duplicatePortMapping;
    }


}

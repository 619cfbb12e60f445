package com.ixretia.uddi.wsdl2uddi.v2.struct;

import com.idoox.debug.Category;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.wsdl.Binding;
import javax.wsdl.PortType;
import javax.wsdl.Service;

import org.ixretia.uddi.client.v2.struct.TModel;
import org.ixretia.uddi.client.v2.struct.TModelArrayList;

/**
 * Object carries together wsdl:portTypes, wsdl:bindings, wsdl:services and their corresponding UDDI structures.
 */
public class WsdlTypeHolder {

    private static Category log = Category
            .getCategory("wsdl2uddi_v2.com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlTypeHolder");

    // for mapping
    private Map portTypesForMapping;

    private Map bindingsForMapping;

    private Map servicesForMapping;


    /*
     * own mapping
    */
    private Map ownPortTypeMapping;

    private Map ownBindingMapping;

    private Map ownServiceMapping;

    /* end own mapping */

    /**
     * Descriptions Mappings for portTypes. Key for enumeration is
     * wsdl:portType definition.
     */
    private Map portTypeMapping;

    /**
     * Descriptions Mappings for bindings. Key for enumeration is
     * wsdl:binding definition.
     */
    private Map bindingMapping;

    /**
     * Descriptions Mappings for services. Key for enumeration is
     * wsdl:service definition.
     */
    private Map serviceMapping;

    /**
     * Returns own wsdl:portTypes mapping, a
     * TModelArrayList for each wsdl:portType.
     *
     * @return Map
     */
    public Map getOwnPortTypeMapping() {
        return this.ownPortTypeMapping;
    }

    /**
     * Sets own wsdl:portTypes mapping, a
     * TModelArrayList for each wsdl:portType.
     *
     * @param portTypeMapping Map
     */
    public void setOwnPortTypeMapping(Map portTypeMapping) {
        // Values must be TModelArrayList, because getDuplicateMembers casts each non-null value.
        // Any other type throws ClassCastException when duplicates are checked.
        this.ownPortTypeMapping = portTypeMapping;
    }

    /**
     * Returns own wsdl:binding mapping, a
     * WsdlBindingHolder array for each wsdl:binding.
     *
     * @return Map
     */
    public Map getOwnBindingMapping() {
        return this.ownBindingMapping;
    }

    /**
     * Sets own wsdl:binding mapping, a
     * WsdlBindingHolder array for each wsdl:binding.
     *
     * @param bindingMapping Map
     */
    public void setOwnBindingMapping(Map bindingMapping) {
        // Values must be WsdlBindingHolder arrays, because getDuplicateBindingMembers casts each
        // non-null value.
        this.ownBindingMapping = bindingMapping;
    }

    /**
     * Returns own wsdl:service mapping, a
     * WsdlServiceHolder array for each wsdl:service.
     *
     * @return Map
     */
    public Map getOwnServiceMapping() {
        return this.ownServiceMapping;
    }

    /**
     * Sets own wsdl:service mapping, a
     * WsdlServiceHolder array for each wsdl:service.
     *
     * @param serviceMapping Map
     */
    public void setOwnServiceMapping(Map serviceMapping) {
        // Values must be WsdlServiceHolder arrays, because getDuplicateServiceMembers casts each
        // non-null value.
        this.ownServiceMapping = serviceMapping;
    }

    /**
     * Returns wsdl:portType mapping
     */
    public Map getPortTypeMapping() {
        return this.portTypeMapping;
    }

    /**
     * Sets wsdl:portType mapping
     */
    public void setPortTypeMapping(Map porttypeMapping) {
        // Values must be TModelArrayList, for the same cast as in the own portType mapping.
        this.portTypeMapping = porttypeMapping;
    }

    /**
     * Returns wsdl:binding mapping
     */
    public Map getBindingMapping() {
        return this.bindingMapping;
    }

    /**
     * Sets wsdl:binding mapping
     */
    public void setBindingMapping(Map bindingMapping) {
        this.bindingMapping = bindingMapping;
    }

    /**
     * Returns wsdl:service mapping
     */
    public Map getServiceMapping() {
        return this.serviceMapping;
    }

    /**
     * Sets wsdl:service mapping
     */
    public void setServiceMapping(Map serviceMapping) {
        this.serviceMapping = serviceMapping;
    }

    /**
     * Returns duplicate own wsdl:portTypes mapping, the wsdl:portTypes
     * mapped to more than one TModel.
     *
     * @return Map
     */
    public Map getDuplicateOwnPortTypeMapping() {
        return getDuplicateMembers(getOwnPortTypeMapping());
    }

    /**
     * Returns duplicate own wsdl:binding mapping, the wsdl:bindings
     * mapped to more than one WsdlBindingHolder.
     *
     * @return Map
     */
    public Map getDuplicateOwnBindingMapping() {
        return getDuplicateBindingMembers(getOwnBindingMapping());
    }

    /**
     * Returns duplicate own wsdl:service mapping, the wsdl:services
     * mapped to more than one WsdlServiceHolder or having duplicate ports.
     *
     * @return Map
     */
    public Map getDuplicateOwnServiceMapping() {
        return getDuplicateServiceMembers(getOwnServiceMapping());
    }


    /**
     * Returns duplicate members of portTypes mapping. Returns null when
     * there are no duplicates.
     */
    public Map getDuplicatePortTypeMapping() {
        return getDuplicateMembers(getPortTypeMapping());
    }

    /**
     * Returns duplicate members of bindings mapping. Returns null when
     * there are no duplicates.
     */
    public Map getDuplicateBindingMapping() {
        return getDuplicateBindingMembers(getBindingMapping());
    }

    /**
     * Returns duplicate members of services mapping. Returns null when
     * there are no duplicates.
     */
    public Map getDuplicateServiceMapping() {
        return getDuplicateServiceMembers(getServiceMapping());
    }

    /**
     * Returns true when no duplicate in mapping constructs
     *
     * @return boolean
     */
    public boolean isExactMapping() {
        // Each getter returns null when its map is unset or has no key with more than one value.
        // Any non-null result makes this false and skips the remaining checks. For example, one
        // portType mapped to two TModels gives false. When nothing has been mapped at all, the
        // result is true.
        boolean isExact = getDuplicatePortTypeMapping() == null
                && getDuplicateBindingMapping() == null
                && getDuplicateServiceMapping() == null
                && getDuplicateOwnPortTypeMapping() == null
                && getDuplicateOwnBindingMapping() == null
                && getDuplicateOwnServiceMapping() == null;
        return isExact;
    }

    /**
     * Keeps the entries whose TModelArrayList holds more than one TModel, and skips null values
     * and single-element lists. When nothing qualifies it returns null rather than an empty map,
     * and isExactMapping depends on that. Example: {A:[t1,t2], B:[t3]} yields {A:[t1,t2]}. The
     * values are the same list objects found in the source map.
     */
    private Map getDuplicateMembers(Map map) {
        if (map == null) {
            return null;
        }
        Map duplicateMap = null;
        Set set = map.keySet();
        Object key = null;
        TModelArrayList bindings = null;
        Object value = null;
        Iterator it = set.iterator();
        while (it.hasNext()) {
            key = it.next();
            value = map.get(key);
            if (value != null) {
                bindings = (TModelArrayList) value;
                if (bindings.size() > 1) {
                    if (duplicateMap == null) {
                        duplicateMap = new HashMap();
                    }
                    duplicateMap.put(key, value);
                }
            }
        }
        return duplicateMap;
    }

    /**
     * Same scan as getDuplicateMembers, but for WsdlBindingHolder arrays: an array of length two
     * or more counts as a duplicate.
     */
    private Map getDuplicateBindingMembers(Map map) {
        if (map == null) {
            return null;
        }
        Map duplicateMap = null;
        Set set = map.keySet();
        Object key = null;
        WsdlBindingHolder[] bindings = null;
        Object value = null;
        Iterator it = set.iterator();
        while (it.hasNext()) {
            key = it.next();
            value = map.get(key);
            if (value != null) {
                bindings = (WsdlBindingHolder[]) value;
                if (bindings.length > 1) {
                    if (duplicateMap == null) {
                        duplicateMap = new HashMap();
                    }
                    duplicateMap.put(key, bindings);
                }
            }
        }
        return duplicateMap;
    }

    /**
     * A service counts when it maps to two or more holders. It also counts when it maps to exactly
     * one holder whose own ports map to more than one bindingTemplate. Empty arrays are never
     * counted.
     */
    private Map getDuplicateServiceMembers(Map map) {
        if (map == null) {
            return null;
        }
        Map duplicateMap = null;
        Set set = map.keySet();
        Object key = null;
        WsdlServiceHolder[] services = null;
        Object value = null;
        Iterator it = set.iterator();
        while (it.hasNext()) {
            key = it.next();
            value = map.get(key);
            if (value != null) {
                services = (WsdlServiceHolder[]) value;
                if (services.length > 1) {
                    if (duplicateMap == null) {
                        duplicateMap = new HashMap();
                    }
                    duplicateMap.put(key, services);
                } else if (services.length == 1) {
                    // port duplicates
                    if (services[0].getDuplicatePortMapping() != null) {
                        if (duplicateMap == null) {
                            duplicateMap = new HashMap();
                        }
                        duplicateMap.put(key, services);
                    }
                }
            }
        }
        return duplicateMap;
    }

    /**
     * Sets PortType Descriptions Mapping
     *
     * @param porttype     PortType key
     * @param descriptions TModelArrayList
     */
    public void addOwnPortTypeMapping(PortType porttype, TModelArrayList descriptions) {
        if (this.ownPortTypeMapping == null) {
            this.ownPortTypeMapping = new HashMap();
        }
        // put replaces any earlier mapping for the same portType. Duplicates are therefore
        // detected only within the list passed here, not across repeated calls.
        this.ownPortTypeMapping.put(porttype, descriptions);
    }

    /**
     * Sets Binding Descriptions Mapping
     *
     * @param binding         Binding key
     * @param bindingsMapping WsdlBindingHolder array
     */
    public void addOwnBindingMapping(Binding binding, WsdlBindingHolder[] bindingsMapping) {
        if (this.ownBindingMapping == null) {
            this.ownBindingMapping = new HashMap();
        }
        // Replaces any earlier array for the same binding; only the length of this array decides
        // whether the binding is a duplicate.
        this.ownBindingMapping.put(binding, bindingsMapping);
    }

    /**
     * Sets Service Descriptions Mapping
     *
     * @param service         Service key
     * @param servicesMapping WsdlServiceHolder array
     */
    public void addOwnServiceMapping(Service service, WsdlServiceHolder[] servicesMapping) {
        if (this.ownServiceMapping == null) {
            this.ownServiceMapping = new HashMap();
        }
        // Replaces any earlier array for the same service; the duplicate check looks only at this
        // array and the port mappings of its holders.
        this.ownServiceMapping.put(service, servicesMapping);
    }

    /**
     * Sets PortType Descriptions Mapping
     *
     * @param porttype     PortType key
     * @param descriptions TModelArrayList
     */
    public void addPortTypeMapping(PortType porttype, TModelArrayList descriptions) {
        if (this.portTypeMapping == null) {
            this.portTypeMapping = new HashMap();
        }
        // Replaces any earlier entry for the same key, as in the own mappings.
        this.portTypeMapping.put(porttype, descriptions);
    }

    /**
     * Sets Binding Descriptions Mapping
     *
     * @param binding         Binding key
     * @param bindingsMapping WsdlBindingHolder array
     */
    public void addBindingMapping(Binding binding, WsdlBindingHolder[] bindingsMapping) {
        if (this.bindingMapping == null) {
            this.bindingMapping = new HashMap();
        }
        this.bindingMapping.put(binding, bindingsMapping);
    }

    /**
     * Sets Service Descriptions Mapping
     *
     * @param service         Service key
     * @param servicesMapping WsdlServiceHolder array
     */
    public void addServiceMapping(Service service, WsdlServiceHolder[] servicesMapping) {
        if (this.serviceMapping == null) {
            this.serviceMapping = new HashMap();
        }
        this.serviceMapping.put(service, servicesMapping);
    }

    /**
     * Sets TModel representing skipped wsdl:portType for mapping
     *
     * @param porttype PortType
     * @param tmodel   TModel
     */
    public void addPortTypeForMapping(PortType porttype, TModel tmodel) {
        if (this.portTypesForMapping == null) {
            // Keys are held weakly, so an entry disappears once its PortType object is no longer
            // reachable elsewhere. The binding and service maps below follow the same rule.
            this.portTypesForMapping = new WeakHashMap();
        }
        this.portTypesForMapping.put(porttype, tmodel);
    }

    /**
     * Sets skipped WsdlBindingHolder for mapping
     *
     * @param binding        Binding
     * @param bindingMapping WsdlBindingHolder
     */
    public void addBindingForMapping(Binding binding, WsdlBindingHolder bindingMapping) {
        if (this.bindingsForMapping == null) {
            this.bindingsForMapping = new WeakHashMap();
        }
        this.bindingsForMapping.put(binding, bindingMapping);
    }

    /**
     * Sets skipped WsdlServiceHolder for mapping
     *
     * @param service        Service
     * @param serviceMapping WsdlServiceHolder
     */
    public void addServiceForMapping(Service service, WsdlServiceHolder serviceMapping) {
        if (this.servicesForMapping == null) {
            this.servicesForMapping = new WeakHashMap();
        }
        this.servicesForMapping.put(service, serviceMapping);
    }

    /**
     * Returns skipped wsdl:portTypes for mapping
     *
     * @return Map
     */
    public Map getPortTypesForMapping() {
        return this.portTypesForMapping;
    }

    /**
     * Returns skipped wsdl:bindings for mapping
     *
     * @return Map
     */
    public Map getBindingsForMapping() {
        return this.bindingsForMapping;
    }

    /**
     * Returns skipped wsdl:services for mapping
     *
     * @return Map
     */
    public Map getServicesForMapping() {
        return this.servicesForMapping;
    }


}

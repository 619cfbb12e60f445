/*
 * Reads a parsed WSDL's port types, bindings and services into a UDDI mapping holder, then reports
 * the published services back as WsdlServiceInfo records. assignWsdlTypes runs three translators
 * over every WSDL entity the node holds. Each translator gets the same holder, the same inquiry
 * and publication ports and the same authInfo. dumpWsdlServiceMapping then walks the holder's
 * service map and keeps only business services categorised as WSDL services. For each one it lists
 * a PortInfo per binding template, and it takes the WSDL location from the overview URL of the
 * port type tModel.
 */
package com.ixretia.uddi.wsdl2uddi.v2.util;

import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlServiceHolder;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlTypeHolder;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v2.Inquire;
import org.ixretia.uddi.client.v2.Publish;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.BindingTemplate;
import org.ixretia.uddi.client.v2.struct.BindingTemplateArrayList;
import org.ixretia.uddi.client.v2.struct.BindingTemplateArrayListIterator;
import org.ixretia.uddi.client.v2.struct.BusinessService;
import org.ixretia.uddi.client.v2.struct.KeyedReference;
import org.ixretia.uddi.client.v2.struct.KeyedReferenceArrayList;
import org.ixretia.uddi.client.v2.struct.KeyedReferenceArrayListIterator;
import org.ixretia.uddi.client.v2.struct.TModel;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlServiceInfos;

abstract class WsdlInquiry extends WsdlApiNode { 


    /**
     * Synchronized, so two threads using the same node cannot interleave the three passes. Port
     * types are assigned first, then bindings, then services. Because wsdl2uddiMapping is the same
     * object in every pass, whatever an earlier pass records in it is already in place for the
     * later ones.
     */
    protected synchronized void assignWsdlTypes(Inquire inquiry_portType, Publish publication_portType, WsdlTypeHolder wsdl2uddiMapping, String authInfo) throws UDDIException {
        PortTypeTranslator portTypeTranslator = PortTypeTranslator.getReference(inquiry_portType, publication_portType);
        assignPortTypes(portTypeTranslator, wsdl2uddiMapping, authInfo);

        BindingTranslator bindingTranslator = BindingTranslator.getReference(inquiry_portType, publication_portType);
        assignBindings(bindingTranslator, wsdl2uddiMapping,  authInfo);
        
        ServiceTranslator serviceTranslator = ServiceTranslator.getReference(inquiry_portType, publication_portType);
        assignServices(serviceTranslator, wsdl2uddiMapping, authInfo);        
    }    


    /**
     * Hands each WSDL port type from getPortTypes() to the translator; every map value must be a
     * javax.wsdl.PortType or the cast throws ClassCastException. An empty map makes this a no-op.
     */
    private void assignPortTypes(PortTypeTranslator portTypeTranslator, WsdlTypeHolder wsdl2uddiMapping, String authInfo) throws UDDIException{
        Collection values = getPortTypes().values();
        Iterator iterator = values.iterator();
        
        while (iterator.hasNext()){
            Object value = iterator.next();

            portTypeTranslator.assign(wsdl2uddiMapping, authInfo, (PortType)value);
        }
    }
    
    /**
     * Same loop for bindings, each value cast to javax.wsdl.Binding; an exception from any assign
     * ends the loop and leaves the remaining bindings unassigned.
     */
    private void assignBindings(BindingTranslator bindingTranslator, WsdlTypeHolder wsdl2uddiMapping, String authInfo) throws UDDIException{
        Collection values = getBindings().values();
        Iterator iterator = values.iterator();

        while (iterator.hasNext()){
            Object value = iterator.next();
            bindingTranslator.assign(wsdl2uddiMapping, authInfo, (Binding)value);

        }
    }
    
    /**
     * Same loop for services, each value cast to javax.wsdl.Service.
     */
    private void assignServices(ServiceTranslator serviceTranslator, WsdlTypeHolder wsdl2uddiMapping, String authInfo) throws UDDIException{
        Collection values = getServices().values();
        Iterator iterator = values.iterator();

        while (iterator.hasNext()){
            Object value = iterator.next();
            serviceTranslator.assign(wsdl2uddiMapping, authInfo,(Service)value );
        }
    }
    
    
    protected void dumpWsdlServiceMapping(WsdlServiceInfos wsdlServiceInfos,  WsdlTypeHolder wsdl2uddiMapping) throws UDDIException{
        try {
            // Keys are WSDL Service objects and values are their WsdlServiceHolder; a null map
            // leaves wsdlServiceInfos unchanged.
            Map map = wsdl2uddiMapping.getServicesForMapping();
            
            if (map != null){
                Set wsdlTypes = map.keySet();
                // The key and value iterators are advanced in step, relying on a map's keySet and
                // values iterating in the same order while the map is not modified.
                Iterator wsdlIterator = wsdlTypes.iterator();
                
                Collection values = map.values();
                Iterator iterator = values.iterator();
                
                while (iterator.hasNext()){
                    WsdlServiceInfo wsdlServiceInfo = new WsdlServiceInfo();

                    // Both iterators advance before the category check, so a skipped service does
                    // not leave the key iterator one step behind the value iterator.
                    Service wsdlService = (Service)wsdlIterator.next();
                    WsdlServiceHolder serviceMapping = (WsdlServiceHolder)iterator.next();
                    
                    // Business services not tagged as WSDL services produce no WsdlServiceInfo.
                    if (!isWsdlService(serviceMapping.getBusinessService())) continue;
                    
                    wsdlServiceInfo.setName(wsdlService.getQName().getLocalPart());
                    wsdlServiceInfo.setNamespace(wsdlService.getQName().getNamespaceURI());
                    wsdlServiceInfo.setServiceKey(serviceMapping.getBusinessService().getServiceKey());
                    
	        // get entries
		       dumpWsdlPortMapping(serviceMapping, wsdl2uddiMapping.getPortTypesForMapping(),  wsdlServiceInfo);
                    
                    wsdlServiceInfos.addWsdlServiceInfo(wsdlServiceInfo);
                }
            }
        } catch (InvalidParameterException e){
            // Wraps the client library's InvalidParameterException so callers only have to handle
            // UDDIException.
            throw new UDDIException(e);
        }
        
    }
    
    /**
     * Returns true only if the category bag has a keyed reference whose tModel key matches the
     * WSDL entity type key, ignoring case, and whose key value equals KEY_VALUE_SERVICE exactly. A
     * missing category bag, keyed reference list or iterator yields false.
     */
    protected boolean isWsdlService(BusinessService businessService){
        boolean flag = false;

        KeyedReferenceArrayList keyedReferenceArrayList = (businessService.getCategoryBag() == null) ? null : businessService.getCategoryBag().getKeyedReferenceArrayList();
        
        if (keyedReferenceArrayList != null){
            KeyedReferenceArrayListIterator iterator = keyedReferenceArrayList.keyedReferenceArrayListIterator();
            if (iterator != null){
                
                while (iterator.hasNext()){
                    KeyedReference keyedReference = iterator.next();
                    
                    flag = WsdlTModelConstants.WSDL_ENTITY_TYPE.getTModelKey().equalsIgnoreCase(keyedReference.getTModelKey())
                                && WsdlTModelConstants.KEY_VALUE_SERVICE.equals(keyedReference.getKeyValue());
                    // flag is overwritten on each reference, so the loop must stop at the first
                    // match; otherwise a later non-matching reference would reset it to false.
                    if (flag) break;
                }
            }
            
        }
        return flag;
    }

    /**
     * Fills wsdlServiceInfo with port entries and a WSDL location; all ports of one service must
     * resolve to the same location.
     */
    private void dumpWsdlPortMapping(WsdlServiceHolder serviceMapping, Map portTypeMapping, WsdlServiceInfo wsdlServiceInfo) throws UDDIException {
        try {
            Map map = serviceMapping.getPortMapping();
            
            if (map != null){
                 Set ports = map.keySet();
                 Collection values = map.values();
                 
                 Iterator portIterator = ports.iterator();
                 String wsdlLocation = null, previousWsdlLocation = null;
                 
                 Iterator iterator = values.iterator();
                 
                 while (iterator.hasNext()){

                     // Keys are WSDL ports and values are their binding templates, read in step as
                     // in dumpWsdlServiceMapping.
                     Port wsdlPort = (Port)portIterator.next();
                     BindingTemplateArrayList bindingTemplates = (BindingTemplateArrayList)iterator.next();
                     BindingTemplateArrayListIterator btIterator = bindingTemplates.bindingTemplateArrayListIterator();
                     
                     if (btIterator != null){
                         while (btIterator.hasNext()){
                             BindingTemplate bindingTemplate = btIterator.next();
                             
                             PortInfo portInfo = new PortInfo();
                             
                             portInfo.setAccessPoint(bindingTemplate.getAccessPoint());
                             portInfo.setBindingKey(bindingTemplate.getBindingKey());
                             // The port name is copied to every PortInfo made from that port, so a
                             // port with two binding templates yields two entries with the same
                             // name.
                             portInfo.setName(wsdlPort.getName());
                                                          
                             wsdlServiceInfo.addPortInfo(portInfo);
                         }
                     }
                     
                     // Resolved through the port's binding's port type; null when that port type
                     // has no tModel in the mapping or the tModel has no overview URL.
                     wsdlLocation = getWsdlLocation(portTypeMapping, wsdlPort.getBinding().getPortType());
                     
                     if (previousWsdlLocation == null)
                         previousWsdlLocation = wsdlLocation;
                                          
                     // Example: locations "a" then "a" pass, while "a" then "b" throws error 10050
                     // with the service key. A null first location leaves previousWsdlLocation
                     // null, so the check is skipped and the next location becomes the reference.
                     if (previousWsdlLocation != null && ! previousWsdlLocation.equals(wsdlLocation))
                         throw new UDDIException(10050, Wsdl2uddiV2ResourceBundle.getString("ERROR_24012_Multiple_service_location_P1", serviceMapping.getBusinessService().getServiceKey()));
                      
                     previousWsdlLocation = wsdlLocation;
                 }
                 
                 // Any later location that differs, including null, throws, so the last location
                 // equals every non-null one seen. It stays unset only if there were no ports or
                 // every location was null.
                 if (wsdlLocation != null)
                    wsdlServiceInfo.setWsdlLocation(wsdlLocation);
            }
        } catch (InvalidParameterException e){
            throw new UDDIException(e);
        }
    }
    
    /**
     * Looks the WSDL port type up in the holder's port-type-to-TModel map; returns null for a null
     * map or an unmapped port type.
     */
    private String getWsdlLocation(Map portTypeMapping, PortType wsdlPortType){
        String wsdlLocation = null;
                
        Object member = null;
        
        if (portTypeMapping != null && (member = portTypeMapping.get(wsdlPortType)) != null) {
            TModel portTypeTModel = (TModel)member;
            wsdlLocation = getWsdlLocation(portTypeTModel);
        }
             
        return wsdlLocation;
        
    }
    
    /**
     * Returns the overview URL of the tModel's overview document, or null when the tModel or that
     * document is absent.
     */
    protected String getWsdlLocation(TModel portTypeTModel){
        if (portTypeTModel == null) return null;
        
        return (portTypeTModel.getOverviewDoc() != null) ? portTypeTModel.getOverviewDoc().getOverviewURL() : null;
    }
}

/*
 * Reconciles a caller-supplied WsdlMapping with the parsed WSDL before publishing, then drives the
 * translators from the mapping. prepareWsdlDetail loads the definition from the Wsdl and completes
 * the mapping. Each port type, binding, service and port listed in the mapping must exist in the
 * WSDL, or a UDDIException is thrown. Any WSDL entity the mapping omits is appended with a default
 * publishing method. assignWsdlTypes then walks the completed lists and finds each entry's WSDL
 * object by QName. It passes both to the port type, binding and service translators in that order,
 * sharing one WsdlTypeHolder and authInfo.
 */
package com.ixretia.uddi.wsdl2uddi.v2.util;

import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlTypeHolder;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.wsdl.Port;
import javax.xml.namespace.QName;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v2.Inquire;
import org.ixretia.uddi.client.v2.Publish;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Binding;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.BindingArrayList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.BindingArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortArrayList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortType;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortTypeArrayList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortTypeArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PublishingMethod;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Service;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.ServiceArrayList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.ServiceArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlDetail;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlMapping;

abstract class WsdlPublish extends WsdlApiNode {


    /**
     * Synchronized because it replaces the node's definition. The definition is set before the
     * mapping is prepared, since the error messages built there read
     * getDefinition().getDocumentBaseURI().
     */
    protected synchronized void prepareWsdlDetail(WsdlDetail wsdlDetail) throws UDDIException{
        Wsdl wsdl = wsdlDetail.getWsdl();
        
        // init definition
        definition = initDefinition(wsdl);
        
        // prepare mapping
        WsdlMapping wsdlMapping = wsdlDetail.getWsdlMapping();

        prepareWsdlTypes(wsdlMapping);
                
        // The lists were completed in place on this same mapping; it is stored back so the caller
        // reads the filled lists from wsdlDetail.
        wsdlDetail.setWsdlMapping(wsdlMapping);
    }
    
    
    /**
     * Null lists are replaced with empty ones first, so every prepare step and the later assign
     * steps get a non-null list. With an empty list, every WSDL entity of that kind is appended as
     * a default.
     */
    private void prepareWsdlTypes(WsdlMapping wsdlMapping) throws UDDIException {
        if (wsdlMapping.getPortTypeArrayList() == null) wsdlMapping.setPortTypeArrayList(new PortTypeArrayList()); 
        prepareWsdlPortTypes(wsdlMapping.getPortTypeArrayList());
        
        if (wsdlMapping.getBindingArrayList() == null) wsdlMapping.setBindingArrayList(new BindingArrayList()); 
        prepareWsdlBindings(wsdlMapping.getBindingArrayList());
        
        if (wsdlMapping.getServiceArrayList() == null) wsdlMapping.setServiceArrayList(new ServiceArrayList());
        prepareWsdlServices(wsdlMapping.getServiceArrayList());

    }   
    
    private void prepareWsdlPortTypes(PortTypeArrayList portTypeArrayList) throws UDDIException{
        try {
            Map original = new WeakHashMap();
            
            // update arraylist			
            PortType portType;

            QName qName;

            // Works on a copy of the node's port type map, keyed by QName, so removing matched
            // entries leaves the node's own map intact.
            original.putAll(getPortTypes());

            PortTypeArrayListIterator iterator = portTypeArrayList.portTypeArrayListIterator();

            if (iterator != null){
                while (iterator.hasNext()){
                    portType = iterator.next();

                    // QName equality is by namespace URI and local part, so this freshly built key
                    // finds and removes the entry copied from getPortTypes().
                    qName = new QName(portType.getNamespace(), portType.getName());


                    javax.wsdl.PortType wsdlPortType = getPortType(qName);

                    // A listed port type missing from the WSDL aborts with ERROR_30013, naming the
                    // QName and the document base URI. The list is still unchanged at that point,
                    // because appending happens only after every listed entry has been checked.
                    if (wsdlPortType == null) throw new UDDIException( Wsdl2uddiV2ResourceBundle.getString("ERROR_30013_Invalid_portType_mapping_P2",
                                                                                                         new String[]{
                                                                                                             new QName(portType.getNamespace(), portType.getName()).toString(),
                                                                                                             getDefinition().getDocumentBaseURI()}));
                    

                    // Listing the same QName twice is harmless: the second remove finds nothing.
                    original.remove(qName);
                }
            }

            // The remaining entries are port types present in the WSDL but absent from the
            // mapping. Example: the WSDL has A, B and C and the mapping lists only A, so B and C
            // are appended with PublishingMethod.rewrite, in the copy's iteration order.
            if (original.size() != 0){
                Collection values = original.values();
                Iterator vIterator = values.iterator();

                while (vIterator.hasNext()){
                    Object value = vIterator.next();

                    javax.wsdl.PortType wsdlPortType = (javax.wsdl.PortType)value;


                    portType = new PortType();

                    portType.setName(wsdlPortType.getQName().getLocalPart());
                    portType.setNamespace(wsdlPortType.getQName().getNamespaceURI());

                    portType.setPublishingMethod(PublishingMethod.rewrite);

                    portTypeArrayList.add(portType);
                }
            }
        } catch (InvalidParameterException e){
            throw new UDDIException(e);
        }
    }           
    
    /**
     * Same reconciliation for bindings against getBindings(): a listed binding the WSDL lacks
     * fails with ERROR_30014, and unlisted bindings are appended with PublishingMethod.rewrite.
     */
    private void prepareWsdlBindings(BindingArrayList bindingArrayList) throws UDDIException{
        try {
            Map original = new WeakHashMap();

            // update arraylist			
            Binding binding;

            QName qName;

            original.putAll(getBindings());

            BindingArrayListIterator iterator = bindingArrayList.bindingArrayListIterator();

            if (iterator != null){
                while (iterator.hasNext()){
                    binding = iterator.next();

                    qName = new QName(binding.getNamespace(), binding.getName());

                    javax.wsdl.Binding wsdlBinding = getBinding(qName);

                    if (wsdlBinding == null) throw new UDDIException( Wsdl2uddiV2ResourceBundle.getString("ERROR_30014_Invalid_binding_mapping_P2",
                                                                                                          new String[]{
                                                                                                              new QName(binding.getNamespace(), binding.getName()).toString(),
                                                                                                              getDefinition().getDocumentBaseURI()}));
                    

                    original.remove(qName);
                }
            }

            if (original.size() != 0){
                Collection values = original.values();
                Iterator vIterator = values.iterator();

                while (vIterator.hasNext()){
                    Object value = vIterator.next();

                    javax.wsdl.Binding wsdlBinding = (javax.wsdl.Binding)value;


                    binding = new Binding();

                    binding.setName(wsdlBinding.getQName().getLocalPart());
                    binding.setNamespace(wsdlBinding.getQName().getNamespaceURI());

                    binding.setPublishingMethod(PublishingMethod.rewrite);

                    bindingArrayList.add(binding);
                }
            }
        } catch (InvalidParameterException e){
            throw new UDDIException(e);
        }
    }       
    
    /**
     * Same reconciliation for services, failing with ERROR_30015 for an unknown service. In
     * addition, listed services have their port lists reconciled against the WSDL service, while
     * unlisted services are appended together with all their ports.
     */
    private void prepareWsdlServices(ServiceArrayList serviceArrayList) throws UDDIException{
        try {
            Map original = new WeakHashMap();

            // update arraylist			
            Service service;

            QName qName;

            original.putAll(getServices());

            ServiceArrayListIterator iterator = serviceArrayList.serviceArrayListIterator();

            if (iterator != null){
                while (iterator.hasNext()){
                    service = iterator.next();

                    qName = new QName(service.getNamespace(), service.getName());

                    javax.wsdl.Service wsdlService = getService(qName);

                    if (wsdlService == null) throw new UDDIException( Wsdl2uddiV2ResourceBundle.getString("ERROR_30015_Invalid_service_mapping_P2",
                                                                                                          new String[]{
                                                                                                              new QName(service.getNamespace(), service.getName()).toString(),
                                                                                                              getDefinition().getDocumentBaseURI()}));
                    

                    original.remove(qName);

                    // prepare  ports
                    if (service.getPortArrayList() == null) service.setPortArrayList(new PortArrayList()); 
                    // A listed service without a port list gets an empty one here, so every one of
                    // its WSDL ports is appended by prepareWsdlPorts.
                    prepareWsdlPorts(wsdlService, service.getPortArrayList());

                }
            }

            if (original.size() != 0){
                Collection values = original.values();
                Iterator vIterator = values.iterator();

                while (vIterator.hasNext()){
                    Object value = vIterator.next();

                    javax.wsdl.Service wsdlService = (javax.wsdl.Service)value;

                    service = new Service();

                    service.setName(wsdlService.getQName().getLocalPart());
                    service.setNamespace(wsdlService.getQName().getNamespaceURI());

                    service.setPublishingMethod(PublishingMethod.rewrite);
                    
                    // Each port of an unlisted service is added with rewrite, like the service
                    // itself; a null port map yields a service with no ports.
                    Map map = wsdlService.getPorts();
                    
                    if (map != null){
                        Collection ports = map.values();
                        Iterator portIterator = ports.iterator();
                        
                        while (portIterator.hasNext()){
                            Port wsdlPort = (Port)portIterator.next();

                            org.ixretia.uddi.client.wsdl2uddi.v2.struct.Port port = new org.ixretia.uddi.client.wsdl2uddi.v2.struct.Port();

                            port.setName(wsdlPort.getName());
                            port.setPublishingMethod(PublishingMethod.rewrite);

                            service.addPort(port);
                        }
                    }

                    serviceArrayList.add(service);
                }
          }
        } catch (InvalidParameterException e){
            throw new UDDIException(e);
        }
    }
    
    /**
     * Reconciles one listed service's ports by name: each listed port must exist in the WSDL
     * service or ERROR_30016 is thrown, and WSDL ports left unmatched are appended.
     */
    private void prepareWsdlPorts(javax.wsdl.Service service, PortArrayList portArrayList) throws UDDIException {
        try {
            Map original = new WeakHashMap();
            
            // update arraylist			
            org.ixretia.uddi.client.wsdl2uddi.v2.struct.Port port;
            
            original.putAll(service.getPorts());
            
            PortArrayListIterator iterator = portArrayList.portArrayListIterator();
            
            if (iterator != null){
                while (iterator.hasNext()){
                    port = iterator.next();
                    
                    Port wsdlPort = service.getPort(port.getName());
                    
                    if (wsdlPort == null) throw new UDDIException( Wsdl2uddiV2ResourceBundle.getString("ERROR_30016_Invalid_port_mapping_P2",
                            new String[]{port.getName(), getDefinition().getDocumentBaseURI()}));
                    
                    // ports of a WSDL service are keyed by name
                    original.remove(port.getName());
                }
            }
            
            if (original.size() != 0){
                Collection values = original.values();
                Iterator vIterator = values.iterator();
                
                while (vIterator.hasNext()){
                    Object value = vIterator.next();
                    
                    Port wsdlPort = (Port)value;
                    
                    
                    port = new  org.ixretia.uddi.client.wsdl2uddi.v2.struct.Port();
                    
                    port.setName(wsdlPort.getName());
                    
                    // Unlike every other default in this class, ports missing from a listed
                    // service are added with PublishingMethod.create rather than rewrite.
                    port.setPublishingMethod(PublishingMethod.create);
                    
                    portArrayList.add(port);
                }
            }
        }  catch (InvalidParameterException e){
            throw new UDDIException(e);
        }
    }
    
    /**
     * Expects a mapping already completed by prepareWsdlDetail. Each list entry is paired with the
     * WSDL entity of the same QName from the node's maps, and preparation has checked that such an
     * entity exists.
     */
    protected synchronized void assignWsdlTypes(WsdlMapping wsdlMapping, Inquire inquiry_portType, Publish publication_portType,
                                             WsdlTypeHolder wsdl2uddiMapping, String authInfo) throws UDDIException{
        PortTypeTranslator portTypeTranslator = PortTypeTranslator.getReference(inquiry_portType, publication_portType);
        assignPortTypes(wsdlMapping.getPortTypeArrayList(), portTypeTranslator, wsdl2uddiMapping, authInfo);

        BindingTranslator bindingTranslator = BindingTranslator.getReference(inquiry_portType, publication_portType);
        assignBindings(wsdlMapping.getBindingArrayList(), bindingTranslator, wsdl2uddiMapping, authInfo);
        
        ServiceTranslator serviceTranslator = ServiceTranslator.getReference(inquiry_portType, publication_portType);
        assignServices(wsdlMapping.getServiceArrayList(), serviceTranslator, wsdl2uddiMapping, authInfo);
    }    

    /**
     * The port type list is used without a null check, unlike the binding and service lists below;
     * prepareWsdlTypes guarantees it is non-null.
     */
    private void assignPortTypes(PortTypeArrayList portTypeArrayList, PortTypeTranslator portTypeTranslator, WsdlTypeHolder wsdl2uddiMapping, String authInfo) throws UDDIException{
        PortTypeArrayListIterator iterator = portTypeArrayList.portTypeArrayListIterator();
        
        while (iterator.hasNext()){
            PortType portType = iterator.next();		

            QName qName = new QName(portType.getNamespace(), portType.getName());

            // For an entry whose QName is not in getPortTypes(), the map lookup returns null and
            // the translator receives null as the WSDL port type.
            portTypeTranslator.assign(wsdl2uddiMapping, authInfo, ((javax.wsdl.PortType) getPortTypes().get(qName)), portType);
        }
    }
    
    /**
     * Pairs each listed binding with the WSDL binding of the same QName and hands both to the
     * translator; a null list assigns nothing.
     */
    private void assignBindings(BindingArrayList bindingArrayList, BindingTranslator bindingTranslator, WsdlTypeHolder wsdl2uddiMapping, String authInfo) throws UDDIException{
       	Map original = new WeakHashMap();
        original.putAll(getBindings());
        
        if (bindingArrayList != null){
            BindingArrayListIterator iterator = bindingArrayList.bindingArrayListIterator();
        
            while (iterator.hasNext()){
                Binding binding = iterator.next();		

                QName qName = new QName(binding.getNamespace(), binding.getName());

                bindingTranslator.assign(wsdl2uddiMapping, authInfo, ((javax.wsdl.Binding) getBindings().get(qName)), binding);
            }

          }
	}
    
    /**
     * Pairs each listed service with the WSDL service of the same QName and hands both to the
     * translator; a null list assigns nothing.
     */
    private void assignServices(ServiceArrayList serviceArrayList, ServiceTranslator serviceTranslator, WsdlTypeHolder wsdl2uddiMapping, String authInfo) throws UDDIException{

        if (serviceArrayList != null){
            ServiceArrayListIterator iterator = serviceArrayList.serviceArrayListIterator();

            while (iterator.hasNext()){
                Service service = iterator.next();		

                QName qName = new QName(service.getNamespace(), service.getName());		

                serviceTranslator.assign(wsdl2uddiMapping, authInfo, ((javax.wsdl.Service)getServices().get(qName)), service);
            }
       }
	}   
}

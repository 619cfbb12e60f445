/*
 * Publishes a WSDL mapping to a UDDI version 2 registry and writes the keys the registry generates
 * back into the caller's WsdlMapping. save first validates the mapping and resolves it against the
 * registry through the inherited WsdlPublish helpers, and refuses to write anything unless every
 * reference resolved. It then saves portType tModels, binding tModels and businessServices, in
 * that order, so each stage can read keys that the stage before it stored in the mapping. One
 * lazily created instance holds the inquiry and publication ports, and it works against the WSDL
 * definition inherited from WsdlPublish.
 */
package com.ixretia.uddi.wsdl2uddi.v2.util;

import com.idoox.debug.Category;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlBindingHolder;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlServiceHolder;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlTypeHolder;

import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.util.RuntimeWrappedException;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v2.Inquire;
import org.ixretia.uddi.client.v2.Publish;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.BindingTemplate;
import org.ixretia.uddi.client.v2.struct.BindingTemplateArrayList;
import org.ixretia.uddi.client.v2.struct.BindingTemplateArrayListIterator;
import org.ixretia.uddi.client.v2.struct.BusinessService;
import org.ixretia.uddi.client.v2.struct.BusinessServiceArrayList;
import org.ixretia.uddi.client.v2.struct.BusinessServiceArrayListIterator;
import org.ixretia.uddi.client.v2.struct.Save_service;
import org.ixretia.uddi.client.v2.struct.Save_tModel;
import org.ixretia.uddi.client.v2.struct.ServiceDetail;
import org.ixretia.uddi.client.v2.struct.TModel;
import org.ixretia.uddi.client.v2.struct.TModelArrayListIterator;
import org.ixretia.uddi.client.v2.struct.TModelDetail;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Binding;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.BindingArrayList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.BindingArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Port;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortArrayList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortType;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortTypeArrayList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortTypeArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Publish_wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Service;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.ServiceArrayList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.ServiceArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlDetail;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlMapping;

/**
 * Provide save functionality for the Wsdl objects.
 *
 */
public class WsdlSave extends WsdlPublish {

    /**
     * Logging category named with the class's fully qualified name under the wsdl2uddi_api_v2
     * prefix.
     */
    private static Category log =
        Category.getCategory(
            "wsdl2uddi_api_v2.com.ixretia.uddi.wsdl2uddi.v2.util.WsdlSave");

    /**
     * Set once by getInstance and never replaced, so the ports passed on any later call are
     * ignored and the first pair stays in use.
     */
    private static WsdlSave instanceRef = null;

    /**
     * Inquiry port that assignWsdlTypes uses to look up existing registry entities; it is also
     * handed to the portType, binding and service translators.
     */
    private Inquire inquiry_portType;
    /**
     * Publication port that receives the save_tModel and save_service requests; it is also handed
     * to the translators.
     */
    private Publish publication_portType;

    /**
     * Private, so instances come only from getInstance.
     */
    private WsdlSave(Inquire inquiry_portType, Publish publication_portType) {
        init(inquiry_portType, publication_portType);
    }

    /**
     * Returns the singleton instance, creating it on the first call.
     *
     * @param inquiry_portType reference to UDDI inquiry interface
     * @param publication_portType reference to UDDI publication interface
     * @return singleton reference to WsdlSave
     */
    synchronized public static WsdlSave getInstance(
        Inquire inquiry_portType,
        Publish publication_portType) {
        // The check and the creation both run inside the synchronized method, so concurrent first
        // calls still build only one instance.
        if (instanceRef == null) {
            instanceRef = new WsdlSave(inquiry_portType, publication_portType);
        }
        return instanceRef;
    }

    /**
     * Stores both ports; any exception raised while doing so is rethrown unchecked as
     * RuntimeWrappedException.
     */
    private void init(Inquire inquiry_portType, Publish publication_portType) {
        try {
            this.inquiry_portType = inquiry_portType;
            this.publication_portType = publication_portType;
        } catch (Exception ex) {
            throw new RuntimeWrappedException("Initialization failed !", ex);
        }
    }

    /**
     * Saves WSDL as UDDI businessService. Returns filled structure <code>WsdlDetail</code>
     * with WsdlMapping filled with generated UDDI keys.
     *
     * @param publish_wsdl entity to be saved at registry
     * @throws UDDIException
     */
    public WsdlDetail save(Publish_wsdl publish_wsdl) throws UDDIException {

        //check WsdlMapping if it is valid for save.
        checkWsdlMapping(publish_wsdl.getWsdlDetail().getWsdlMapping());

        //set detail informations if necessary.
        prepareWsdlDetail(publish_wsdl.getWsdlDetail());

        // Read only after prepareWsdlDetail has run, so values it fills in are seen; the same
        // mapping object is updated in place by dumpWsdlTypesMapping and reaches the caller
        // through the returned detail.
        WsdlMapping wsdlMapping = publish_wsdl.getWsdlDetail().getWsdlMapping();
        // Collects, for each WSDL element, the registry entities matched to it, which of them are
        // this publisher's own entries, and whether the mapping is exact; assignWsdlTypes fills it
        // and resolveWsdlMapping completes it using the known common tModels.
        WsdlTypeHolder wsdl2uddiMapping = new WsdlTypeHolder();

        //assign objects defined at wsdlMapping to holder and recognize exact/partial mapping
        assignWsdlTypes(
            wsdlMapping,
            inquiry_portType,
            publication_portType,
            wsdl2uddiMapping,
            publish_wsdl.getAuthInfo());

        //resolve the mapping with the help of the known common tModels.
        resolveWsdlMapping(wsdl2uddiMapping, true);

        //if not all tModels references resolved than problem
        if (!wsdl2uddiMapping.isExactMapping()) {
            // Nothing has been written to the registry at this point; the error names the publish
            // operation and the document base URI of the inherited WSDL definition.
            String parameter = this.getDefinition().getDocumentBaseURI();
            throw new UDDIException(10050,Wsdl2uddiV2ResourceBundle.getString("ERROR_30004_Invalid_mapping_P2", new String[]{"publish", parameter}));
        }

        //save tModels from WsdlMapping (PortType, Binding, Service, Port)
        dumpWsdlTypesMapping(
            publish_wsdl.getAuthInfo(),
            wsdlMapping,
            wsdl2uddiMapping);
        // The caller's own WsdlDetail is returned, its mapping now carrying the generated tModel,
        // service and binding keys.
        return publish_wsdl.getWsdlDetail();
    }

    /**
     * Rejects input before any registry access: the mapping must be non-null and a business key
     * must come either directly or from its business entity. Both failures raise code 10050; for
     * example, a null businessKey with an entity holding a key passes, while a null businessKey
     * with no entity fails.
     */
    private void checkWsdlMapping(WsdlMapping wsdlMapping)
        throws UDDIException {
        if (wsdlMapping == null) {
            throw new UDDIException(10050,Wsdl2uddiV2ResourceBundle.getString("ERROR_30009_Unspecified_structure_P1", "WsdlMapping"));
        }

        if ((wsdlMapping.getBusinessKey() == null)
            && ((wsdlMapping.getBusinessEntity() == null)
                || (wsdlMapping.getBusinessEntity().getBusinessKey() == null))) {
            throw new UDDIException(10050,Wsdl2uddiV2ResourceBundle.getString("ERROR_30010_Missing_req_element_P2", new String[] {"businessKey", "WsdlMapping"}));
        }
    }

    /**
     * The order matters: binding translation reads portType tModel keys through getPortTypeTModel,
     * and ports read binding tModel keys through getBindingTModel, so portTypes must be saved
     * before bindings and bindings before services. Each stage sends at most one batched save
     * request to the registry.
     */
    private void dumpWsdlTypesMapping(
        String authInfo,
        WsdlMapping wsdlMapping,
        WsdlTypeHolder wsdl2uddiMapping)
        throws UDDIException {

        //initialize PortType translator.
        PortTypeTranslator portTypeTranslator =
            PortTypeTranslator.getReference(
                inquiry_portType,
                publication_portType);

        //save PortTypes from wsdlMapping
        dumpPortTypeMapping(
            authInfo,
            wsdlMapping,
            wsdl2uddiMapping,
            portTypeTranslator);

        //initialize Binding translator.
        BindingTranslator bindingTranslator =
            BindingTranslator.getReference(
                inquiry_portType,
                publication_portType);

        //save Bindings from wsdlMapping
        dumpBindingMapping(
            authInfo,
            wsdlMapping,
            wsdl2uddiMapping,
            bindingTranslator);

        //initialize Service translator.
        ServiceTranslator serviceTranslator =
            ServiceTranslator.getReference(
                inquiry_portType,
                publication_portType);

        //initialize Port translator.
        PortTranslator portTranslator = PortTranslator.getReference();

        //save Service from wsdlMapping
        dumpServiceMapping(
            authInfo,
            wsdlMapping,
            wsdl2uddiMapping,
            serviceTranslator,
            portTranslator);
    }

    /**
     * Sorts each portType in the mapping into one of three cases: no registry match, which gets a
     * new tModel; a match that is this publisher's own tModel, which is re-translated and
     * re-saved; or a match that belongs to someone else, whose key is only referenced. The first
     * two cases go into one save_tModel request.
     */
    private void dumpPortTypeMapping(
        String authInfo,
        WsdlMapping wsdlMapping,
        WsdlTypeHolder wsdl2uddiMapping,
        PortTypeTranslator portTypeTranslator)
        throws UDDIException {
        try {
            Save_tModel save_tModel = new Save_tModel();
            // Marks the request as using the UDDI version 2 API.
            save_tModel.setGeneric("2.0");
            // authInfo is optional and is set only when the caller supplied one.
            if (authInfo != null)
                save_tModel.setAuthInfo(authInfo);

            PortTypeArrayList portTypeArrayList =
                wsdlMapping.getPortTypeArrayList();
            PortTypeArrayListIterator portTypeArrayListIterator =
                portTypeArrayList.portTypeArrayListIterator();
            PortType valuePortType = null;
            TModel tModel = null;
            // Records, in the order they were added to the request, the portTypes whose tModels
            // are being saved, so the returned keys can be assigned back by position.
            PortTypeArrayList savedPortTypes = new PortTypeArrayList();
            while (portTypeArrayListIterator.hasNext()) {
                valuePortType = portTypeArrayListIterator.next();

                // Looks up the WSDL portType element in the inherited definition by the mapping
                // entry's namespace and name.
                javax.wsdl.PortType wsdlPortType =
                    getPortType(
                        new QName(
                            valuePortType.getNamespace(),
                            valuePortType.getName()));
                // A tModel here means a registry tModel already matches this portType; when the
                // holder has no map at all, every portType is treated as unmatched.
                tModel =
                    (wsdl2uddiMapping.getPortTypesForMapping() == null)
                        ? null
                        : (TModel) wsdl2uddiMapping.getPortTypesForMapping().get(
                            wsdlPortType);

                // When translation yields null, nothing is saved for this portType and it gets no
                // key from this method.
                if (tModel == null) {
                    //first time - insert
                    tModel =
                        portTypeTranslator.translate(
                            definition,
                            wsdlPortType,
                            valuePortType);
                    if (tModel != null) {
                        save_tModel.addTModel(tModel);
                        savedPortTypes.add(valuePortType);
                    }
                } else {
                    // The existing tModel is set on the portType before translation, so the
                    // re-saved tModel builds on the registry entry; a match that is not one of
                    // this publisher's own entries is never modified, and only its key is copied.
                    if ((wsdl2uddiMapping.getOwnPortTypeMapping() != null)
                        && (wsdl2uddiMapping.getOwnPortTypeMapping().get(
                            wsdlPortType)
                            != null)) {
                        //already inserted to registry - update 
                        valuePortType.setTModel(tModel);
                        tModel =
                            portTypeTranslator.translate(
                                definition,
                                wsdlPortType,
                                valuePortType);
                        if (tModel != null) {
                            save_tModel.addTModel(tModel);
                            savedPortTypes.add(valuePortType);
                        }
                    } else {
                        //mapping - assign key of found tModel
                        valuePortType.setTModelKey(tModel.getTModelKey());
                    }
                }
            }
            // Skips the registry call when the request holds no tModel list.
            if (save_tModel.getTModelArrayList() != null) {
                TModelDetail tModelDetail =
                    publication_portType.save_tModel(save_tModel);
                if (tModelDetail != null) {
                    tModelDetail.normalize();
                    TModelArrayListIterator tModelArrayListIterator =
                        tModelDetail.getTModelArrayList().tModelArrayListIterator();
                    portTypeArrayListIterator =
                        savedPortTypes.portTypeArrayListIterator();

                    // Pairs the returned tModels with savedPortTypes by position, which assumes
                    // the response lists them in request order. Example: A is new, B is own and C
                    // is foreign; the request holds A and B, the first returned key goes to A and
                    // the second to B, while C already received its key in the loop.
                    while (tModelArrayListIterator.hasNext()) {
                        valuePortType = portTypeArrayListIterator.next();
                        tModel = tModelArrayListIterator.next();

                        valuePortType.setTModelKey(tModel.getTModelKey());
                    }
                }
            }
        } catch (InvalidParameterException ex) {
            throw new UDDIException(ex);
        }
    }

    /**
     * Applies the same three cases as dumpPortTypeMapping to bindings, but here the holder carries
     * both the binding tModel and the key of its portType tModel.
     */
    private void dumpBindingMapping(
        String authInfo,
        WsdlMapping wsdlMapping,
        WsdlTypeHolder wsdl2uddiMapping,
        BindingTranslator bindingTranslator)
        throws UDDIException {
        try {
            Save_tModel save_tModel = new Save_tModel();
            save_tModel.setGeneric("2.0");
            if (authInfo != null)
                save_tModel.setAuthInfo(authInfo);

            BindingArrayList bindingArrayList =
                wsdlMapping.getBindingArrayList();
            BindingArrayListIterator bindingArrayListIterator =
                bindingArrayList.bindingArrayListIterator();
            org.ixretia.uddi.client.wsdl2uddi.v2.struct.Binding binding =
                null;
            String portTypeTModel = null;
            TModel tModel = null;
            BindingArrayList savedBindings = new BindingArrayList();

            while (bindingArrayListIterator.hasNext()) {
                binding = bindingArrayListIterator.next();

                javax.wsdl.Binding wsdlBinding =
                    getBinding(
                        new QName(binding.getNamespace(), binding.getName()));
                WsdlBindingHolder wsdlBindingHolder =
                    ((wsdl2uddiMapping.getBindingsForMapping() == null)
                        ? null
                        : (WsdlBindingHolder) wsdl2uddiMapping.getBindingsForMapping().get(
                            wsdlBinding));

                if (wsdlBindingHolder == null) {
                    //first time - insert
                    portTypeTModel =
                        getPortTypeTModel(
                            wsdlMapping,
                            wsdlBinding.getPortType());
                    tModel =
                        bindingTranslator.translate(
                            definition,
                            wsdlBinding,
                            binding,
                            portTypeTModel);
                    if (tModel != null) {
                        save_tModel.addTModel(tModel);
                        savedBindings.add(binding);
                    }
                } else {
                    // For this publisher's own binding, the existing tModel and the portType key
                    // come from the holder rather than the mapping; a foreign match only has its
                    // tModel key copied onto the binding.
                    if ((wsdl2uddiMapping.getOwnBindingMapping() != null)
                        && (wsdl2uddiMapping.getOwnBindingMapping().get(
                            wsdlBinding)
                            != null)) {
                        //already inserted to registry - update 
                        binding.setTModel(
                            wsdlBindingHolder.getBindingTModel());
                        portTypeTModel =
                            wsdlBindingHolder.getPortTypeTModelKey();
                        tModel =
                            bindingTranslator.translate(
                                definition,
                                wsdlBinding,
                                binding,
                                portTypeTModel);
                        if (tModel != null) {
                            save_tModel.addTModel(tModel);
                            savedBindings.add(binding);
                        }
                    } else {
                        //mapping - update bindingTemplate tModelKey
                        binding.setTModelKey(
                            wsdlBindingHolder
                                .getBindingTModel()
                                .getTModelKey());
                    }
                }
            }

            // Same write-back as for portTypes: skip the call if nothing was added, then pair
            // returned tModels with savedBindings by position.
            if (save_tModel.getTModelArrayList() != null) {
                TModelDetail tModelDetail =
                    publication_portType.save_tModel(save_tModel);

                if (tModelDetail != null) {
                    tModelDetail.normalize();
                    TModelArrayListIterator tModelArrayListIterator =
                        tModelDetail.getTModelArrayList().tModelArrayListIterator();
                    bindingArrayListIterator =
                        savedBindings.bindingArrayListIterator();

                    while (tModelArrayListIterator.hasNext()) {
                        binding = bindingArrayListIterator.next();
                        tModel = tModelArrayListIterator.next();

                        binding.setTModelKey(tModel.getTModelKey());
                    }
                }
            }
        } catch (InvalidParameterException ex) {
            throw new UDDIException(ex);
        }
    }

    //service ports must exist
    private void dumpServiceMapping(
        String authInfo,
        WsdlMapping wsdlMapping,
        WsdlTypeHolder wsdl2uddiMapping,
        ServiceTranslator serviceTranslator,
        PortTranslator portTranslator)
        throws UDDIException {
        // Builds one businessService per mapped service, attaches a bindingTemplate for each of
        // its ports, sends all services in one save_service request, and then copies the returned
        // service and binding keys back into the mapping.
        try {
            Save_service save_service = new Save_service();
            save_service.setGeneric("2.0");
            if (authInfo != null)
                save_service.setAuthInfo(authInfo);

            //ports within service
            ServiceArrayList serviceArrayList =
                wsdlMapping.getServiceArrayList();
            ServiceArrayListIterator serviceArrayListIterator =
                serviceArrayList.serviceArrayListIterator();
            Service service = null;
            WsdlServiceHolder wsdlServiceHolder = null;

            // A direct business key wins over the entity's key; checkWsdlMapping has already
            // ensured that one of them is non-null.
            String businessKey =
                (wsdlMapping.getBusinessKey() != null)
                    ? wsdlMapping.getBusinessKey()
                    : wsdlMapping.getBusinessEntity().getBusinessKey();

            BusinessService businessService = null;

            while (serviceArrayListIterator.hasNext()) {
                service = serviceArrayListIterator.next();

                javax.xml.namespace.QName qName =
                    new javax.xml.namespace.QName(
                        service.getNamespace(),
                        service.getName());
                javax.wsdl.Service wsdlService = getService(qName);
                wsdlServiceHolder =
                    ((wsdl2uddiMapping.getServicesForMapping()
                        == null) ? null : (WsdlServiceHolder) wsdl2uddiMapping.getServicesForMapping().get(
                        wsdlService));
                
                // A businessService already matched in the registry is attached to the Service
                // before translation, so the translator receives it with the Service; the
                // translated result replaces it below.
                if (wsdlServiceHolder != null) {
                    //already mapped !
                    businessService = wsdlServiceHolder.getBusinessService();
                    if (businessService != null) {
                        //hasService object - fill with key
                        service.setBusinessService(businessService);
                    }
                }

                businessService =
                    serviceTranslator.translate(wsdlService, service);
                // The business key is set after translation, so every saved service is filed under
                // the mapping's business whatever the translator returned.
                businessService.setBusinessKey(businessKey);
                service.setBusinessService(businessService);

                // Bindingtemplates already matched for this service's ports, keyed by port name;
                // null when the service had no registry match.
                Map portMap =
                    (wsdlServiceHolder == null)
                        ? null
                        : wsdlServiceHolder.getPortsForMapping();

                dumpPortMapping(
                    wsdlMapping,
                    wsdlService,
                    portMap,
                    businessService,
                    service.getPortArrayList(),
                    portTranslator);

                // Each mapped service is added exactly once, so the request list lines up with
                // serviceArrayList one to one, which the write-back below relies on.
                save_service.addBusinessService(businessService);
            }

            if (save_service.getBusinessServiceArrayList() != null) {
                ServiceDetail serviceDetail =
                    publication_portType.save_service(save_service);
                if (serviceDetail != null) {
                    serviceDetail.normalize();
                    BusinessServiceArrayList businessServiceArrayList =
                        serviceDetail.getBusinessServiceArrayList();
                    if (businessServiceArrayList != null) {
                        BusinessServiceArrayListIterator businessServiceArrayListIterator =
                            businessServiceArrayList.businessServiceArrayListIterator();
                        // Restarts over the mapping's services so they can be paired with the
                        // returned businessServices by position.
                        serviceArrayListIterator =
                            serviceArrayList.serviceArrayListIterator();
                        PortArrayList portArrayList = null;
                        PortArrayListIterator portArrayListIterator = null;
                        BindingTemplateArrayList bindingTemplateArrayList =
                            null;
                        BindingTemplateArrayListIterator bindingArrayListIterator =
                            null;
                        BindingTemplate bindingTemplate = null;
                        while (businessServiceArrayListIterator.hasNext()) {
                            businessService =
                                businessServiceArrayListIterator.next();
                            service = serviceArrayListIterator.next();

                            portArrayList = service.getPortArrayList();
                            portArrayListIterator =
                                portArrayList.portArrayListIterator();

                            bindingTemplateArrayList =
                                businessService.getBindingTemplateArrayList();

                            // Ports are paired with the returned bindingTemplates by position;
                            // ports p1 and p2 with returned templates t1 and t2 get t1's and t2's
                            // binding keys. If a returned service has no templates, its ports'
                            // binding keys are left unchanged.
                            if (bindingTemplateArrayList != null) {
                                bindingArrayListIterator =
                                    bindingTemplateArrayList.bindingTemplateArrayListIterator();
                                Port port = null;
                                while (portArrayListIterator.hasNext()) {
                                    port = portArrayListIterator.next();
                                    bindingTemplate =
                                        bindingArrayListIterator.next();

                                    port.setBindingKey(
                                        bindingTemplate.getBindingKey());
                                }
                            }
                            // The service key is copied even when the service came back without
                            // bindingTemplates.
                            service.setServiceKey(
                                businessService.getServiceKey());
                        }
                    }
                }
            }
        } catch (InvalidParameterException ex) {
            throw new UDDIException(ex);
        }
    }

    /**
     * Turns each Port of one service into a bindingTemplate on the given businessService; a null
     * port list adds nothing.
     */
    private void dumpPortMapping(
        WsdlMapping wsdlMapping,
        javax.wsdl.Service wsdlService,
        Map portMap,
        BusinessService businessService,
        PortArrayList portArrayList,
        PortTranslator portTranslator)
        throws UDDIException {
        try {
            PortArrayListIterator portArrayListIterator =
                (portArrayList == null)
                    ? null
                    : portArrayList.portArrayListIterator();

            if (portArrayListIterator != null) {
                Port port = null;
                BindingTemplate bindingTemplate = null;
                javax.wsdl.Port wsdlPort = null;

                while (portArrayListIterator.hasNext()) {
                    port = portArrayListIterator.next();

                    // The result is dereferenced below, so every Port name in the mapping must
                    // name a port of this WSDL service.
                    wsdlPort = wsdlService.getPort(port.getName());

                    // A template already matched in the registry is attached to the Port, so the
                    // translation below receives it.
                    bindingTemplate =
                        (portMap == null)
                            ? null
                            : (BindingTemplate) portMap.get(wsdlPort.getName());

                    if (bindingTemplate != null) {
                        port.setBindingTemplate(bindingTemplate);
                    }

                    // Both keys are read from the mapping, which the earlier portType and binding
                    // stages filled; either is null if no mapped entry matches by name and
                    // namespace.
                    String portTypeKey =
                        getPortTypeTModel(
                            wsdlMapping,
                            wsdlPort.getBinding().getPortType());
                    String bindingKey =
                        getBindingTModel(
                            wsdlMapping,
                            wsdlPort.getBinding());

                    bindingTemplate =
                        portTranslator.translate(
                            wsdlService,
                            wsdlPort,
                            portTypeKey,
                            bindingKey,
                            port);

                    //check if possibly already exists
                    remove(businessService, bindingTemplate.getBindingKey());
                    // The template removed just before this has the same binding key, so
                    // re-publishing a port replaces its template instead of duplicating it.
                    businessService.addBindingTemplate(bindingTemplate);
                }
            }
        } catch (InvalidParameterException ex) {
            throw new UDDIException(ex);
        }
    }

    /**
     * Removes at most one template, the first whose binding key matches the given key ignoring
     * case; a null or empty key, or a service without a template list, leaves the service
     * unchanged.
     */
    private void remove(BusinessService businessService, String bindingKey) {
        BindingTemplateArrayList bindingTemplateArrayList = null;
        BindingTemplateArrayListIterator bindingTemplateArrayListIterator =
            null;
        if (businessService.getBindingTemplateArrayList() != null) {
            bindingTemplateArrayList =
                businessService.getBindingTemplateArrayList();
            bindingTemplateArrayListIterator =
                bindingTemplateArrayList.bindingTemplateArrayListIterator();
        }
        if (bindingTemplateArrayListIterator != null) {
            BindingTemplate bt2Remove = null;
            while (bindingTemplateArrayListIterator.hasNext()) {
                bt2Remove = bindingTemplateArrayListIterator.next();
                if (bindingKey != null && bindingKey.length() > 0) {
                    if (bt2Remove.getBindingKey().equalsIgnoreCase(bindingKey)) {
                        businessService.getBindingTemplateArrayList().remove(
                            bt2Remove);
                        // Returning right after the removal ends the loop over the list that was
                        // just changed.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Linear search of the mapping's bindings for the first whose name and namespace exactly equal
     * the WSDL binding's local part and namespace URI; returns that binding's tModelKey, or null
     * when nothing matches or the key is not yet set.
     */
    private String getBindingTModel(
        WsdlMapping wsdlMapping,
        javax.wsdl.Binding wsdlBinding) {
        BindingArrayList bindingArrayList = wsdlMapping.getBindingArrayList();
        BindingArrayListIterator bindingArrayListIterator =
            bindingArrayList.bindingArrayListIterator();
        Binding binding = null;
        String key = null;

        while (bindingArrayListIterator.hasNext()) {
            binding = bindingArrayListIterator.next();

            if (wsdlBinding
                .getQName()
                .getLocalPart()
                .equals(binding.getName())
                && wsdlBinding.getQName().getNamespaceURI().equals(
                    binding.getNamespace())) {
                key = binding.getTModelKey();
                break;
            }
        }
        return key;
    }

    /**
     * Same search as getBindingTModel, over the mapping's portTypes, matched against the WSDL
     * portType's QName.
     */
    private String getPortTypeTModel(
        WsdlMapping wsdlMapping,
        javax.wsdl.PortType wsdlPortType) {
        PortTypeArrayList portTypeArrayList =
            wsdlMapping.getPortTypeArrayList();
        PortTypeArrayListIterator portTypeArrayListIterator =
            portTypeArrayList.portTypeArrayListIterator();
        PortType portType = null;
        String key = null;
        while (portTypeArrayListIterator.hasNext()) {
            portType = portTypeArrayListIterator.next();

            if ((wsdlPortType
                .getQName()
                .getLocalPart()
                .equals(portType.getName())
                && wsdlPortType.getQName().getNamespaceURI().equals(
                    portType.getNamespace()))) {
                key = portType.getTModelKey();
                break;
            }
        }
        return key;
    }

}

/*
 * Maps a wsdl:service onto UDDI businessServices, both when reading what the registry already
 * holds and when building the businessService to save. assign first chooses a lookup: by the WSDL
 * QName, by a serviceKey from the mapping, or by the mapping's name, namespace and categoryBag. It
 * then fetches the matching businessServices, wraps each in a WsdlServiceHolder that
 * PortTranslator also handles, and records them in the WsdlTypeHolder. With an authInfo, it then
 * moves that entry to the own-service mapping if the caller has registered any of those services.
 * translate builds or adapts one businessService according to the mapping's PublishingMethod, and
 * both paths share fillCategoryBag. One instance, holding the inquiry and publication interfaces
 * given on the first getReference call, serves all callers.
 */
package com.ixretia.uddi.wsdl2uddi.v2.util;

import com.ixretia.uddi.wsdl2uddi.v2.Wsdl2uddiConstants;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlServiceHolder;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlTypeHolder;

import java.util.HashSet;
import java.util.Set;

import javax.wsdl.Service;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v2.Inquire;
import org.ixretia.uddi.client.v2.Publish;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.BusinessInfoArrayListIterator;
import org.ixretia.uddi.client.v2.struct.BusinessService;
import org.ixretia.uddi.client.v2.struct.BusinessServiceArrayListIterator;
import org.ixretia.uddi.client.v2.struct.CategoryBag;
import org.ixretia.uddi.client.v2.struct.Find_service;
import org.ixretia.uddi.client.v2.struct.Get_registeredInfo;
import org.ixretia.uddi.client.v2.struct.Get_serviceDetail;
import org.ixretia.uddi.client.v2.struct.KeyedReference;
import org.ixretia.uddi.client.v2.struct.Name;
import org.ixretia.uddi.client.v2.struct.NameArrayList;
import org.ixretia.uddi.client.v2.struct.RegisteredInfo;
import org.ixretia.uddi.client.v2.struct.ServiceDetail;
import org.ixretia.uddi.client.v2.struct.ServiceInfoArrayList;
import org.ixretia.uddi.client.v2.struct.ServiceInfoArrayListIterator;
import org.ixretia.uddi.client.v2.struct.ServiceList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PublishingMethod;

/**
 *  This class takes care about preparing and persisting of WSDL Service information
 *  into UDDI registry.
 */
public class ServiceTranslator extends WsdlTypeTranslator {

    /** UDDI Inquiry interface */
    private Inquire inquiry_portType;

    /** UDDI Publication interface */
    private Publish publication_portType;

    /** reference to ServiceTranslator */
    private static ServiceTranslator reference;

    /**
     * Only getReference calls this, so every caller shares the interfaces stored here.
     */
    private ServiceTranslator(Inquire inquiry_portType, Publish publication_portType) {
        this.inquiry_portType = inquiry_portType;
        this.publication_portType = publication_portType;
    }

    /**
     * Creates the shared instance on the first call only; the interfaces passed on any later call
     * are ignored, so the first caller decides which registry is used. synchronized keeps two
     * concurrent first calls from creating two instances.
     */
    protected static synchronized ServiceTranslator getReference(Inquire inquiry_portType,
                                                                 Publish publication_portType) {
        if (reference == null) {
            reference = new ServiceTranslator(inquiry_portType, publication_portType);
        }
        return reference;
    }

    /**
     *  Looks up the businessServices registered for the wsdl service and adds them to the mapping.
     *
     *  @param wsdl2uddiMapping the mapping of WSDL object(s) to UDDI entities
     *  @param authInfo the optional authInfo to query the user's registered services
     *  @param wsdlService the wsdl service
     */
    protected void assign(WsdlTypeHolder wsdl2uddiMapping, String authInfo, Service wsdlService) throws UDDIException {
        // Passes no mapping entry, so the four-argument assign takes its first branch and searches
        // by the WSDL service's own QName.
        assign(wsdl2uddiMapping, authInfo, wsdlService, null);
    }

    /**
     *  Looks up the businessServices registered for the wsdl service and adds them to the mapping,
     *  each with the bindingTemplates of its ports.
     *
     *  @param wsdl2uddiMapping the mapping of WSDL object(s) to UDDI entities
     *  @param authInfo the optional authInfo to query the user's registered services
     *  @param wsdlService the wsdl service
     *  @param service the service holder
     */
    protected void assign(WsdlTypeHolder wsdl2uddiMapping, String authInfo, Service wsdlService,
                          org.ixretia.uddi.client.wsdl2uddi.v2.struct.Service service) throws UDDIException {
        try {
            Get_serviceDetail get_serviceDetail = null;

            // With no entry, or an entry with neither businessService nor serviceKey, the search
            // uses the WSDL QName; for example {urn:example:echo}EchoService searches name
            // EchoService with namespace urn:example:echo.
            if (service == null || (service.getBusinessService() == null && service.getServiceKey() == null)) {
                get_serviceDetail = createGet_serviceDetail(null,
                        wsdlService.getQName().getLocalPart(), wsdlService.getQName().getNamespaceURI());
            } else if (service.getServiceKey() != null || service.getBusinessService().getServiceKey() != null) {
                // A known key skips the search, and the entry's own serviceKey wins over the one
                // inside its businessService. This branch is reached only when at least one of the
                // two is set, so getBusinessService() is non-null whenever the entry's key is
                // null.
                get_serviceDetail = new Get_serviceDetail();
                get_serviceDetail.setGeneric("2.0");
                get_serviceDetail.addServiceKey(service.getServiceKey() != null ?
                        service.getServiceKey() : service.getBusinessService().getServiceKey());
            } else {
                // Neither key is set but a businessService is given: the search uses the mapping's
                // name and namespace together with that businessService's own categoryBag, which
                // fillCategoryBag changes in place.
                get_serviceDetail = createGet_serviceDetail(service.getBusinessService().getCategoryBag(),
                        service.getName(), service.getNamespace());
            }

            // createGet_serviceDetail returns null when find_service gives no service list, and
            // then nothing is added to the mapping.
            if (get_serviceDetail != null) {
                ServiceDetail serviceDetail = inquiry_portType.get_serviceDetail(get_serviceDetail);

                if (serviceDetail != null && serviceDetail.getBusinessServiceArrayList() != null) {
                    serviceDetail.normalize();

                    // The array is sized from the list before iterating, and i advances in step
                    // with the iterator, giving one holder per returned businessService.
                    WsdlServiceHolder[] services = new WsdlServiceHolder[serviceDetail.getBusinessServiceArrayList().size()];
                    BusinessServiceArrayListIterator iterator =
                            serviceDetail.getBusinessServiceArrayList().businessServiceArrayListIterator();

                    for (int i = 0; iterator.hasNext(); i++) {
                        services[i] = new WsdlServiceHolder();
                        services[i].setBusinessService(iterator.next());
                        PortTranslator.getReference().assign(wsdlService, services[i]);
                    }

                    // Everything found is first stored as a plain service mapping; mergeServices
                    // below removes it from getServiceMapping() to move it, so this store must
                    // come first.
                    wsdl2uddiMapping.addServiceMapping(wsdlService, services);

                    //service may be owned by this user, we need to merge this mapping
                    RegisteredInfo registeredInfo = null;

                    // Without authInfo, registeredInfo stays null and mergeServices returns at
                    // once, leaving the services in the plain mapping.
                    if (authInfo != null) {
                        Get_registeredInfo getRegisteredInfo = new Get_registeredInfo();
                        getRegisteredInfo.setAuthInfo(authInfo);
                        getRegisteredInfo.setGeneric("2.0");
                        registeredInfo = publication_portType.get_registeredInfo(getRegisteredInfo);
                    }

                    mergeServices(wsdl2uddiMapping, wsdlService, serviceDetail, registeredInfo);
                }
            }
        } catch (InvalidParameterException ex) {
            // Wraps the struct setters' InvalidParameterException so callers deal only with
            // UDDIException; the other methods use the same pattern.
            throw new UDDIException(ex);
        }
    }

    /**
     * Runs find_service by name plus the namespace, service entity type and local-name references,
     * and gathers every returned serviceKey into one get_serviceDetail request. A null bag is
     * replaced by a new one; a given bag gains any missing references and keeps them.
     */
    private Get_serviceDetail createGet_serviceDetail(CategoryBag categoryBag, String name, String namespace)
            throws UDDIException {
        try {
            if (categoryBag == null) {
                categoryBag = new CategoryBag();
            }

            Find_service findService = new Find_service();
            fillCategoryBag(categoryBag, name, namespace);
            findService.setCategoryBag(categoryBag);
            findService.addName(new Name(name));
            findService.setGeneric("2.0");
            ServiceList serviceList = inquiry_portType.find_service(findService);

            Get_serviceDetail get_serviceDetail = null;

            // A missing service list yields null rather than an empty request; a list that is
            // present but empty yields a request with no keys.
            if (serviceList != null && serviceList.getServiceInfoArrayList() != null) {
                get_serviceDetail = new Get_serviceDetail();
                get_serviceDetail.setGeneric("2.0");

                ServiceInfoArrayListIterator iterator = serviceList.getServiceInfoArrayList().serviceInfoArrayListIterator();
                while (iterator.hasNext()) {
                    get_serviceDetail.addServiceKey(iterator.next().getServiceKey());
                }
            }

            return get_serviceDetail;
        } catch (InvalidParameterException ex) {
            throw new UDDIException(ex);
        }
    }

    /**
     *  Translates a wsdl:service element to a businessService.
     *
     *  @param wsdlService wsdl:service element
     *  @param service the service holder of the mapping
     *  @return the businessService, without its bindingTemplates
     */
    protected BusinessService translate(Service wsdlService, org.ixretia.uddi.client.wsdl2uddi.v2.struct.Service service)
            throws UDDIException {
        BusinessService businessService = null;

        try {
            // With no mapping entry, the businessService is built wholly from the WSDL: its QName
            // supplies the name and category references, and its documentation element supplies
            // the descriptions.
            if (service == null || (service.getServiceKey() == null && service.getBusinessService() == null)) {
                businessService = new BusinessService();
                fillBusinessService(wsdlService.getQName().getLocalPart(), wsdlService.getQName().getNamespaceURI(), businessService);
                businessService.setDescriptionArrayList(createDescriptions(Wsdl2uddiConstants.WSDL_SERVICE, wsdlService.getDocumentationElement()));
            } else if (PublishingMethod.create.equals(service.getPublishingMethod())) {
                // create starts from the mapping's businessService if one exists, lays the entry's
                // serviceKey over it, and sets the name and category references from the mapping's
                // name and namespace; the descriptions are left as they were.
                businessService = service.getBusinessService() == null ? new BusinessService() : service.getBusinessService();
                if (service.getServiceKey() != null) {
                    businessService.setServiceKey(service.getServiceKey());
                }

                fillBusinessService(service.getName(), service.getNamespace(), businessService);
            } else if (PublishingMethod.reuse.equals(service.getPublishingMethod())) {
                // reuse takes the businessService as given and only replaces its key with the
                // entry's key when one is set; no name, category or description comes from the
                // WSDL.
                businessService = service.getBusinessService() == null ? new BusinessService() : service.getBusinessService();
                if (service.getServiceKey() != null) {
                    businessService.setServiceKey(service.getServiceKey());
                }
            } else {
                // Any other method, including rewrite and a null method, fills the name and
                // categories as create does, and also replaces the descriptions with ones built
                // from the WSDL documentation.
                businessService = service.getBusinessService() == null ? new BusinessService() : service.getBusinessService();
                if (service.getServiceKey() != null) {
                    businessService.setServiceKey(service.getServiceKey());
                }

                fillBusinessService(service.getName(), service.getNamespace(), businessService);
                businessService.setDescriptionArrayList(createDescriptions(Wsdl2uddiConstants.WSDL_SERVICE, wsdlService.getDocumentationElement()));
            }

            // A service with no key leaves with an empty key, so the returned businessService
            // never has a null serviceKey.
            if (businessService.getServiceKey() == null) {
                businessService.setServiceKey("");
            }

            return businessService;
        } catch (InvalidParameterException ex) {
            throw new UDDIException(ex);
        }
    }

    /**
     * Replaces any existing names with the single given name, and creates a categoryBag only if
     * none exists, so an existing bag and its references are kept for fillCategoryBag to add to.
     */
    private void fillBusinessService(String name, String namespace, BusinessService businessService) throws UDDIException {
        try {
            NameArrayList names = new NameArrayList();
            names.add(new Name(name));
            businessService.setNameArrayList(names);

            if (businessService.getCategoryBag() == null) {
                businessService.setCategoryBag(new CategoryBag());
            }

            fillCategoryBag(businessService.getCategoryBag(), name, namespace);
        } catch (InvalidParameterException ex) {
            throw new UDDIException(ex);
        }
    }

    /**
     * Each of the three references is added only when the bag lacks one, so repeated calls on the
     * same bag add no duplicates. A value already present wins: an existing namespace reference is
     * not changed to the given namespace.
     */
    private void fillCategoryBag(CategoryBag categoryBag, String name, String namespace) throws UDDIException {
        try {
            if (!containsNamespaceCategory(categoryBag)) {
                KeyedReference keyedReference = KeyedReferenceFactory.getInstance(WsdlTModelConstants.XML_NAMESPACE);
                keyedReference.setKeyValue(namespace);
                categoryBag.addKeyedReference(keyedReference);
            }

            if (!containsWsdlEntityTypeCategory(categoryBag)) {
                KeyedReference keyedReference = KeyedReferenceFactory.getInstance(WsdlTModelConstants.WSDL_ENTITY_TYPE);
                keyedReference.setKeyValue(WsdlTModelConstants.KEY_VALUE_SERVICE);
                categoryBag.addKeyedReference(keyedReference);
            }

            // Unlike the two checks above, the local-name check is also given the name.
            if (!containsLocalnameTaxonomy(categoryBag, name)) {
                KeyedReference keyedReference = KeyedReferenceFactory.getInstance(WsdlTModelConstants.XML_LOCALNAME);
                keyedReference.setKeyValue(name);
                categoryBag.addKeyedReference(keyedReference);
            }
        } catch (InvalidParameterException ex) {
            throw new UDDIException(ex);
        }
    }

    /**
     * Moves the whole entry for the WSDL service to the own-service mapping when any one of the
     * found businessServices appears among the caller's registered services. Example: if keys A
     * and B were found and the caller registered only B, found becomes true and the holders for
     * both A and B move.
     */
    private void mergeServices(WsdlTypeHolder wsdl2uddiMapping, Service wsdlService,
                               ServiceDetail serviceDetail, RegisteredInfo registeredInfo) {
        if (registeredInfo == null || registeredInfo.getBusinessInfoArrayList() == null) {
            return;
        }

        // Keys of every found service, so each registered serviceInfo can be tested with a single
        // contains.
        Set allServices = new HashSet();
        BusinessServiceArrayListIterator iterator = serviceDetail.getBusinessServiceArrayList().businessServiceArrayListIterator();

        while (iterator.hasNext()) {
            allServices.add(iterator.next().getServiceKey());
        }

        BusinessInfoArrayListIterator businessInfoIterator =
                registeredInfo.getBusinessInfoArrayList().businessInfoArrayListIterator();
        boolean found = false;

        // Both loops stop at the first match through found; a business with no serviceInfos is
        // skipped by leaving its iterator null.
        while (!found && businessInfoIterator.hasNext()) {
            ServiceInfoArrayList serviceInfos = businessInfoIterator.next().getServiceInfoArrayList();
            ServiceInfoArrayListIterator serviceInfoIterator = (serviceInfos != null) ? serviceInfos.serviceInfoArrayListIterator() : null;

            while (!found && serviceInfoIterator != null && serviceInfoIterator.hasNext()) {
                found = allServices.contains(serviceInfoIterator.next().getServiceKey());
            }
        }

        if (found) {
            Object ownServices = wsdl2uddiMapping.getServiceMapping().remove(wsdlService);
            wsdl2uddiMapping.addOwnServiceMapping(wsdlService, (WsdlServiceHolder[]) ownServices);
        }
    }
}

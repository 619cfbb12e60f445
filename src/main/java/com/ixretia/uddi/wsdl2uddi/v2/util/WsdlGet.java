/*
 * Looks up WSDL services in a UDDI v2 registry and returns them as WsdlServiceInfos, built from
 * business services, binding templates and tModels. get picks one lookup path from the request. A
 * WSDL document is mapped through inherited helpers. A service key is read directly. A binding key
 * or tModel key is first turned into service keys, each is run through getByServiceKey, and the
 * results are merged by service key. For each service, dumpBusinessService fills in the name,
 * namespace, ports and WSDL location. Each tModel lookup sends all referenced keys in one
 * get_tModelDetail call and keeps the first tModel whose category bag matches a canonical WSDL
 * tModel. One shared instance holds the inquiry and publication port types.
 */
package com.ixretia.uddi.wsdl2uddi.v2.util;

import com.idoox.debug.Category;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlTypeHolder;

import org.idoox.util.RuntimeWrappedException;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v2.Inquire;
import org.ixretia.uddi.client.v2.Publish;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.BindingDetail;
import org.ixretia.uddi.client.v2.struct.BindingTemplate;
import org.ixretia.uddi.client.v2.struct.BindingTemplateArrayListIterator;
import org.ixretia.uddi.client.v2.struct.BusinessService;
import org.ixretia.uddi.client.v2.struct.BusinessServiceArrayListIterator;
import org.ixretia.uddi.client.v2.struct.CategoryBag;
import org.ixretia.uddi.client.v2.struct.Find_binding;
import org.ixretia.uddi.client.v2.struct.Get_bindingDetail;
import org.ixretia.uddi.client.v2.struct.Get_serviceDetail;
import org.ixretia.uddi.client.v2.struct.Get_tModelDetail;
import org.ixretia.uddi.client.v2.struct.KeyedReference;
import org.ixretia.uddi.client.v2.struct.KeyedReferenceArrayList;
import org.ixretia.uddi.client.v2.struct.KeyedReferenceArrayListIterator;
import org.ixretia.uddi.client.v2.struct.NameArrayListIterator;
import org.ixretia.uddi.client.v2.struct.ServiceDetail;
import org.ixretia.uddi.client.v2.struct.TModel;
import org.ixretia.uddi.client.v2.struct.TModelArrayListIterator;
import org.ixretia.uddi.client.v2.struct.TModelDetail;
import org.ixretia.uddi.client.v2.struct.TModelInstanceInfo;
import org.ixretia.uddi.client.v2.struct.TModelInstanceInfoArrayList;
import org.ixretia.uddi.client.v2.struct.TModelInstanceInfoArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Get_wsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlServiceInfoArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlServiceInfos;

public class WsdlGet extends WsdlInquiry {

    private static Category log = Category.getCategory(
            "wsdl2uddi_api_v2." + WsdlGet.class.getName());
    /**
     * The one shared instance, created lazily inside the class-locked getInstance and kept for the
     * life of the class.
     */
    private static WsdlGet instanceRef;

    /**
     * The inquiry port type serves every registry read in this class. The publication port type is
     * only handed on to assignWsdlTypes on the WSDL path.
     */
    private Inquire uddi_inquiry_portType;
    private Publish uddi_publication_portType;

    /**
     * Private constructor; instances are obtained via getInstance.
     */
    private WsdlGet(Inquire inquiry_portType, Publish publication_portType) {
        init(inquiry_portType, publication_portType);
    }

    /**
     * Returns single instance Class.
     * It relies on UDDI portTypes specified in constructor only
     * during the first creation. For all subsequent invocations,
     * these parameters are ignored.
     */
    static synchronized public WsdlGet getInstance(Inquire inquiry_portType,
            Publish publication_portType) {
        // This test runs under the class lock, so two threads racing on the first call still
        // produce a single instance.
        if (instanceRef == null) {
            instanceRef = new WsdlGet(inquiry_portType, publication_portType);
        }

        return instanceRef;
    }


    /**
     * Initialize this class.
     */
    private void init(Inquire inquiry_portType, Publish publication_portType) {
        // Any exception here is rethrown unchecked, wrapped with the cause, so getInstance
        // declares no checked exception.
        try {

            uddi_inquiry_portType = inquiry_portType;
            uddi_publication_portType = publication_portType;

        } catch (Exception e) {
            throw new RuntimeWrappedException("Initialization failed !", e);
        }
    }


    /**
     * Methods to obtain information about wsdlService.
     * @param get_wsdlServiceInfo data of the search
     * @return type <code>WsdlServiceInfos</code> Informations about wsdl service, service keys
     */
    public WsdlServiceInfos get( Get_wsdlServiceInfo get_wsdlServiceInfo )
            throws UDDIException {

        WsdlServiceInfos wsdlServiceInfos = null;
        // A fresh mapping holder is made on every call, but only the WSDL branch fills it.
        WsdlTypeHolder wsdl2uddiMapping = new WsdlTypeHolder();

        // The order of these tests sets precedence: WSDL first, then service key, binding key and
        // tModel key. Only the first non-null field is used, so a request carrying both a service
        // key and a binding key is answered from the service key alone.
        if (get_wsdlServiceInfo.getWsdl() != null) {
            wsdlServiceInfos = getByWsdl(
                    wsdl2uddiMapping,
                    get_wsdlServiceInfo.getAuthInfo(),
                    get_wsdlServiceInfo.getWsdl());

        } else if (get_wsdlServiceInfo.getServiceKey() != null) {
            wsdlServiceInfos = getByServiceKey(get_wsdlServiceInfo.getServiceKey());

        } else if (get_wsdlServiceInfo.getBindingKey() != null) {
            wsdlServiceInfos = getByBindingKey(get_wsdlServiceInfo.getBindingKey());

        } else if (get_wsdlServiceInfo.getTModelKey() != null) {
            wsdlServiceInfos = getByTModelKey(get_wsdlServiceInfo.getTModelKey());
        }

        // A null result comes from a request with no field set, or from a lookup whose registry
        // response held no list. A non-null but empty result is returned as it is, for example
        // when a service exists but is not a WSDL service.
        if (wsdlServiceInfos == null) {
            throw new UDDIException(10050,
                    Wsdl2uddiV2ResourceBundle.getString(
                    "ERROR_30011_Wsdl_not_published_P1",
                    get_wsdlServiceInfo.toXML())
                    );
       }

        return wsdlServiceInfos;
    }


    /**
     * Method to obtain all informations about wsdl service and their keys regitered
     * in UDDI Registry via this wsdl.
     * @param wsdl2uddiMapping Map to hold WSDL in mapped as UDDI data
     * @param authInfo authentication Info
     * @param wsdl complex structture with WSDL service
     * @return type <code>WsdlServiceInfos</code> Services informations
     */
    private WsdlServiceInfos getByWsdl(
            WsdlTypeHolder wsdl2uddiMapping,
            String authInfo,
            Wsdl wsdl)
            throws UDDIException {
        // initDefinition returns nothing, so the following calls depend on what it stores on this
        // instance. The steps must keep this order: load the definition, match its parts against
        // the registry, resolve the mapping, then copy the mapping into the result.
        initDefinition(wsdl);
        assignWsdlTypes(
                uddi_inquiry_portType,
                uddi_publication_portType,
                wsdl2uddiMapping,
                authInfo);
        resolveWsdlMapping(wsdl2uddiMapping, false);

        WsdlServiceInfos wsdlServiceInfos = new WsdlServiceInfos();
        // The result is built only from the mapping that the calls above filled in.
        dumpWsdlServiceMapping(wsdlServiceInfos, wsdl2uddiMapping);

        return wsdlServiceInfos;
    }


    /**
     * Method to obtain all informations from the UDDI registry about service registered
     * with serviceKey.
     * @param serviceKey UUID - Service key
     * @return type <code>WsdlServiceInfos</code> WsdlService informations, service keys
     */
    private WsdlServiceInfos getByServiceKey(String serviceKey) throws UDDIException {

        WsdlServiceInfos wsdlServiceInfos = null;
        WsdlServiceInfo wsdlServiceInfo = null;

        try {

            // The request names exactly one service key, and generic "2.0" selects the UDDI v2
            // inquiry API.
            Get_serviceDetail get_serviceDetail = new Get_serviceDetail(); // SOAP UDDI Input
            get_serviceDetail.addServiceKey(serviceKey);   // set service key
            get_serviceDetail.setGeneric("2.0");

            ServiceDetail serviceDetail = uddi_inquiry_portType.get_serviceDetail(get_serviceDetail);
            // If the response carries no service list, the iterator stays null and the method
            // returns null rather than an empty WsdlServiceInfos.
            BusinessServiceArrayListIterator iterator = serviceDetail.getBusinessServiceArrayList() != null ?
                serviceDetail.getBusinessServiceArrayList().businessServiceArrayListIterator() : null;

            if (iterator != null) {
                wsdlServiceInfos = new WsdlServiceInfos();
                wsdlServiceInfo = null;

                // analyze discovered business services
                while (iterator.hasNext()) {

                    // A new info is created before the WSDL test, so a skipped service leaves
                    // nothing behind in the result.
                    wsdlServiceInfo = new WsdlServiceInfo();

                    BusinessService businessService = iterator.next();
                    // Services that isWsdlService rejects are skipped. If every service is
                    // rejected, the result is a non-null, empty WsdlServiceInfos.
                    if (!isWsdlService(businessService)) {
                        continue; // not even Wsdl service
                    }

                    dumpBusinessService(businessService, wsdlServiceInfo);
                    wsdlServiceInfos.addWsdlServiceInfo(wsdlServiceInfo);
                }
            }

           return wsdlServiceInfos;

        } catch (InvalidParameterException ipexc) {
            // Invalid-parameter failures are rethrown as UDDIException, so callers handle one
            // checked exception type.
            throw new UDDIException(ipexc);
        }

    }


    /**
     * Method to obtain all informations from the UDDI registry about service of
     * the litteral bindingKey parameter.
     * @param bindingKey UUID - Binding key
     * @return type <code>WsdlServiceInfos</code> Service informations
     */
    private WsdlServiceInfos getByBindingKey(String bindingKey)
            throws UDDIException{

        WsdlServiceInfos wsdlServiceInfos = null;

        try {

            Get_bindingDetail get_bindingDetail = new Get_bindingDetail();  // SOAP UDDI Input
            get_bindingDetail.addBindingKey(bindingKey);              // set binding key
            get_bindingDetail.setGeneric("2.0");

            // Each binding template is resolved through its own service-detail call by its service
            // key. Several bindings of one service therefore repeat the same lookup, and the merge
            // below drops the repeats by service key.
            BindingDetail bindingDetail = uddi_inquiry_portType.get_bindingDetail(get_bindingDetail);
            BindingTemplateArrayListIterator iterator = bindingDetail.getBindingTemplateArrayList() != null ?
                bindingDetail.getBindingTemplateArrayList().bindingTemplateArrayListIterator() : null;
            if (iterator != null) {

                while (iterator.hasNext()) {

                    BindingTemplate bindingTemplate = iterator.next();

                    // The first result is taken as it is, even if null. Later results are merged
                    // in, and dumpWsdlServiceInfos accepts null on either side, so a null first
                    // result is replaced by the next non-null one.
                    if (wsdlServiceInfos == null) {
                        wsdlServiceInfos =
                                getByServiceKey(bindingTemplate.getServiceKey());

                    } else {
                        wsdlServiceInfos = dumpWsdlServiceInfos(
                                wsdlServiceInfos,
                                getByServiceKey(bindingTemplate.getServiceKey())
                                );
                    }
                }
            }

            return wsdlServiceInfos;

        } catch (InvalidParameterException ipexc) {
            throw new UDDIException(ipexc);
        }

    }



    /**
     * Method to obtain all informations from the UDDI registry about service of
     * the litteral tModelKey parameter.
     * @param tModelKey UUID - TModel key
     * @return type <code>WsdlServiceInfos</code> Service informations
     */
    private WsdlServiceInfos getByTModelKey(String tModelKey)
            throws UDDIException {

        WsdlServiceInfos wsdlServiceInfos = null;

        try {
            // The tModel key goes through three steps: the tModel detail, then every binding that
            // references that tModel, then each binding's service.
            Get_tModelDetail get_tModelDetail = new Get_tModelDetail();
            get_tModelDetail.addTModelKey(tModelKey);
            get_tModelDetail.setGeneric("2.0");

            TModelDetail tModelDetail = uddi_inquiry_portType.get_tModelDetail(get_tModelDetail);
            TModelArrayListIterator iterator = tModelDetail.getTModelArrayList() != null
                    ? tModelDetail.getTModelArrayList().tModelArrayListIterator() : null;
            if (iterator != null) {
                while (iterator.hasNext()) {

                    TModel tModel = iterator.next();
                    // find_binding, filtered by this tModel's key, returns the binding templates
                    // that use it.
                    BindingDetail bindingDetail = getBindingDetail(tModel.getTModelKey());
                    BindingTemplateArrayListIterator iterator2 = bindingDetail.getBindingTemplateArrayList() != null
                            ? bindingDetail.getBindingTemplateArrayList().bindingTemplateArrayListIterator() : null;
                    if (iterator2 != null) {
                        while (iterator2.hasNext()) {

                            BindingTemplate bindingTemplate = iterator2.next();
                            if (wsdlServiceInfos == null) {
                                wsdlServiceInfos =
                                        getByServiceKey(bindingTemplate.getServiceKey());
                            } else {
                                wsdlServiceInfos = dumpWsdlServiceInfos(
                                        wsdlServiceInfos,
                                        getByServiceKey(bindingTemplate.getServiceKey())
                                        );
                            }
                        }
                    }
                }
            }

            return wsdlServiceInfos;

        } catch (InvalidParameterException ipexc) {
            throw new UDDIException(ipexc);
        }

    }


    /**
     * Method to obtain BindingDetail from the UDDI registry about tModelKey.
     * @param tModelKey UUID - TModel key
     * @return type <code>BindingDetail</code> Binding informations
     */
    private BindingDetail getBindingDetail(String tModelKey) throws UDDIException {

        try {

            // The request filters bindings by a single tModel key with the v2 generic.
            Find_binding find_binding = new Find_binding();
            find_binding.setServiceKey("");
            find_binding.addTModelKey(tModelKey);
            find_binding.setGeneric("2.0");

            return uddi_inquiry_portType.find_binding(find_binding);

        } catch (InvalidParameterException ipexc) {
            throw new UDDIException(ipexc);
        }
    }


    /**
     * Returns true if given serviceKey is present in WsdlServiceInfos
     */
    private boolean contains(WsdlServiceInfos wsdlServiceInfos, WsdlServiceInfo wsdlServiceInfo) {
        // Scans the existing list in order, comparing service keys with equals. Merging n new
        // infos into m existing ones costs up to n times m comparisons.
        boolean contains = false;

        WsdlServiceInfoArrayListIterator iterator = wsdlServiceInfos.getWsdlServiceInfoArrayList() != null ?
                wsdlServiceInfos.getWsdlServiceInfoArrayList().wsdlServiceInfoArrayListIterator() : null;

        if (iterator != null) {
            while (iterator.hasNext()) {
                WsdlServiceInfo temp = iterator.next();
                // The assignment both stores and tests the comparison, so contains ends true only
                // when the loop breaks on a match. With existing keys A and B and candidate B: A
                // gives false, B gives true and breaks.
                if (contains = temp.getServiceKey().equals(wsdlServiceInfo.getServiceKey()))
                    break;
            }
        }

        return contains;
    }


    /**
     * Merge informations of new wsdl services to existing one.
     */
    private WsdlServiceInfos dumpWsdlServiceInfos(
            WsdlServiceInfos previousWsdlServiceInfos,
            WsdlServiceInfos newWsdlServiceInfo) {

        // A null on either side returns the other argument unchanged. Otherwise the previous
        // collection is changed in place and returned; no new collection is built.
        if (previousWsdlServiceInfos == null) {
            return newWsdlServiceInfo;
        }

        if (newWsdlServiceInfo == null) {
            return previousWsdlServiceInfos;
        }

        WsdlServiceInfoArrayListIterator iterator = newWsdlServiceInfo.getWsdlServiceInfoArrayList() != null ?
                newWsdlServiceInfo.getWsdlServiceInfoArrayList().wsdlServiceInfoArrayListIterator() : null;

        if (iterator != null) {
            // copy only non-existing services
            while (iterator.hasNext()) {
                WsdlServiceInfo wsdlServiceInfo  = iterator.next();
                // For example, previous {A} and new {A, C}: A is found and skipped, C is added,
                // and the result is {A, C}.
                if (!contains(previousWsdlServiceInfos, wsdlServiceInfo)) {
                    previousWsdlServiceInfos.addWsdlServiceInfo(wsdlServiceInfo);
                }
            }
        }

        return previousWsdlServiceInfos;
    }


    /**
     * Method to fill services structure with informations about <code>BusinessService</code> registered in the UDDI registry.
     * @param businessService object in the UDDI registry containing all information about WSDL <code>Service</code>
     * @param wsdlServiceInfo that will be filled with values
     */
    private void dumpBusinessService(
            BusinessService businessService,
            WsdlServiceInfo wsdlServiceInfo
            )
            throws UDDIException {
        try {
            // The service key is copied first. contains in later merges compares on this key.
            wsdlServiceInfo.setServiceKey( businessService.getServiceKey() );   //setServiceKey
            String value = null;
            NameArrayListIterator iterator = businessService.getNameArrayList() != null ?
                businessService.getNameArrayList().nameArrayListIterator() : null;
            if (iterator != null) {
                while (iterator.hasNext()) {
                    // Only the first name with a non-null value is kept; later names are ignored.
                    if ( (value=iterator.next().getValue())!=null) {
                        wsdlServiceInfo.setName(value);
                        break;
                    }
                }
            }
            // The namespace is the key value of the first keyed reference in the category bag
            // whose tModel key is the XML namespace canonical tModel. If there is none, the
            // namespace is left unset.
            value = getKeyedReferenceValue(
                    businessService.getCategoryBag(),
                    WsdlTModelConstants.XML_NAMESPACE);
            if (value != null) {
                wsdlServiceInfo.setNamespace(value);
            }

            // get bindings and processing information
            BindingTemplateArrayListIterator iterator2 = businessService.getBindingTemplateArrayList() != null ?
                businessService.getBindingTemplateArrayList().bindingTemplateArrayListIterator() : null;
            if (iterator2 != null) {

                String  wsdlLocation            = null;
                String  previousWsdlLocation    = null;

                TModel  tModel                  = null;

                while (iterator2.hasNext()) {
                    BindingTemplate bindingTemplate = iterator2.next();

                    // Each binding template becomes one PortInfo, holding its access point,
                    // binding key and optional name.
                    PortInfo portInfo = new PortInfo();
                    dumpBindingTemplate(bindingTemplate, portInfo);
                    // The port type tModel is chosen among the tModels that the binding's instance
                    // infos reference. The WSDL location is then derived from that tModel.
                    tModel = getPortTypeTModel(bindingTemplate.getTModelInstanceInfoArrayList());
                    wsdlLocation = getWsdlLocation(tModel);

                    // test for methods that wsdl service has only one wsdl location
                    if (previousWsdlLocation == null) {
                            previousWsdlLocation = wsdlLocation;
                    }

                    if (previousWsdlLocation != null) {
                        if (previousWsdlLocation.equals(wsdlLocation) == false) {
                            throw new UDDIException(
                                    10050,
                                    Wsdl2uddiV2ResourceBundle.getString(
                                            "ERROR_30012_Multiple_service_location_P1",
                                            businessService.getServiceKey()));
                        }
                    }
                    previousWsdlLocation = wsdlLocation;

                    wsdlServiceInfo.addPortInfo(portInfo);
                }

                // The location stored is the last binding's value, which the loop has already
                // matched against the one before it. If the last value is null, no location is
                // set.
                if (wsdlLocation != null) {
                    wsdlServiceInfo.setWsdlLocation(wsdlLocation);
                }
            }

        } catch (InvalidParameterException ipexc) {
            throw new UDDIException(ipexc);
        }
    }


    protected void dumpBindingTemplate(BindingTemplate bindingTemplate, PortInfo portInfo)
        throws UDDIException {
        try {
            // The access point and binding key are copied straight from the template.
            portInfo.setAccessPoint(bindingTemplate.getAccessPoint());
            portInfo.setBindingKey ( bindingTemplate.getBindingKey() );

            // reading part of WSDL binding information
            TModel bindingTModel = null;
            String bindingTemplateName = null;
            // A name is looked up only when a binding tModel is found among the template's
            // instance infos. The name is then read from the instance info that references that
            // tModel.
            if ((bindingTModel = getBindingTModel(bindingTemplate.getTModelInstanceInfoArrayList())) != null) { // binding TModel
                bindingTemplateName = getBindingTemplateName(
                        bindingTModel.getTModelKey(),
                        bindingTemplate.getTModelInstanceInfoArrayList());
            }

            if (bindingTemplateName != null) {
                portInfo.setName(bindingTemplateName);
            }

        } catch (InvalidParameterException ipexc) {
            throw new UDDIException(ipexc);
        }
    }


    protected String getBindingTemplateName(
            String bindingTModel,
            TModelInstanceInfoArrayList tModelInstanceInfoArrayList) {

        // Returns null when either argument is null. Otherwise the first instance info whose
        // tModel key equals the binding tModel key and whose instance details carry non-null
        // instance parms supplies the name. A matching info without details does not stop the
        // scan.
        if (bindingTModel != null && tModelInstanceInfoArrayList != null) {

            String name = null;
            TModelInstanceInfoArrayListIterator iterator =
                    tModelInstanceInfoArrayList.tModelInstanceInfoArrayListIterator();

            if (iterator != null) {
                TModelInstanceInfo tModelInstanceInfo;
                while (iterator.hasNext()) {
                    tModelInstanceInfo = iterator.next();
                    if (bindingTModel.equals(tModelInstanceInfo.getTModelKey())) {
                        name =  (tModelInstanceInfo.getInstanceDetails() != null) ?
                                 tModelInstanceInfo.getInstanceDetails().getInstanceParms() : null;
                    }

                    if (name != null) break;
                }
            }
            return name;
        }
        return null;
    }


    /**
     * Method returns WSDL PortType tModel from the UDDI registry.
     * @param categoryBag Categorizations referenced to tModel via keyedReference
     */
    protected TModel getPortTypeTModel(CategoryBag categoryBag)
        throws UDDIException {

        // Fixes the canonical WSDL entity type tModel and the port type key value, reading
        // candidate tModel keys from a category bag.
        return getCorrespondingTModel(
                categoryBag,
                WsdlTModelConstants.WSDL_ENTITY_TYPE,
                WsdlTModelConstants.KEY_VALUE_PORT_TYPE);
    }

    /**
     * Method returns WSDL PortType tModel from the UDDI registry.
     * @param tModelInstanceInfoArrayList tModel instance infos referencing the tModels
     */
    protected TModel getPortTypeTModel(TModelInstanceInfoArrayList tModelInstanceInfoArrayList)
        throws UDDIException {

        // Same port type lookup, but candidate tModel keys come from binding instance infos
        // instead of a category bag.
        return getCorrespondingTModel(
                tModelInstanceInfoArrayList,
                WsdlTModelConstants.WSDL_ENTITY_TYPE,
                WsdlTModelConstants.KEY_VALUE_PORT_TYPE);
    }


    /**
     * Method returns WSDL Binding tModel from the UDDI registry.
     * @param tModelInstanceInfoArrayList tModel instance infos referencing the tModels
     */
    protected TModel getBindingTModel(TModelInstanceInfoArrayList tModelInstanceInfoArrayList)
            throws UDDIException {

        // Uses the binding key value with the same canonical entity type tModel, so the tModel
        // found is the binding tModel, not the port type.
        return getCorrespondingTModel(
                tModelInstanceInfoArrayList,
                WsdlTModelConstants.WSDL_ENTITY_TYPE,
                WsdlTModelConstants.KEY_VALUE_BINDING);
    }


    /**
     * Fetches the requested tModels and returns the first one matching
     * the WSDL canonical tModel and key value, or null.
     */
    protected TModel getTModelDB(
            Get_tModelDetail getTModelDetail,
            WsdlTModelConstants wsdlCanonicalTModels,
            String keyValue) throws UDDIException{

        TModel tModel = null;

        // Sends one registry call for all requested keys. If the response or its list is null,
        // tModel stays null and null is returned.
        TModelDetail tModelDetail = uddi_inquiry_portType.get_tModelDetail(getTModelDetail);
        if (tModelDetail != null) {

            TModelArrayListIterator tmIterator = tModelDetail.getTModelArrayList() != null ?
                    tModelDetail.getTModelArrayList().tModelArrayListIterator() : null;

            if (tmIterator != null) {

                // Advances until a tModel matches and returns it, or returns null once the list
                // runs out. Example: for [T1 binding, T2 port type] with the port type key value,
                // T1 fails, T2 matches and is returned.
                do {

                    if (!tmIterator.hasNext()) return null;

                    tModel = tmIterator.next();

                } while (isCorrespondingTModel(tModel, wsdlCanonicalTModels, keyValue) == false);
            }
        }
        return tModel;
    }


    /**
     * Method returns TModel from the UDDI registry.
     * @param categoryBag Categorizations refereced to tModel via keyedReference
     * @param wsdlCanonicalTModels WSDL canonical TModel
     * @param keyValue
     */
    protected TModel getCorrespondingTModel(
            CategoryBag categoryBag,
            WsdlTModelConstants wsdlCanonicalTModels,
            String keyValue) throws UDDIException{

        TModel tModel = null;

        try {

            // A missing category bag means nothing to look up, and no registry call is made.
            if (categoryBag == null) {
                return null;
            }

            KeyedReferenceArrayListIterator iterator = categoryBag.getKeyedReferenceArrayList() != null ?
                categoryBag.getKeyedReferenceArrayList().keyedReferenceArrayListIterator() : null;

            if (iterator != null) {

                // Every referenced key goes into one request, so the registry is called once
                // however many keys there are. An empty list still sends a request with no keys.
                Get_tModelDetail getTModelDetail = new Get_tModelDetail();
                getTModelDetail.setGeneric("2.0");

                while (iterator.hasNext()) {
                        getTModelDetail.addTModelKey( iterator.next().getTModelKey() );
                }

                tModel = getTModelDB(getTModelDetail, wsdlCanonicalTModels, keyValue);
            }

        } catch (InvalidParameterException e) {
            throw new UDDIException(e);
        }

        return tModel;
    }


    /**
     * Method returns TModel from the UDDI registry.
     * @param tModelInstanceInfoArrayList tModel instance infos referencing the tModels
     * @param wsdlCanonicalTModels WSDL canonical TModel
     * @param keyValue
     */
    protected TModel getCorrespondingTModel(
            TModelInstanceInfoArrayList tModelInstanceInfoArrayList,
            WsdlTModelConstants wsdlCanonicalTModels,
            String keyValue) throws UDDIException{

        TModel tModel = null;

        try {

            // A missing instance info list returns null without a registry call.
            if (tModelInstanceInfoArrayList == null) {
                return null;
            }

            TModelInstanceInfoArrayListIterator iterator =
                    tModelInstanceInfoArrayList.tModelInstanceInfoArrayListIterator();

            if (iterator != null) {

                // As with the category bag overload, all keys are batched into one request, and
                // the same getTModelDB selection is applied.
                Get_tModelDetail getTModelDetail = new Get_tModelDetail();
                getTModelDetail.setGeneric("2.0");

                while (iterator.hasNext()) {
                        getTModelDetail.addTModelKey( iterator.next().getTModelKey() );
                }

                tModel = getTModelDB(getTModelDetail, wsdlCanonicalTModels, keyValue);
            }

        } catch (InvalidParameterException e) {
            throw new UDDIException(e);
        }

        return tModel;
    }


    /**
     * Method checks whether TModel corresponds to WSDL canonical TModel
     * @param tModel TModel from the UDDI registry
     * @param wsdlCanonicalTModels WSDL canonical TModel to compare
     * @param keyValue
     * @return <code>true</code> if the tModel is categorized by the canonical tModel
     */
    protected boolean isCorrespondingTModel(
            TModel tModel,
            WsdlTModelConstants wsdlCanonicalTModels,
            String keyValue) {

        // A tModel without a category bag can never match.
        CategoryBag categoryBag = tModel.getCategoryBag();
        if (categoryBag == null) {
            return false;
        }

        boolean canonical = false;
        KeyedReferenceArrayListIterator iterator = categoryBag.getKeyedReferenceArrayList() != null ?
                categoryBag.getKeyedReferenceArrayList().keyedReferenceArrayListIterator() : null;

        if (iterator != null) {

            KeyedReference keyedReference;
            while (iterator.hasNext()) {
                keyedReference = iterator.next();
                // canonical is recomputed for each reference, so only the reference that triggers
                // the break counts. A reference matches when its tModel key equals the canonical
                // key and, if keyValue is non-null, its key value equals keyValue ignoring case
                // ("abc" matches "ABC"). A null keyValue accepts any reference to the canonical
                // tModel.
                canonical = keyedReference.getTModelKey().equals(wsdlCanonicalTModels.getTModelKey());

                if (keyValue != null) {
                    canonical = canonical && keyValue.equalsIgnoreCase(keyedReference.getKeyValue());
                }

                if (canonical) break;
            }

        }
        return canonical;
    }


    /**
     * Method returns value of KeyedReference for defined key
     * @param categoryBag Categorizations refereced to tModel via keyedReference
     * @param wsdlCanonicalTModels WSDL canonical TModel
     * @return key value of the first matching keyedReference, or null
     */
    protected String getKeyedReferenceValue(
            CategoryBag categoryBag,
            WsdlTModelConstants wsdlCanonicalTModels) {

        // A missing category bag gives null, the same answer as no matching reference.
        if (categoryBag == null) {
            return null;
        }

        String  keyValue = null;
        KeyedReferenceArrayList keyedReferenceArrayList = categoryBag.getKeyedReferenceArrayList();
        KeyedReferenceArrayListIterator iterator =
                (keyedReferenceArrayList == null) ? null : keyedReferenceArrayList.keyedReferenceArrayListIterator();

        if (iterator != null) {
            KeyedReference keyedReference;

            while (iterator.hasNext()) {
                keyedReference = iterator.next();

                // The first reference to the canonical tModel ends the scan. Its key value is
                // returned even if that value is null, and later references are not consulted.
                if (keyedReference.getTModelKey().equals(wsdlCanonicalTModels.getTModelKey())) {
                        keyValue = keyedReference.getKeyValue();
                        break;
                }
            }
        }

        return keyValue;
    }

}

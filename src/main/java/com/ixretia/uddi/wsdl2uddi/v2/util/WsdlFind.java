/*
 * Finds registry services published from a given WSDL document and can narrow them with a standard
 * UDDI v2 query. find resolves the WSDL against the registry through inherited WsdlInquiry helpers
 * and collects the matching services into a WsdlServiceInfos. It then applies at most one filter,
 * chosen from find_service, find_binding and find_tModel in that priority. Each filter runs its
 * query on the inquiry endpoint and removes services whose keys the result does not contain. One
 * shared instance, created by the first getInstance call, keeps the endpoints for all later calls.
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
import org.ixretia.uddi.client.v2.struct.BindingTemplateArrayListIterator;
import org.ixretia.uddi.client.v2.struct.Find_binding;
import org.ixretia.uddi.client.v2.struct.Find_service;
import org.ixretia.uddi.client.v2.struct.Find_tModel;
import org.ixretia.uddi.client.v2.struct.ServiceInfoArrayListIterator;
import org.ixretia.uddi.client.v2.struct.ServiceList;
import org.ixretia.uddi.client.v2.struct.TModelInfoArrayListIterator;
import org.ixretia.uddi.client.v2.struct.TModelList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Find_wsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlServiceInfoArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlServiceInfos;

public class WsdlFind extends WsdlInquiry {
    private static Category log = Category
            .getCategory("wsdl2uddi_api_v2.com.ixretia.uddi.wsdl2uddi.v2.util.WsdlFind");
    private static WsdlFind instanceRef = null;

    private Inquire uddi_inquiry_portType;
    private Publish uddi_publication_portType;

    private WsdlFind(Inquire inquiry, Publish publication) {
        init(inquiry, publication);
    }

    /**
     * Later calls return the first instance and ignore their arguments.
     */
    public static synchronized WsdlFind getInstance(Inquire inquiry, Publish publication) {
        if (instanceRef == null) {
            instanceRef = new WsdlFind(inquiry, publication);
        }
        return instanceRef;
    }

    private void init(Inquire inquiry, Publish publication) {
        try {
            uddi_inquiry_portType = inquiry;
            uddi_publication_portType = publication;
        } catch (Exception e) {
            throw new RuntimeWrappedException("Initialization failed !", e);
        }
    }

    /**
     * Only the first non-null query in the request is applied. For example, a request carrying
     * both find_service and find_tModel is filtered by find_service alone.
     */
    public WsdlServiceInfos find(Find_wsdlServiceInfo findReq) throws UDDIException {
        WsdlTypeHolder wsdl2uddiMapping = new WsdlTypeHolder();

        WsdlServiceInfos wsdlServiceInfos = findByWsdl(wsdl2uddiMapping, findReq.getAuthInfo(), findReq.getWsdl());

        if (findReq.getFind_service() != null) {
            retain(wsdlServiceInfos, findReq.getFind_service());
        } else if(findReq.getFind_binding() != null) {
            retain(wsdlServiceInfos, findReq.getFind_binding());
        } else if(findReq.getFind_tModel() != null) {
            retain(wsdlServiceInfos, findReq.getFind_tModel());
        }

        if (wsdlServiceInfos == null) {
            throw new UDDIException(10050, Wsdl2uddiV2ResourceBundle.getString(
                    "ERROR_30011_Wsdl_not_published_P1", findReq.toXML()));
        }

        return wsdlServiceInfos;
    }

    /**
     * Loads the given WSDL before assigning and resolving its types, then copies the resolved
     * services into a newly created WsdlServiceInfos.
     */
    private WsdlServiceInfos findByWsdl(WsdlTypeHolder wsdl2uddiMapping, String authInfo, Wsdl wsdl)
            throws UDDIException {
        initDefinition(wsdl);

        assignWsdlTypes(uddi_inquiry_portType, uddi_publication_portType,
                wsdl2uddiMapping, authInfo);

        resolveWsdlMapping(wsdl2uddiMapping, false);

        WsdlServiceInfos wsdlServiceInfos = new WsdlServiceInfos();
        dumpWsdlServiceMapping(wsdlServiceInfos, wsdl2uddiMapping);
        return wsdlServiceInfos;
    }

    // Keeps only the services whose keys are also returned by the find_service query.
    private void retain(WsdlServiceInfos wsdlServiceInfos,
            Find_service find_service) throws UDDIException {
        // The query runs even when there are no local services to filter.
        ServiceList serviceList = uddi_inquiry_portType
                .find_service(find_service);

        if (wsdlServiceInfos.getWsdlServiceInfoArrayList() != null) {
            WsdlServiceInfoArrayListIterator wsdlServiceIt = wsdlServiceInfos
                    .getWsdlServiceInfoArrayList()
                    .wsdlServiceInfoArrayListIterator();
            WsdlServiceInfo curService = null;
            boolean ret = false;
            String sk = null;
            // Keys are compared case-insensitively, and ret starts true and turns false on any
            // match, so a service is removed only when no returned key equals its own. With local
            // keys A and B and a result holding only b, B stays and A is removed.
            while (wsdlServiceIt.hasNext()) {
                curService = wsdlServiceIt.next();
                sk = curService.getServiceKey();
                ret = true;

                // A null query result removes nothing, but a result with no service list removes
                // every service.
                if (serviceList != null) {
                    if (serviceList.getServiceInfoArrayList() != null) {
                        ServiceInfoArrayListIterator siIt = serviceList
                                .getServiceInfoArrayList()
                                .serviceInfoArrayListIterator();

                        while (siIt.hasNext()) {
                            if (sk.equalsIgnoreCase(siIt.next().getServiceKey()))
                                ret = false;
                        }
                    }

                    if (ret)
                        wsdlServiceIt.remove();
                }
            }
        }
    }

    // Keeps only the services that own a binding template returned by the find_binding query.
    private void retain(WsdlServiceInfos wsdlServiceInfos,
            Find_binding find_binding) throws UDDIException {
        BindingDetail bindingDetail = uddi_inquiry_portType
                .find_binding(find_binding);

        if (wsdlServiceInfos.getWsdlServiceInfoArrayList() != null) {
            WsdlServiceInfoArrayListIterator wsdlServiceIt = wsdlServiceInfos
                    .getWsdlServiceInfoArrayList()
                    .wsdlServiceInfoArrayListIterator();
            WsdlServiceInfo curService = null;
            boolean ret = false;
            String sk = null;
            while (wsdlServiceIt.hasNext()) {
                curService = wsdlServiceIt.next();
                sk = curService.getServiceKey();
                ret = true;

                // Each binding template's service key is compared, so a service stays if any
                // returned template belongs to it. A null result removes nothing, and a result
                // without templates removes every service.
                if (bindingDetail != null) {
                    if (bindingDetail.getBindingTemplateArrayList() != null) {
                        BindingTemplateArrayListIterator bindingIt = bindingDetail
                                .getBindingTemplateArrayList()
                                .bindingTemplateArrayListIterator();

                        while (bindingIt.hasNext()) {
                            if (sk.equalsIgnoreCase(bindingIt.next()
                                    .getServiceKey()))
                                ret = false;
                        }
                    }

                    if (ret)
                        wsdlServiceIt.remove();
                }
            }
        }
    }

    // Turns the found tModels into a find_binding query and filters by its result.
    private void retain(WsdlServiceInfos wsdlServiceInfos,
            Find_tModel find_tModel) throws UDDIException {
        try {
            TModelList tModelList = uddi_inquiry_portType
                    .find_tModel(find_tModel);

            // No filtering happens when the tModel query returns null or has no info list.
            if (tModelList != null) {
                TModelInfoArrayListIterator t = (tModelList
                        .getTModelInfoArrayList() != null) ? tModelList
                        .getTModelInfoArrayList()
                        .tModelInfoArrayListIterator() : null;

                if (t != null) {
                    // The found tModel keys become the search keys of a find_binding query, and
                    // the services are then filtered through the find_binding overload.
                    Find_binding bindingFind = new Find_binding();
                    bindingFind.setGeneric("2.0");
                    bindingFind.setServiceKey("");
                    while (t.hasNext()) {
                        bindingFind.addTModelKey(t.next().getTModelKey());
                    }
                    retain(wsdlServiceInfos, bindingFind);
                }
            }
        } catch (InvalidParameterException ipe) {
            throw new UDDIException(ipe);
        }
    }
}

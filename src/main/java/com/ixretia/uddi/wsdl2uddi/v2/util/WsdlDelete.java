/*
 * Unpublishes a WSDL document from a UDDI v2 registry and reports which registry entries were
 * removed. delete makes sure the request carries a WsdlMapping and resolves the WSDL's services,
 * bindings and port types against registry entries through inherited WsdlPublish helpers. It stops
 * unless that mapping is exact. It then sends one delete_service request for the matched services,
 * followed by one delete_tModel request for binding tModels and another for port type tModels.
 * Each removed key is written back into the request's mapping, so the returned WsdlDetail records
 * them. One shared instance holds the inquiry and publish endpoints used for every call.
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
import org.ixretia.uddi.client.v2.struct.Delete_service;
import org.ixretia.uddi.client.v2.struct.Delete_tModel;
import org.ixretia.uddi.client.v2.struct.TModel;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Binding;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.BindingArrayList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.BindingArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Port;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortType;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortTypeArrayList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortTypeArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Service;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.ServiceArrayList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.ServiceArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Unpublish_wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlDetail;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlMapping;

public class WsdlDelete extends WsdlPublish {
    private static Category log = Category
            .getCategory("wsdl2uddi_api_v2.com.ixretia.uddi.wsdl2uddi.v2.util.WsdlDelete");

    private static WsdlDelete instanceRef = null;

    private Publish publication_portType;
    private Inquire inquiry_portType;

    private WsdlDelete(Inquire inquiry, Publish publication) {
        init(inquiry, publication);
    }

    /**
     * Only the first call creates the instance; later calls return that same object and ignore
     * their arguments, so the endpoints passed first stay in use.
     */
    public static synchronized WsdlDelete getInstance(Inquire inquiry, Publish publication) {
        if (instanceRef == null) {
            instanceRef = new WsdlDelete(inquiry, publication);
        }
        return instanceRef;
    }

    private void init(Inquire inquiry, Publish publication) {
        try {
            inquiry_portType = inquiry;
            publication_portType = publication;
        } catch (Exception e) {
            throw new RuntimeWrappedException("Initialization failed !", e);
        }
    }

    /**
     * Fills in and returns the same WsdlDetail the request carries; on success its mapping holds
     * the service, binding and tModel keys of the removed entries and a business key.
     */
    public WsdlDetail delete(Unpublish_wsdl deleteReq) throws UDDIException {
        WsdlMapping wsdlMapping = deleteReq.getWsdlDetail().getWsdlMapping();
        WsdlTypeHolder wsdl2uddiMapping = new WsdlTypeHolder();

        // A request without a mapping gets an empty one attached to its detail, so the key
        // write-back in the dump methods has a target and the caller sees it in the result.
        if (wsdlMapping == null) {
            wsdlMapping = new WsdlMapping();
            deleteReq.getWsdlDetail().setWsdlMapping(wsdlMapping);
        }

        prepareWsdlDetail(deleteReq.getWsdlDetail());

        assignWsdlTypes(wsdlMapping, inquiry_portType, publication_portType,
                wsdl2uddiMapping, deleteReq.getAuthInfo());

        resolveWsdlMapping(wsdl2uddiMapping, true);

        // If any part of the WSDL does not map exactly to registry entries, this throws error
        // 10050 naming the document base URI before any delete call is made.
        if (!wsdl2uddiMapping.isExactMapping()) {
            throw new UDDIException(10050, Wsdl2uddiV2ResourceBundle.getString(
                    "ERROR_30004_Invalid_mapping_P2", new String[] { "unpublish", getDefinition().getDocumentBaseURI()}));
        }

        dumpWsdlTypesMapping(deleteReq.getAuthInfo(), wsdlMapping, wsdl2uddiMapping);

        return deleteReq.getWsdlDetail();
    }

    /**
     * Deletes in a fixed order: services, then binding tModels, then port type tModels; an
     * exception in an earlier step stops the later deletes.
     */
    private void dumpWsdlTypesMapping(String authInfo, WsdlMapping wsdlMapping,
            WsdlTypeHolder wsdl2uddiMapping) throws UDDIException {
        dumpServiceMapping(authInfo, wsdlMapping, wsdl2uddiMapping
                .getServicesForMapping());
        dumpBindingMapping(authInfo, wsdlMapping, wsdl2uddiMapping
                .getBindingsForMapping());
        dumpPortTypeMapping(authInfo, wsdlMapping, wsdl2uddiMapping
                .getPortTypesForMapping());
    }

    /**
     * The resolved map is keyed by the javax.wsdl.PortType object, so each requested namespace and
     * name pair is turned into a QName and looked up in the parsed definition before the map is
     * consulted. All matched keys go into a single delete_tModel request.
     */
    private void dumpPortTypeMapping(String authInfo, WsdlMapping wsdlMapping,
            Map portTypesForMapping) throws UDDIException {
        try {
            Delete_tModel uddiMapping = new Delete_tModel();
            uddiMapping.setGeneric("2.0");
            uddiMapping.setAuthInfo(authInfo);

            PortTypeArrayList portTypesArrayList = wsdlMapping
                    .getPortTypeArrayList();
            PortTypeArrayListIterator it = portTypesArrayList
                    .portTypeArrayListIterator();
            PortType portType = null;

            QName portTypeQName = null;
            javax.wsdl.PortType pt = null;
            while (it.hasNext()) {
                portType = it.next();
                portTypeQName = new QName(portType.getNamespace(), portType.getName());

                pt = getPortType(portTypeQName);

                Object uddiStruct = (portTypesForMapping == null) ? null : portTypesForMapping.get(pt);

                // Entries with no mapping, or mapped to something other than a TModel, get no key
                // and are not deleted.
                if (uddiStruct != null && uddiStruct instanceof TModel) {
                    TModel tm = (TModel) uddiStruct;
                    portType.setTModelKey(tm.getTModelKey());
                    uddiMapping.addTModelKey(tm.getTModelKey());
                }
            }

            // No delete call is made when the request has no key list.
            if (uddiMapping.getTModelKeyArrayList() != null) {
                publication_portType.delete_tModel(uddiMapping);
            }
        } catch (InvalidParameterException ipe) {
            throw new UDDIException(ipe);
        }
    }

    /**
     * Works like dumpPortTypeMapping, except that the map values are WsdlBindingHolder objects and
     * the key written back and deleted is that of their binding tModel.
     */
    private void dumpBindingMapping(String authInfo, WsdlMapping wsdlMapping,
            Map bindingsForMapping) throws UDDIException {
        try {
            Delete_tModel uddiMapping = new Delete_tModel();
            uddiMapping.setGeneric("2.0");
            uddiMapping.setAuthInfo(authInfo);

            BindingArrayList bindingsArrayList = wsdlMapping
                    .getBindingArrayList();
            BindingArrayListIterator it = bindingsArrayList.bindingArrayListIterator();
            Binding b = null;

            QName bindingQName = null;
            javax.wsdl.Binding bnd = null;
            while (it.hasNext()) {
                b = it.next();
                bindingQName = new QName(b.getNamespace(), b.getName());
                bnd = getBinding(bindingQName);

                Object uddiStruct = (bindingsForMapping == null) ? null : bindingsForMapping.get(bnd);

                if (uddiStruct != null && uddiStruct instanceof WsdlBindingHolder) {
                    WsdlBindingHolder wsdlBindingHolder = (WsdlBindingHolder) uddiStruct;
                    b.setTModelKey(wsdlBindingHolder.getBindingTModel()
                            .getTModelKey());
                    uddiMapping.addTModelKey(wsdlBindingHolder.getBindingTModel().getTModelKey());
                }
            }

            if (uddiMapping.getTModelKeyArrayList() != null) {
                publication_portType.delete_tModel(uddiMapping);
            }
        } catch (InvalidParameterException ipe) {
            throw new UDDIException(ipe);
        }
    }

    /**
     * Deletes the matched business services in one delete_service call, after writing each service
     * key into its request entry and filling in port binding keys through dumpPortMapping.
     */
    private void dumpServiceMapping(String authInfo, WsdlMapping wsdlMapping,
            Map servicesForMapping) throws UDDIException {
        try {
            Delete_service uddiMapping = new Delete_service();
            uddiMapping.setGeneric("2.0");
            uddiMapping.setAuthInfo(authInfo);

            ServiceArrayList serviceArrayList = wsdlMapping
                    .getServiceArrayList();
            ServiceArrayListIterator it = serviceArrayList
                    .serviceArrayListIterator();

            Service service = null;
            QName serviceQName = null;
            javax.wsdl.Service srv = null;
            WsdlServiceHolder wsdlServiceHolder = null;
            String businessKey = null;

            while (it.hasNext()) {
                service = it.next();
                serviceQName = new QName(service.getNamespace(), service.getName());

                srv = getService(serviceQName);

                Object uddiStruct = (servicesForMapping == null) ? null : servicesForMapping.get(srv);

                if (uddiStruct != null && uddiStruct instanceof WsdlServiceHolder) {
                    wsdlServiceHolder = (WsdlServiceHolder) uddiStruct;
                    service
                            .setServiceKey(wsdlServiceHolder.getBusinessService()
                                    .getServiceKey());

                    dumpPortMapping(srv, wsdlServiceHolder, service);

                    // Only the last matched service's business key is kept, and it is stored on
                    // the mapping only after the delete call returns.
                    businessKey = wsdlServiceHolder.getBusinessService()
                            .getBusinessKey();
                    uddiMapping.addServiceKey(wsdlServiceHolder.getBusinessService()
                            .getServiceKey());
                }
            }

            if (uddiMapping.getServiceKeyArrayList() != null) {
                publication_portType.delete_service(uddiMapping);
                wsdlMapping.setBusinessKey(businessKey);
            }
        } catch (InvalidParameterException ipe) {
            throw new UDDIException(ipe);
        }
    }

    /**
     * For each port listed under the request service, finds the WSDL port of the same name in srv
     * and takes the BindingTemplate stored under that name in the holder's port map. A port with
     * no template gets no binding key.
     */
    private void dumpPortMapping(javax.wsdl.Service srv,
            WsdlServiceHolder wsdlServiceHolder, Service service)
            throws UDDIException {
        try {
            PortArrayListIterator it = service.getPortArrayList().portArrayListIterator();
            Port p = null;
            javax.wsdl.Port port = null;
            BindingTemplate bt = null;

            while (it.hasNext()) {
                p = it.next();

                port = srv.getPort(p.getName());

                bt = (wsdlServiceHolder == null || wsdlServiceHolder
                        .getPortsForMapping() == null) ? null
                        : (BindingTemplate) wsdlServiceHolder
                                .getPortsForMapping().get(port.getName());

                if (bt != null) {
                    p.setBindingKey(bt.getBindingKey());
                }
            }
        } catch (InvalidParameterException ipe) {
            throw new UDDIException(ipe);
        }
    }
}

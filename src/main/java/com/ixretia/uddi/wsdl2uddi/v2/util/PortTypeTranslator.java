/*
 * Looks up and builds UDDI tModels for WSDL portTypes, using an inquiry client and a publishing
 * client fixed when the single shared instance is first created. assign finds tModels already in
 * the registry for a portType, either directly by a configured key or by a find_tModel search on a
 * name plus a category bag that holds the namespace, entity-type and WSDL-specification
 * references, and records them in the type holder. When an authInfo is given, it also asks which
 * tModels the publisher has registered and, on any overlap, moves the mapping to the holder's own
 * port-type mapping. translate builds the tModel to publish, either from the WSDL portType or from
 * the configured one, according to the publishing method.
 */
package com.ixretia.uddi.wsdl2uddi.v2.util;

import com.idoox.debug.Category;
import com.ixretia.uddi.wsdl2uddi.v2.Wsdl2uddiConstants;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlTypeHolder;

import java.util.Map;
import java.util.WeakHashMap;

import javax.wsdl.Definition;
import javax.wsdl.PortType;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v2.Inquire;
import org.ixretia.uddi.client.v2.Publish;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.CategoryBag;
import org.ixretia.uddi.client.v2.struct.Find_tModel;
import org.ixretia.uddi.client.v2.struct.Get_registeredInfo;
import org.ixretia.uddi.client.v2.struct.Get_tModelDetail;
import org.ixretia.uddi.client.v2.struct.KeyedReference;
import org.ixretia.uddi.client.v2.struct.Name;
import org.ixretia.uddi.client.v2.struct.RegisteredInfo;
import org.ixretia.uddi.client.v2.struct.TModel;
import org.ixretia.uddi.client.v2.struct.TModelArrayList;
import org.ixretia.uddi.client.v2.struct.TModelArrayListIterator;
import org.ixretia.uddi.client.v2.struct.TModelDetail;
import org.ixretia.uddi.client.v2.struct.TModelInfoArrayListIterator;
import org.ixretia.uddi.client.v2.struct.TModelList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PublishingMethod;

public class PortTypeTranslator extends WsdlTypeTranslator {

    private static Category log =
            Category.getCategory("com.ixretia.uddi.wsdl2uddi.v2.util.PortTypeTranslator");

    /**
     * Clients taken from the first getReference call: the inquiry client serves find_tModel and
     * get_tModelDetail, and the publishing client serves get_registeredInfo.
     */
    private Inquire inquiry_portType;
    private Publish publication_portType;

    private static PortTypeTranslator reference;
//---------------------------------------------------------------------------------------------------------

    private PortTypeTranslator (Inquire inquiry_portType, Publish publication_portType) {

        this.inquiry_portType = inquiry_portType;
        this.publication_portType = publication_portType;
    }

    /**
     * The arguments matter only on the first call; after that, callers get back the instance built
     * with the first clients, whatever they pass.
     */
    protected static synchronized PortTypeTranslator getReference (Inquire inquiry_portType,
                                                                   Publish publication_portType) {

        if (reference == null) {
            reference = new PortTypeTranslator (inquiry_portType,
                    publication_portType);
        }
        return reference;
    }
//---------------------------------------------------------------------------------------------------------

    protected void assign (WsdlTypeHolder wsdl2uddiMapping, String authInfo,
                           PortType wsdlPortType) throws UDDIException {
        // Delegates with no configured port type, so the lookup searches by the WSDL portType's
        // QName.
        assign (wsdl2uddiMapping, authInfo, wsdlPortType, null);
    }

    protected void assign (WsdlTypeHolder wsdl2uddiMapping, String authInfo,
                           PortType wsdlPortType, org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortType portType)
            throws UDDIException {

        try {
            Get_tModelDetail get_tModelDetail = null;

            // Without a configured tModel or key, the search uses the WSDL portType's QName: the
            // local part as tModel name and the namespace URI in the category bag.
            if (portType == null || (portType.getTModel() == null && portType.getTModelKey() == null)) {
                get_tModelDetail = createGet_tModelDetail (
                        null, wsdlPortType.getQName().getLocalPart(), wsdlPortType.getQName().getNamespaceURI());
            }

            else if (portType.getTModelKey() != null || portType.getTModel().getTModelKey() != null) {

                // A key is known here. By the first test, getTModel() is non-null whenever
                // getTModelKey() is null, so the registry is asked for that key directly, and the
                // configured key is preferred over the tModel's own key.
                get_tModelDetail = new Get_tModelDetail();
                // Generic "2.0" marks the request as a UDDI version 2 message, as in every request
                // built in this class.
                get_tModelDetail.setGeneric ("2.0");
                get_tModelDetail.addTModelKey (portType.getTModelKey() != null ?
                        portType.getTModelKey() : portType.getTModel().getTModelKey());
            }

            else {
                // A configured tModel without a key: the search uses the configured name and
                // namespace, and the WSDL references are added in place to that tModel's own
                // category bag.
                get_tModelDetail = createGet_tModelDetail (portType.getTModel().getCategoryBag(),
                        portType.getName(), portType.getNamespace());
            }

            // Null when the search returned no tModel list; nothing is then mapped or merged.
            if (get_tModelDetail != null) {

                TModelDetail tModelDetail = inquiry_portType.get_tModelDetail (get_tModelDetail);

                if (tModelDetail != null) {

                    tModelDetail.normalize();
                    wsdl2uddiMapping.addPortTypeMapping (wsdlPortType,
                            tModelDetail.getTModelArrayList());

                    RegisteredInfo registeredInfo = null;

                    // Without authInfo, registeredInfo stays null and mergeTModels returns at
                    // once, leaving the result in the plain port-type mapping.
                    if (authInfo != null) {

                        Get_registeredInfo getRegisteredInfo = new Get_registeredInfo();
                        getRegisteredInfo.setAuthInfo (authInfo);
                        getRegisteredInfo.setGeneric ("2.0");
                        registeredInfo = publication_portType.get_registeredInfo (
                                getRegisteredInfo);
                    }

                    mergeTModels (wsdl2uddiMapping, wsdlPortType, tModelDetail, registeredInfo);
                }
            }
        }

        catch (InvalidParameterException ex) {
            throw new UDDIException (ex);
        }
    }
//---------------------------------------------------------------------------------------------------------

    private Get_tModelDetail createGet_tModelDetail (CategoryBag categoryBag, String name, String namespace)
            throws UDDIException {

        try {
            // A null bag is replaced, while a bag passed in is changed by fillCategoryBag and then
            // used as the search criterion.
            if (categoryBag == null)
                categoryBag = new CategoryBag();

            Find_tModel findTModel = new Find_tModel();
            fillCategoryBag (categoryBag, namespace);
            findTModel.setCategoryBag (categoryBag);
            findTModel.setName (new Name (name));
            findTModel.setGeneric ("2.0");
            // The search is by name and category bag; the registry does the matching and returns
            // tModel infos.
            TModelList tModelList = inquiry_portType.find_tModel (findTModel);

            Get_tModelDetail get_tModelDetail = null;

            if (tModelList != null) {

                TModelInfoArrayListIterator iterator = (
                        tModelList.getTModelInfoArrayList() != null ?
                        tModelList.getTModelInfoArrayList().tModelInfoArrayListIterator() : null);

                // A result without an info list yields null, while an empty info list yields a
                // request that carries no keys.
                if (iterator != null) {

                    get_tModelDetail = new Get_tModelDetail();
                    get_tModelDetail.setGeneric ("2.0");

                    while (iterator.hasNext())
                        get_tModelDetail.addTModelKey (iterator.next().getTModelKey());
                }
            }

            return get_tModelDetail;
        }

        catch (InvalidParameterException ex) {
            throw new UDDIException (ex);
        }
    }
//---------------------------------------------------------------------------------------------------------

    protected final TModel translate (Definition definition, PortType wsdlPortType,
                                      org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortType portType)
            throws UDDIException {
        TModel tModel = null;

        try {
            // No configuration: a complete new tModel from the WSDL portType, with name, category
            // references, an overview document from the definition and descriptions from the
            // portType's documentation.
            if (portType == null || (portType.getTModelKey() == null && portType.getTModel() == null)) {

                tModel = new TModel();
                fillTModel (wsdlPortType.getQName().getLocalPart(), wsdlPortType.getQName().getNamespaceURI(), tModel);
                tModel.setOverviewDoc (createOverviewDoc (definition));
                tModel.setDescriptionArrayList (
                        createDescriptions (Wsdl2uddiConstants.WSDL_PORT_TYPE,
                                            wsdlPortType.getDocumentationElement()));
            }

            else if (PublishingMethod.create.equals (portType.getPublishingMethod())) {

                // create: the configured tModel or a new one, with name and category references
                // set from the configured name and namespace; the overview document and
                // descriptions are left as they were.
                tModel = portType.getTModel() == null ? new TModel() : portType.getTModel();
                if (portType.getTModelKey() != null)
                    tModel.setTModelKey (portType.getTModelKey());

                fillTModel (portType.getName(), portType.getNamespace(), tModel);
            }

            else if (PublishingMethod.reuse.equals (portType.getPublishingMethod())) {

                // reuse: only the configured key is applied, and the tModel is otherwise returned
                // as configured.
                tModel = portType.getTModel() == null ? new TModel() : portType.getTModel();
                if (portType.getTModelKey() != null)
                    tModel.setTModelKey (portType.getTModelKey());
            }

            else {

                // Any other method, null included, fills name and category references like create
                // and also replaces the descriptions from the WSDL portType's documentation.
                tModel = portType.getTModel() == null ? new TModel() : portType.getTModel();
                if (portType.getTModelKey() != null)
                    tModel.setTModelKey (portType.getTModelKey());

                fillTModel (portType.getName(), portType.getNamespace(), tModel);
                tModel.setDescriptionArrayList (
                        createDescriptions (Wsdl2uddiConstants.WSDL_PORT_TYPE,
                                            wsdlPortType.getDocumentationElement()));
            }

            // A tModel without a key leaves with an empty string as its key instead of null.
            if (tModel != null && tModel.getTModelKey() == null)
                tModel.setTModelKey ("");

            return tModel;
        }

        catch (InvalidParameterException ex) {

            throw new UDDIException (ex);
        }
    }
//---------------------------------------------------------------------------------------------------------

    private void fillTModel (String name, String namespace, TModel tModel) throws UDDIException {

        try {
            if (tModel == null)
                tModel = new TModel();

            // The name is replaced only when it is missing or different, so an equal Name already
            // on the tModel is kept.
            if (tModel.getName() == null || tModel.getName().getValue() == null ||
                !tModel.getName().getValue().equals(name)) {

                tModel.setName (new Name (name));
            }

            // A missing bag is created on the tModel itself, so fillCategoryBag writes into the
            // bag the tModel keeps.
            if (tModel.getCategoryBag() == null)
                tModel.setCategoryBag (new CategoryBag());

            CategoryBag categoryBag = tModel.getCategoryBag();
            fillCategoryBag (categoryBag, namespace);
        }

        catch (InvalidParameterException ex) {
            throw new UDDIException (ex);
        }
    }
//----------------------------------------------------------------------------------------------------------

    private void fillCategoryBag (CategoryBag categoryBag, String namespace)
            throws UDDIException {

        try {

            // Each of the three references is added only when its contains check reports it
            // absent, so calling this again on the same bag adds nothing, and an existing
            // reference is kept rather than overwritten with namespace.
            if (!containsNamespaceCategory(categoryBag)) {
                KeyedReference keyedReference =
                        KeyedReferenceFactory.getInstance(WsdlTModelConstants.XML_NAMESPACE);
                keyedReference.setKeyValue(namespace);
                categoryBag.addKeyedReference(keyedReference);
            }

            if (!containsWsdlEntityTypeCategory(categoryBag)) {
                KeyedReference keyedReference =
                        KeyedReferenceFactory.getInstance(WsdlTModelConstants.WSDL_ENTITY_TYPE);
                keyedReference.setKeyValue(WsdlTModelConstants.KEY_VALUE_PORT_TYPE);

                categoryBag.addKeyedReference(keyedReference);
            }

            if (!containsWsdlSpecTaxonomy(categoryBag)) {
                categoryBag.addKeyedReference(
                        KeyedReferenceFactory.getInstance(WsdlTModelConstants.WSDL_SPECIFICATION));
            }
        }

        catch (InvalidParameterException ex) {
            throw new UDDIException (ex);
        }
    }
//----------------------------------------------------------------------------------------------------------

    private void mergeTModels (WsdlTypeHolder wsdl2uddiMapping, PortType wsdlPortType,
                               TModelDetail tModelDetail, RegisteredInfo registeredInfo) {

        // No registeredInfo, because no authInfo was given, means ownership is not checked and the
        // mapping stays where assign put it.
        if (registeredInfo == null)
            return;

        TModelArrayListIterator iterator = tModelDetail.getTModelArrayList().tModelArrayListIterator();

        // Keyed by tModel key, so each registered key below is a single map lookup.
        Map allTModels = new WeakHashMap (tModelDetail.getTModelArrayList().size());
        TModel tModel = null;

        while (iterator.hasNext()) {
            tModel = iterator.next();
            allTModels.put (tModel.getTModelKey(), tModel);
        }

        TModelInfoArrayListIterator infoIterator =
                (registeredInfo.getTModelInfoArrayList() != null ?
                 registeredInfo.getTModelInfoArrayList().tModelInfoArrayListIterator() : null);

        boolean found = false;

        if (infoIterator != null) {

            // Stops at the first registered key that is also among the found tModels. Example:
            // found keys A and B, registered keys C then B; C misses, B hits, and found becomes
            // true.
            while (!found && infoIterator.hasNext()) {
                tModel = (TModel)allTModels.get (infoIterator.next().getTModelKey());
                if (tModel != null)
                    found = true;
            }
        }

        if (found) {

            // The whole list mapped for this portType moves to the own mapping, not just the owned
            // tModel; remove returns the list that assign stored.
            Object ownTModel = wsdl2uddiMapping.getPortTypeMapping().remove (wsdlPortType);
            wsdl2uddiMapping.addOwnPortTypeMapping (wsdlPortType, (TModelArrayList)ownTModel);
        }
    }
}

/*
 * Turns a wsdl:binding into a UDDI version 2 tModel, and finds binding tModels that are already
 * registered for it. translate builds or reuses a tModel according to the user's binding config
 * and its publishing method, then fills it through fillTModel, fillCategoryBag and
 * translateExtensions with namespace, entity type, specification, portType, protocol and transport
 * keyed references. assign goes the other way: it builds a Get_tModelDetail from a given key or
 * from a find_tModel search, wraps each returned tModel in a WsdlBindingHolder and records the
 * holders in the WsdlTypeHolder. When authInfo is given, mergeTModels moves that mapping to the
 * own-binding mapping if the caller has registered any of those tModels. One shared instance holds
 * the inquiry and publication stubs, and each caught InvalidParameterException is logged and
 * rethrown as UDDIException 10500.
 */
package com.ixretia.uddi.wsdl2uddi.v2.util;

import com.idoox.debug.Category;
import com.ixretia.uddi.wsdl2uddi.v2.Wsdl2uddiConstants;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlBindingHolder;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlTypeHolder;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.http.HTTPBinding;
import javax.wsdl.extensions.soap.SOAPBinding;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v2.Inquire;
import org.ixretia.uddi.client.v2.Publish;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.CategoryBag;
import org.ixretia.uddi.client.v2.struct.Find_tModel;
import org.ixretia.uddi.client.v2.struct.Get_registeredInfo;
import org.ixretia.uddi.client.v2.struct.Get_tModelDetail;
import org.ixretia.uddi.client.v2.struct.KeyedReference;
import org.ixretia.uddi.client.v2.struct.KeyedReferenceArrayListIterator;
import org.ixretia.uddi.client.v2.struct.Name;
import org.ixretia.uddi.client.v2.struct.RegisteredInfo;
import org.ixretia.uddi.client.v2.struct.TModel;
import org.ixretia.uddi.client.v2.struct.TModelArrayListIterator;
import org.ixretia.uddi.client.v2.struct.TModelDetail;
import org.ixretia.uddi.client.v2.struct.TModelInfoArrayListIterator;
import org.ixretia.uddi.client.v2.struct.TModelList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PublishingMethod;

/**
 *  This class takes care about preparing and persisting of WSDL Binding information
 *  into UDDI registry.
 *
 */
public class BindingTranslator extends WsdlTypeTranslator {

  /** com.idoox.debug.Category to log into */
  private static Category log = Category.getCategory("com.ixretia.uddi.wsdl2uddi.v2.util.BindingTranslator");//NOI18N

  /** UDDI Inquiry interface */
  private Inquire inquiry_portType;

  /** UDDI Publication interface */
  private Publish publication_portType;

  /** reference to BindingTranslator */
  private static BindingTranslator reference;

  /**
   *  BindingTranslator private constructor.
   *  Use the static reference getter.
   *
   *  @param inquiry_portType the Inquiry SOAP binding stub object
   *  @param publication_portType the Publication SOAP binding stub object
   *
   *  @see #getReference
   */
  private BindingTranslator(Inquire inquiry_portType, Publish publication_portType) {
    this.inquiry_portType = inquiry_portType;
    this.publication_portType = publication_portType;
  }

  /** Returns the reference to BindingTranslator
   *
   *  @param inquiry_portType UDDI Inquiry interface reference
   *  @param publication_portType UDDI Publication interface reference
   *
   *  @see #BindingTranslator
   */
  protected static synchronized BindingTranslator getReference(
      Inquire inquiry_portType, Publish publication_portType) {
    // Only the stubs from the first call are kept, so later calls get that instance even if they
    // pass other stubs; synchronized stops two threads from each building an instance.
    if (reference == null) {
      reference = new BindingTranslator(inquiry_portType, publication_portType);
    }

    return reference;
  }

  /**
   *  Looks up the binding tModels registered for the wsdl binding and adds them to the mapping.
   *
   *  @param wsdl2uddiMapping the mapping of WSDL object(s) to UDDI entities
   *  @param authInfo the optional authInfo to query the user's registered tModels
   *  @param wsdlBinding the wsdl binding
   *
   *  @see WsdlTypeHolder
   */
  protected void assign(WsdlTypeHolder wsdl2uddiMapping, String authInfo, Binding wsdlBinding) throws UDDIException {
    // A null binding config makes the four-argument form search by the wsdl:binding's own QName.
    assign(wsdl2uddiMapping, authInfo, wsdlBinding, null);
  }

  /**
   *  Looks up the binding tModels registered for the wsdl binding and adds them to the mapping.
   *
   *  @param wsdl2uddiMapping the mapping of WSDL object(s) to UDDI entities
   *  @param authInfo the optional authInfo to query the user's registered tModels
   *  @param wsdlBinding the wsdl binding
   *  @param binding the binding holder
   *
   *  @see WsdlTypeHolder
   */
  protected void assign(
      WsdlTypeHolder wsdl2uddiMapping, String authInfo, Binding wsdlBinding, org.ixretia.uddi.client.wsdl2uddi.v2.struct.Binding binding) throws UDDIException {
    try {
      Get_tModelDetail get_tModelDetail = null;

      // A user binding config is used only if it names a tModel or a tModel key; otherwise the
      // search falls back to the QName.
      if ((binding != null) && ((binding.getTModel() != null) || (binding.getTModelKey() != null))) {
        // Reaching this test means a tModel exists whenever the binding key is null. With no key
        // on either one, the key is searched for by the config's name and namespace plus the
        // tModel's category bag.
        if ((binding.getTModelKey() == null) && (binding.getTModel().getTModelKey() == null)) {
          //try to find the tModel key
          get_tModelDetail = createGet_tModelDetail(binding.getTModel().getCategoryBag(), binding.getName(), binding.getNamespace());
        } else {
          //prepare get_tModelDetail from the given tModel key
          get_tModelDetail = new Get_tModelDetail();
          get_tModelDetail.setGeneric("2.0");//NOI18N
          // The binding's own key wins over the tModel's key when both are set.
          get_tModelDetail.addTModelKey((binding.getTModelKey() != null) ? binding.getTModelKey() : binding.getTModel().getTModelKey());
        }
      } else {
        // For example, a binding with QName {urn:x}FooBinding searches for the name "FooBinding"
        // in namespace "urn:x".
        get_tModelDetail = createGet_tModelDetail(null, wsdlBinding.getQName().getLocalPart(), wsdlBinding.getQName().getNamespaceURI());
      }

      // The request is null when find_tModel gave no tModelInfo list; then the mapping is left
      // unchanged.
      if (get_tModelDetail != null) {
        TModelDetail tModelDetail = inquiry_portType.get_tModelDetail(get_tModelDetail);

        if (tModelDetail != null) {
          tModelDetail.normalize();

          // The array is sized to the number of returned tModels. i starts at -1 and is
          // incremented before each use, so the first tModel lands in slot 0.
          WsdlBindingHolder[] bindings = new WsdlBindingHolder[tModelDetail.getTModelArrayList().size()];
          TModelArrayListIterator iterator = tModelDetail.getTModelArrayList().tModelArrayListIterator();

          int i = -1;

          while (iterator.hasNext()) {
            i++;
            TModel bindingTModel = iterator.next();
            bindingTModel.normalize();

            WsdlBindingHolder binding2TModelMapping = new WsdlBindingHolder();
            binding2TModelMapping.setBindingTModel(bindingTModel);

            if (bindingTModel.getCategoryBag() != null) {
              KeyedReferenceArrayListIterator keyedReferenceArrayListIterator = bindingTModel.getCategoryBag().getKeyedReferenceArrayList().keyedReferenceArrayListIterator();

              while (keyedReferenceArrayListIterator.hasNext()) {
                KeyedReference keyedReference = keyedReferenceArrayListIterator.next();

                // Only a reference under the portType-reference tModel key sets the portType key;
                // if there are several, the last one wins.
                if (WsdlTModelConstants.WSDL_PORTTYPE_REFERENCE.getTModelKey().equals(keyedReference.getTModelKey())) {

                  binding2TModelMapping.setPortTypeTModelKey(keyedReference.getKeyValue());
                }
              }
            }

            bindings[i] = binding2TModelMapping;
          }

          // The holders go into the general binding mapping first, so that mergeTModels can remove
          // them from it and re-add them as an own mapping.
          wsdl2uddiMapping.addBindingMapping(wsdlBinding, bindings);

          //binding may be owned by this user, we need to merge this mapping
          RegisteredInfo registeredInfo = null;

          // Without authInfo, registeredInfo stays null and mergeTModels returns without changes.
          if (authInfo != null) {
            Get_registeredInfo getRegisteredInfo = new Get_registeredInfo();
            getRegisteredInfo.setAuthInfo(authInfo);
            getRegisteredInfo.setGeneric("2.0");//NOI18N
            registeredInfo = publication_portType.get_registeredInfo(getRegisteredInfo);
          }

          mergeTModels(wsdl2uddiMapping, wsdlBinding, tModelDetail, registeredInfo);
        }
      }
    } catch (InvalidParameterException ipe) {
      log.error("InvalidParameterException", ipe);//NOI18N
      // Only the log keeps the original exception; the thrown UDDIException carries just the code.
      throw new UDDIException(10500);
    }
  }

  private Get_tModelDetail createGet_tModelDetail(CategoryBag categoryBag, String name, String namespace) throws UDDIException {
    return createGet_tModelDetail(categoryBag, name, namespace, null);
  }

  /**
   * Lists the key of every tModel that find_tModel returns for the name and the standard binding
   * categories. It returns null when there is no tModelInfo list, and a request with zero keys
   * when the list is empty. A null portTypeTModelKey, which the three-argument form always passes,
   * leaves out the portType reference.
   */
  private Get_tModelDetail createGet_tModelDetail(CategoryBag categoryBag, String name, String namespace, String portTypeTModelKey) throws UDDIException {
    try {
      // A bag that is not null is changed in place, so a user tModel's own category bag gains the
      // standard references.
      if (categoryBag == null) {
        categoryBag = new CategoryBag();
      }

      Find_tModel findTModel = new Find_tModel();

      //add the standard binding categorization
      fillCategoryBag(categoryBag, namespace, portTypeTModelKey);

      findTModel.setCategoryBag(categoryBag);
      findTModel.setName(new Name(name));
      findTModel.setGeneric("2.0");//NOI18N

      TModelList tModelList = inquiry_portType.find_tModel(findTModel);
      Get_tModelDetail get_tModelDetail = null;

      if (tModelList != null) {
        TModelInfoArrayListIterator tModelInfoArrayListIterator = (tModelList.getTModelInfoArrayList() != null) ? tModelList.getTModelInfoArrayList().tModelInfoArrayListIterator() : null;
        if (tModelInfoArrayListIterator != null) {
          get_tModelDetail = new Get_tModelDetail();
          get_tModelDetail.setGeneric("2.0");//NOI18N

          while (tModelInfoArrayListIterator.hasNext()) {
            get_tModelDetail.addTModelKey(tModelInfoArrayListIterator.next().getTModelKey());
          }

          return get_tModelDetail;
        }
      }

      return get_tModelDetail;
    } catch (InvalidParameterException ipe) {
      log.error("InvalidParameterException", ipe);//NOI18N
      throw new UDDIException(10500);
    }
  }

  /**
   *  Translate WSDL definition or wsdl:binding element to UDDI appropriate format.
   *
   *  @param definition the wsdl definition
   *  @param wsdlBinding wsdl:binding element
   *  @param binding the private Binding holder holding information specified by user's binding publish config file
   *  @param portTypeTModelKey portType tModel key or null
   *  @return wsdl:binding element expressed using a TModel (UDDI 2.0)
   *
   *  @see TModel
   *  @see Binding
   */
  protected final TModel translate(Definition definition, Binding
  wsdlBinding, org.ixretia.uddi.client.wsdl2uddi.v2.struct.Binding
  binding, String portTypeTModelKey) throws UDDIException {
    // The branch depends on the binding config: create, reuse, any other method, or no usable
    // config at all.
    TModel tModel = null;

    try {
      if ((binding != null) && ((binding.getTModel() != null) || (binding.getTModelKey() != null))) {
        // create fills the name, categories and protocol references, but sets no overview doc or
        // descriptions here.
        if (PublishingMethod.create.equals(binding.getPublishingMethod())) {
          tModel = (binding.getTModel() == null) ? new TModel() : binding.getTModel();

          if (binding.getTModelKey() != null) {
            tModel.setTModelKey(binding.getTModelKey());
          }

          fillTModel(binding.getName(), binding.getNamespace(), tModel, portTypeTModelKey);
          translateExtensions(wsdlBinding, tModel);
        } else if (PublishingMethod.reuse.equals(binding.getPublishingMethod())) {
          tModel = (binding.getTModel() == null) ? new TModel() : binding.getTModel();

          if (binding.getTModelKey() != null) {
            tModel.setTModelKey(binding.getTModelKey());
          }
        } else {
          //use specified overviewDoc if exists, descriptions are taken from the documentation element
          tModel = (binding.getTModel() == null) ? new TModel() : binding.getTModel();

          if (binding.getTModelKey() != null) {
            tModel.setTModelKey(binding.getTModelKey());
          }

          fillTModel(binding.getName(), binding.getNamespace(), tModel, portTypeTModelKey);
          translateExtensions(wsdlBinding, tModel);
          tModel.setDescriptionArrayList(createDescriptions(Wsdl2uddiConstants.WSDL_BINDING, wsdlBinding.getDocumentationElement()));
        }
      } else {
        // With no usable config, a new tModel is built from the QName, with an overview doc made
        // from the definition.
        tModel = new TModel();
        fillTModel(wsdlBinding.getQName().getLocalPart(), wsdlBinding.getQName().getNamespaceURI(), tModel, portTypeTModelKey);
        translateExtensions(wsdlBinding, tModel);
        tModel.setOverviewDoc(createOverviewDoc(definition));
        tModel.setDescriptionArrayList(createDescriptions(Wsdl2uddiConstants.WSDL_BINDING, wsdlBinding.getDocumentationElement()));
      }

      // A missing key is set to an empty string, so the returned tModel never has a null key.
      if ((tModel != null) && (tModel.getTModelKey() == null)) {
        tModel.setTModelKey("");//NOI18N
      }

      return tModel;
    } catch (InvalidParameterException ipe) {
      log.error("InvalidParameterException", ipe);//NOI18N
      throw new UDDIException(10500);
    }
  }

  private void fillTModel(String name, String namespace, TModel tModel, String portTypeTModelKey) throws UDDIException {
    try {
      if (tModel == null) {
        tModel = new TModel();
      }

      // The name is replaced only when it is absent or differs; for example, an existing "A"
      // becomes "B" when name is "B".
      if ((tModel.getName() == null) || (tModel.getName().getValue() == null) || (!tModel.getName().getValue().equals(name))) {
        tModel.setName(new Name(name));
      }

      // A bag is created when needed, so that fillCategoryBag adds to the tModel's own bag.
      if (tModel.getCategoryBag() == null) {
        tModel.setCategoryBag(new CategoryBag());
      }

      CategoryBag categoryBag = tModel.getCategoryBag();

      fillCategoryBag(categoryBag, namespace, portTypeTModelKey);
    } catch (InvalidParameterException ipe) {
      log.error("InvalidParameterException", ipe);//NOI18N
      throw new UDDIException(10500);
    }
  }

  /**
   * Adds each standard reference only when the bag lacks one of that kind, so repeated calls add
   * no duplicates. An existing reference keeps its value: a bag that already has a namespace
   * reference ignores the namespace argument.
   */
  private void fillCategoryBag(CategoryBag categoryBag, String namespace, String portTypeTModelKey) throws UDDIException {
    try {
      if (categoryBag == null) {
        categoryBag = new CategoryBag();
      }

      //BEGIN categoryBag standard categorization
      if (!containsNamespaceCategory(categoryBag)) {
        KeyedReference keyedReference = KeyedReferenceFactory.getInstance(WsdlTModelConstants.XML_NAMESPACE);
        keyedReference.setKeyValue(namespace);
        categoryBag.addKeyedReference(keyedReference);
      }

      if (!containsWsdlEntityTypeCategory(categoryBag)) {
        KeyedReference keyedReference = KeyedReferenceFactory.getInstance(WsdlTModelConstants.WSDL_ENTITY_TYPE);
        // The entity type is always set to the binding key value, whatever the bag already held
        // for other kinds.
        keyedReference.setKeyValue(WsdlTModelConstants.KEY_VALUE_BINDING);
        categoryBag.addKeyedReference(keyedReference);
      }

      if (!containsWsdlSpecTaxonomy(categoryBag)) {
        // The specification reference gets its fixed key value from the factory, so no value is
        // set here.
        categoryBag.addKeyedReference(KeyedReferenceFactory.getInstance(WsdlTModelConstants.WSDL_SPECIFICATION));
      }

      // The portType reference is added only when a portType key is known.
      if ((portTypeTModelKey != null) && (!containsPortTypeReferenceCategory(categoryBag))) {
        KeyedReference wsdlKeyedReference = KeyedReferenceFactory.getInstance(WsdlTModelConstants.WSDL_PORTTYPE_REFERENCE);
        wsdlKeyedReference.setKeyValue(portTypeTModelKey);
        categoryBag.addKeyedReference(wsdlKeyedReference);
      }
      //END categoryBag standard categorization
    } catch (InvalidParameterException ipe) {
      log.error("InvalidParameterException", ipe);//NOI18N
      throw new UDDIException(10500);
    }
  }

  /**
   * Adds protocol and, for SOAP, transport references based on the binding's extensibility
   * elements. It throws UDDIException 10050 when the element list is null.
   */
  private void translateExtensions(Binding binding, TModel tModel) throws UDDIException {
    try {
      List list = binding.getExtensibilityElements();

      if (list == null) {
        throw new UDDIException(10050,
          Wsdl2uddiV2ResourceBundle.getString("ERROR_30002_Invalid_wsdl_P1", "wsdl:binding extensions"));//NOI18N
      }

      if (tModel.getCategoryBag() == null) {
        tModel.setCategoryBag(new CategoryBag());
      }

      CategoryBag categoryBag = tModel.getCategoryBag();

      for (int i = 0; i < list.size(); i++) {
        ExtensibilityElement
        extElement = (ExtensibilityElement) list.get(i);

        if (extElement instanceof SOAPBinding) {
          // Once a protocol reference exists, later elements add none, so the first SOAP or HTTP
          // binding element decides the protocol.
          if (!containsProtocolCategorization(tModel.getCategoryBag())) {
            // The factory presets this reference's value to the SOAP protocol key.
            categoryBag.addKeyedReference(KeyedReferenceFactory.getInstance(WsdlTModelConstants.PROTOCOL_CATEGORIZATION));

            SOAPBinding soapBinding = (SOAPBinding) extElement;
            // The transport reference, whose value is preset to the HTTP transport key, is added
            // only when the transport URI equals SOAP_TRANSPORT_URI.
            if (Wsdl2uddiConstants.SOAP_TRANSPORT_URI.equals(soapBinding.getTransportURI())) {
              KeyedReference keyedReference = KeyedReferenceFactory.getInstance(WsdlTModelConstants.TRANSPORT_CATEGORIZATION);
              categoryBag.addKeyedReference(keyedReference);
            }
          }
        }

        if (extElement instanceof HTTPBinding) {
          if (!containsProtocolCategorization(tModel.getCategoryBag())) {
            KeyedReference keyedReference = KeyedReferenceFactory.getInstance(WsdlTModelConstants.PROTOCOL_CATEGORIZATION);
            // This overwrites the factory's default SOAP protocol value with the HTTP protocol
            // key.
            keyedReference.setKeyValue(WsdlTModelConstants.HTTP_PROTOCOL.getTModelKey());
            categoryBag.addKeyedReference(keyedReference);
          }
        }
      }
    } catch (InvalidParameterException ipe) {
      log.error("InvalidParameterException", ipe);//NOI18N
      throw new UDDIException(10500);
    }
  }

  /**
   * Moves the binding's mapping to the own-binding mapping when any found tModel key appears among
   * the caller's registered tModels.
   */
  private void mergeTModels(WsdlTypeHolder wsdlTypeHolder, Binding wsdlBinding, TModelDetail tModelDetail, RegisteredInfo registeredInfo) {
    if (registeredInfo == null) {
      return;
    }

    TModelArrayListIterator iterator = tModelDetail.getTModelArrayList().tModelArrayListIterator();
    // The map is keyed by tModel key; if two tModels share a key, the later one replaces the
    // earlier.
    Map allTModels = new WeakHashMap(tModelDetail.getTModelArrayList().size());
    TModel tModel = null;

    while (iterator.hasNext()) {
      tModel = iterator.next();
      allTModels.put(tModel.getTModelKey(), tModel);
    }

    TModelInfoArrayListIterator tModelInfoArrayListIterator = (registeredInfo.getTModelInfoArrayList() != null) ? registeredInfo.getTModelInfoArrayList().tModelInfoArrayListIterator() : null;
    boolean found = false;

    if (tModelInfoArrayListIterator != null) {
      // The loop stops at the first registered key that matches a found tModel.
      while (tModelInfoArrayListIterator.hasNext() && !found) {
        tModel = (TModel) allTModels.get(tModelInfoArrayListIterator.next().getTModelKey());

        if (tModel != null) {
          found = true;
        }
      }
    }

    if (found) {
      // remove returns the holder array stored by assign, so the mapping is moved rather than
      // copied between the two maps.
      Object bindingMapping = wsdlTypeHolder.getBindingMapping().remove(wsdlBinding);
      wsdlTypeHolder.addOwnBindingMapping(wsdlBinding, (WsdlBindingHolder[]) bindingMapping);
    }
  }
}

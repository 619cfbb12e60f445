/*
 * Builds UDDI v2 structures from parts of a WSDL document and tests category bags for WSDL-related
 * keyed references. Subclasses call createOverviewDoc and createDescriptions to fill in publishing
 * data, and the contains helpers to learn whether a bag already carries a given reference. The
 * description builder either cuts the element's documentation text into length-limited English
 * descriptions or falls back to a fixed resource text chosen by the WSDL element type. All of the
 * contains helpers delegate to two private scans, and both treat a missing bag, list or iterator
 * as no match.
 */
package com.ixretia.uddi.wsdl2uddi.v2.util;

import com.idoox.debug.Category;
import com.ixretia.uddi.wsdl2uddi.v2.Wsdl2uddiConstants;

import javax.wsdl.Definition;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.Constants;
import org.ixretia.uddi.client.util.StringHelper;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.CategoryBag;
import org.ixretia.uddi.client.v2.struct.Description;
import org.ixretia.uddi.client.v2.struct.DescriptionArrayList;
import org.ixretia.uddi.client.v2.struct.KeyedReference;
import org.ixretia.uddi.client.v2.struct.KeyedReferenceArrayList;
import org.ixretia.uddi.client.v2.struct.KeyedReferenceArrayListIterator;
import org.ixretia.uddi.client.v2.struct.OverviewDoc;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public abstract class WsdlTypeTranslator {


   private static Category log = Category.getCategory("wsdl2uddi_v2." + WsdlTypeTranslator.class.getName());


   /**
    * Points the overview document at the WSDL definition's base URI so the entry refers back to
    * its source document; an InvalidParameterException from the setter is rethrown as
    * UDDIException.
    */
   protected OverviewDoc createOverviewDoc(Definition definition) throws UDDIException {

      try {
         OverviewDoc result = new OverviewDoc();
         result.setOverviewURL(definition.getDocumentBaseURI());

         return result;
      } catch (InvalidParameterException ipe) {
         throw new UDDIException(ipe);
      }
   }

   /**
    * Returns the documentation text when there is any, otherwise one default description for the
    * element type, or null for any type code not handled by the switch.
    */
   protected DescriptionArrayList createDescriptions(int wsdlElementType, Element descrElement) throws UDDIException {

      try {
         DescriptionArrayList descriptions = null;

         if (descrElement != null) {

            // Only a Text node as first child counts; if the documentation element starts with a
            // comment, a child element or nothing, the default description is used instead.
            Text documentationText = (descrElement.getFirstChild() instanceof Text) ? (Text)descrElement.getFirstChild() : null;
            String documentation = (documentationText == null) ? null : documentationText.getData();
            documentation = StringHelper.whitespaceCollapse(documentation);

            // Text that collapses to an empty string is treated like no documentation, so it also
            // falls back to the type default.
            if (documentation != null && documentation.length() > 0) {
               // The language is fixed to en here; no attribute of the documentation element is
               // read.
               descriptions = sliceDocumentation(documentation, "en");
               return descriptions;
            }
         }

         // Reached only when there is no usable documentation; unlisted type codes leave
         // descriptions null and the method returns null.
         switch (wsdlElementType) {
            case Wsdl2uddiConstants.WSDL_PORT_TYPE:
               descriptions = new DescriptionArrayList(new Description(Wsdl2uddiV2ResourceBundle.getString("TXT_wsdl_port_type")));
               break;
            case Wsdl2uddiConstants.WSDL_BINDING:
               descriptions = new DescriptionArrayList(new Description(Wsdl2uddiV2ResourceBundle.getString("TXT_wsdl_binding")));
               break;
            case Wsdl2uddiConstants.WSDL_SERVICE:
               descriptions = new DescriptionArrayList(new Description(Wsdl2uddiV2ResourceBundle.getString("TXT_wsdl_service")));
               break;
            case Wsdl2uddiConstants.WSDL_PORT:
               descriptions = new DescriptionArrayList(new Description(Wsdl2uddiV2ResourceBundle.getString("TXT_wsdl_port")));
               break;
         }

         return descriptions;

      } catch (InvalidParameterException ipe) {
         throw new UDDIException(ipe);
      }
   }

   /**
    * Splits documentation into consecutive chunks, each stored in order as a Description in the
    * given language. The chunk size shrinks as the counter grows because room is reserved for an
    * <nK></nK> tag pair whose length depends on K; the tags themselves are never added to the
    * stored text.
    */
   private DescriptionArrayList sliceDocumentation(String documentation, String lang) throws UDDIException {
      int len = documentation.length();
      int counter = 0;   // number for each description
      DescriptionArrayList descriptions = new DescriptionArrayList();

      for (int i = 0; i < len; i++, counter++) {
         String openTag = "<n" + counter + ">";
         String closeTag = "</n" + counter + ">";
         int openTagLen = openTag.length();
         int closeTagLen = closeTag.length();
         // Example: for counter 0 the tags "<n0>" and "</n0>" take 4 + 5 = 9 characters, so the
         // chunk is the description limit minus 9; for counter 10 they take 5 + 6 = 11.
         int descrLen = Constants.L_DESCRIPTION[0] - openTagLen - closeTagLen;
         // The last chunk is clipped to the characters left, so substring never reads past the end
         // of the text.
         if (i + descrLen > len) descrLen = len - i;

         // [openTag][description][closeTag]
         // i...i+descrLen

         String descriptionValue = documentation.substring(i, i + descrLen);

         try {
            Description descr = new Description(descriptionValue, lang);
            descriptions.add(descr);
         } catch (InvalidParameterException ipe) {
            throw new UDDIException(ipe);
         }

         // Together with the loop's i++ this moves i forward by exactly descrLen, so the next
         // chunk starts right after this one and counter rises once per chunk.
         i += descrLen - 1;
      }

      return descriptions;
   }

   /**
    * True when some reference has the WSDL specification tModel key, compared ignoring case, and
    * exactly the WSDL spec keyValue.
    */
   protected boolean containsWsdlSpecTaxonomy(CategoryBag categoryBag) throws UDDIException {
      return containsKeyedReference(categoryBag, WsdlTModelConstants.WSDL_SPECIFICATION.getTModelKey(), WsdlTModelConstants.KEY_VALUE_WSDL_SPEC);
   }

   /**
    * This and the following helpers up to the local-name one match by the constant's keyName and
    * tModel key, so any keyValue under that taxonomy counts.
    */
   protected boolean containsWsdlEntityTypeCategory(CategoryBag categoryBag) throws UDDIException {
      return containsKeyedReference(categoryBag, WsdlTModelConstants.WSDL_ENTITY_TYPE);
   }

   protected boolean containsNamespaceCategory(CategoryBag categoryBag) throws UDDIException {
      return containsKeyedReference(categoryBag, WsdlTModelConstants.XML_NAMESPACE);
   }

   protected boolean containsPortTypeReferenceCategory(CategoryBag categoryBag) throws UDDIException {
      return containsKeyedReference(categoryBag, WsdlTModelConstants.WSDL_PORTTYPE_REFERENCE);
   }

   protected boolean containsProtocolCategorization(CategoryBag categoryBag) throws UDDIException {
      return containsKeyedReference(categoryBag, WsdlTModelConstants.PROTOCOL_CATEGORIZATION);
   }

   protected boolean containsTransportCategorization(CategoryBag categoryBag) throws UDDIException {
      return containsKeyedReference(categoryBag, WsdlTModelConstants.TRANSPORT_CATEGORIZATION);
   }

   /**
    * Matches the XML local-name taxonomy with the given localName as the exact keyValue.
    */
   protected boolean containsLocalnameTaxonomy(CategoryBag categoryBag, String localName) throws UDDIException {
      return containsKeyedReference(categoryBag, WsdlTModelConstants.XML_LOCALNAME.getTModelKey(), localName);
   }

   /**
    * Linear scan that stops at the first reference whose keyName equals the constant's keyName
    * exactly and whose tModelKey equals the constant's key ignoring case.
    */
   private boolean containsKeyedReference(CategoryBag categoryBag, WsdlTModelConstants wtc) {

      if (categoryBag == null) {
         return false;
      }

      KeyedReferenceArrayList keyedRefs = categoryBag.getKeyedReferenceArrayList();
      boolean contains = false;

      if (keyedRefs == null) {
         return contains;
      }

      KeyedReferenceArrayListIterator it = keyedRefs.keyedReferenceArrayListIterator();

      if (it == null) {
         return contains;
      }

      while (it.hasNext()) {
         KeyedReference keyRef = it.next();
         // contains is reassigned on every pass; the break below keeps the first true value from
         // being overwritten by a later mismatch.
         contains = (wtc.getKeyName().equals(keyRef.getKeyName()) && wtc.getTModelKey().equalsIgnoreCase(keyRef.getTModelKey()));
         if (contains) {
            break;
         }
      }

      return contains;
   }

   /**
    * Same scan as above, but it matches the tModelKey ignoring case and the keyValue exactly, and
    * does not look at keyName.
    */
   private boolean containsKeyedReference(CategoryBag categoryBag,
                                          String tModelKey,
                                          String keyValue) {

      if (categoryBag == null) {
         return false;
      }

      KeyedReferenceArrayList keyedRefs = categoryBag.getKeyedReferenceArrayList();
      boolean contains = false;

      if (keyedRefs == null) {
         return contains;
      }

      KeyedReferenceArrayListIterator it = keyedRefs.keyedReferenceArrayListIterator();

      if (it == null) {
         return contains;
      }

      while (it.hasNext()) {
         KeyedReference keyRef = it.next();
         contains = (tModelKey.equalsIgnoreCase(keyRef.getTModelKey()) &&
            keyValue.equals(keyRef.getKeyValue()));
         if (contains) {
            break;
         }
      }

      return contains;
   }
}

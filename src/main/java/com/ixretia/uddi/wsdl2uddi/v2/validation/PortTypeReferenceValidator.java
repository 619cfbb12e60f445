/*
 * Checks, when a tModel is published, that each of its portTypeReference keyed references names an
 * existing tModel which is itself categorized as a WSDL portType. validate(TModel) picks out the
 * matching references and hands each to the private validate, which looks the referenced tModel up
 * through the shared Get backend obtained once in the static initializer. Failures are added to
 * the disposition report with code 20200 rather than thrown, so every reference in the bag gets
 * checked. Business entities and services pass through with no check.
 */
package com.ixretia.uddi.wsdl2uddi.v2.validation;

import com.idoox.debug.Category;
import com.ixretia.uddi.database.ApiManager;
import com.ixretia.uddi.database.DatabaseCoreException;
import com.ixretia.uddi.inquiry.v2.backend.Get;
import com.ixretia.uddi.publishing.v2.util.UDDIPublishingV2Bundle;
import com.ixretia.uddi.publishing.v2.validation.service.AbstractValidator;
import com.ixretia.uddi.wsdl2uddi.v2.util.WsdlTModelConstants;

import java.util.Iterator;

import org.idoox.util.RuntimeWrappedException;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.BusinessEntity;
import org.ixretia.uddi.client.v2.struct.BusinessService;
import org.ixretia.uddi.client.v2.struct.CategoryBag;
import org.ixretia.uddi.client.v2.struct.DispositionReport;
import org.ixretia.uddi.client.v2.struct.Get_tModelDetail;
import org.ixretia.uddi.client.v2.struct.KeyedReference;
import org.ixretia.uddi.client.v2.struct.KeyedReferenceArrayList;
import org.ixretia.uddi.client.v2.struct.KeyedReferenceArrayListIterator;
import org.ixretia.uddi.client.v2.struct.TModel;
import org.ixretia.uddi.client.v2.struct.TModelArrayListIterator;
import org.ixretia.uddi.client.v2.struct.TModelDetail;

/**
 * Validates keyedReferences of the portTypeReference taxonomy in tModel
 * category bags. The keyValue must be the key of a tModel categorized
 * as a WSDL <code>portType</code>.
 */
public class PortTypeReferenceValidator extends AbstractValidator {

   private static Category log = Category.getCategory("wsdl2uddi_v2." + PortTypeReferenceValidator.class.getName());

   /**
    * Inquiry backend shared by all instances; it is set once, during class initialization.
    */
   private static Get dbGet;

   static {
      // If the backend cannot be obtained, the failure is logged and rethrown unchecked, which
      // makes initialization of this class fail, so no instance can exist without dbGet.
      try {
         ApiManager manager = ApiManager.getApiManager();
         dbGet = (Get)manager.getApiInstance(Get.class.getName());
      } catch (DatabaseCoreException dbce) {
         String errorMsg = UDDIPublishingV2Bundle.getString("ERROR_27131_GetBackendNotFound");
         log.error(errorMsg, dbce);
         throw new RuntimeWrappedException(errorMsg, dbce);
      }
   }

   protected void validate(BusinessEntity businessEntity,
                           DispositionReport dr) throws UDDIException {

      // validation is made on tModels only - nothing to do here.
   }

   protected void validate(BusinessService businessService,
                           DispositionReport dr) throws UDDIException {

      // validation is made on tModels only - nothing to do here.
   }

   /**
    * Each reference whose tModelKey matches the portTypeReference taxonomy, compared ignoring
    * case, is checked on its own, so a bag with two bad references yields two results.
    */
   protected void validate(TModel tModel,
                           DispositionReport dr) throws UDDIException {

      CategoryBag cb = tModel.getCategoryBag();
      if (cb != null) {
         KeyedReferenceArrayList kras = cb.getKeyedReferenceArrayList();
         if (kras != null) {
            Iterator iter = kras.iterator();
            while (iter.hasNext()) {
               KeyedReference kr = (KeyedReference)iter.next();
               if (WsdlTModelConstants.WSDL_PORTTYPE_REFERENCE.getTModelKey().equalsIgnoreCase(kr.getTModelKey())) {
                  validate(kr, dr);
               }
            }
         }
      }
   }

   /**
    * The keyValue is treated as a tModel key. error starts true and is cleared only when a
    * returned tModel carries the entity-type taxonomy with the portType value, both compared
    * ignoring case; a UDDIException from the lookup is not caught here and reaches the caller.
    */
   private void validate(KeyedReference kr, DispositionReport dr) throws UDDIException {

      String tModelKey = kr.getKeyValue();

      boolean error = true;
      try {
         Get_tModelDetail get_tModelDetail = new Get_tModelDetail();
         get_tModelDetail.addTModelKey(tModelKey);
         TModelDetail tModelDetail = dbGet.get_tModelDetail(get_tModelDetail, null);

         // the referenced tModel must carry a portType category
         TModelArrayListIterator it = tModelDetail.getTModelArrayList().tModelArrayListIterator();
         TModel tModelVal = null;

         // The labeled break leaves both loops at the first match, so one portType categorization
         // on any returned tModel is enough.
         loop:
         while (it.hasNext()) {
            tModelVal = it.next();
            if (tModelVal.getCategoryBag() != null && tModelVal.getCategoryBag().getKeyedReferenceArrayList() != null) {
               KeyedReferenceArrayListIterator ktit = tModelVal.getCategoryBag().getKeyedReferenceArrayList().keyedReferenceArrayListIterator();
               while (ktit.hasNext()) {
                  KeyedReference krit = ktit.next();
                  if (WsdlTModelConstants.WSDL_ENTITY_TYPE.getTModelKey().equalsIgnoreCase(krit.getTModelKey())
                      && WsdlTModelConstants.KEY_VALUE_PORT_TYPE.equalsIgnoreCase(krit.getKeyValue())) {
                     error = false;
                     break loop;
                  }
               }
            }
         }

      } catch (InvalidParameterException ipe) {
         // An InvalidParameterException while building the request or reading its result counts as
         // an invalid keyValue.
         error = true;
      }

      // The message gets the key and the reference's XML as parameters; the method then returns
      // normally.
      if (error) {
         // Invalid value of ...KeyValue keyValue
         String[] params = new String[]{tModelKey, kr.toXML()};
         String errorMsg = UDDIPublishingV2Bundle.getString("ERROR_INVALID_VALUE_KeyValue", params);
         dr.addResult(createResult(20200, errorMsg));
      }
   }
}

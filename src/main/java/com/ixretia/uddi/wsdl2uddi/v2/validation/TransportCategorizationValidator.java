/*
 * Checks, when a tModel is published, that each transport-categorization keyed reference in its
 * category bag names a tModel that the registry lists under the transport value. validate(TModel)
 * filters the bag by the transport categorization key and hands each match to the private
 * validate, which queries the Find backend set up once in the static initializer. A key not found
 * among the results adds a 20200 result to the disposition report, and no exception is thrown, so
 * every reference is checked. The other entity kinds and publisher assertions are accepted with no
 * check.
 */
package com.ixretia.uddi.wsdl2uddi.v2.validation;

import com.idoox.debug.Category;
import com.ixretia.uddi.database.ApiManager;
import com.ixretia.uddi.database.DatabaseCoreException;
import com.ixretia.uddi.inquiry.v2.backend.Find;
import com.ixretia.uddi.publishing.v2.util.UDDIPublishingV2Bundle;
import com.ixretia.uddi.publishing.v2.validation.service.AbstractValidator;
import com.ixretia.uddi.wsdl2uddi.v2.util.WsdlTModelConstants;

import java.util.Iterator;

import org.idoox.util.RuntimeWrappedException;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.BindingTemplate;
import org.ixretia.uddi.client.v2.struct.BusinessEntity;
import org.ixretia.uddi.client.v2.struct.BusinessService;
import org.ixretia.uddi.client.v2.struct.CategoryBag;
import org.ixretia.uddi.client.v2.struct.DispositionReport;
import org.ixretia.uddi.client.v2.struct.Find_tModel;
import org.ixretia.uddi.client.v2.struct.KeyedReference;
import org.ixretia.uddi.client.v2.struct.KeyedReferenceArrayList;
import org.ixretia.uddi.client.v2.struct.PublisherAssertion;
import org.ixretia.uddi.client.v2.struct.TModel;
import org.ixretia.uddi.client.v2.struct.TModelInfo;
import org.ixretia.uddi.client.v2.struct.TModelInfoArrayListIterator;
import org.ixretia.uddi.client.v2.struct.TModelList;

/**
 * Validates keyedReferences of the transport categorization in tModel
 * category bags. The keyValue must be the key of a tModel categorized
 * as <code>transport</code>.
 */
public class TransportCategorizationValidator extends AbstractValidator {

   private static Category log = Category.getCategory("wsdl2uddi_v2." + TransportCategorizationValidator.class.getName());

   /**
    * Find backend shared by all instances; it is assigned only in the static initializer.
    */
   private static Find find;

   static {
      // Failure to get the backend is logged and turned into an unchecked exception, so the class
      // cannot be initialized without a working find.
      try {
         ApiManager manager = ApiManager.getApiManager();
         find = (Find)manager.getApiInstance(Find.class.getName());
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

   protected void validate(BindingTemplate bindingTemplate,
                           DispositionReport dr) throws UDDIException {
      // validation is made on tModels only - nothing to do here.
   }

   /**
    * Each reference filed under the transport categorization key, compared ignoring case, is
    * passed on to be checked, and each bad one adds its own result.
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

               if (WsdlTModelConstants.TRANSPORT_CATEGORIZATION.getTModelKey().equalsIgnoreCase(kr.getTModelKey())) {
                  validate(kr, dr);
               }
            }
         }
      }
   }

   /**
    * error starts true and is cleared only when the keyValue equals, ignoring case, the key of
    * some tModel the query returns; an empty or null result list leaves it set.
    */
   private void validate(KeyedReference kr, DispositionReport dr) throws UDDIException {

      String tModelKey = kr.getKeyValue();

      boolean error = true;


      try {
         // The lookup searches for tModels having the categorization tModel key with the transport
         // keyValue, and it runs once for each reference checked.
         CategoryBag cbVal = new CategoryBag();
         KeyedReference krVal = new KeyedReference();
         krVal.setTModelKey(WsdlTModelConstants.CATEGORIZATION_TMODELKEY);
         krVal.setKeyValue(WsdlTModelConstants.TRANSPORT_CATEGORIZATION_KEYVALUE);
         cbVal.addKeyedReference(krVal);

         Find_tModel ftm = new Find_tModel();
         // The generic attribute marks the request as a UDDI version 2 call, in line with the v2
         // structures used here.
         ftm.setGeneric("2.0");
         ftm.setCategoryBag(cbVal);
         TModelList tml = find.find_tModel(ftm,null);
         TModelInfoArrayListIterator it = null;

         if (tml.getTModelInfoArrayList() != null) {
            it = tml.getTModelInfoArrayList().tModelInfoArrayListIterator();
         }

         if (it != null) {
            loop:
            while (it.hasNext()) {
               TModelInfo info = it.next();
               if (tModelKey.equalsIgnoreCase(info.getTModelKey())) {
                  error = false;
                  // The first match ends the search; remaining entries are not read.
                  break loop;
               }
            }
         }

      } catch (InvalidParameterException ipe) {
         // An InvalidParameterException while building the query is reported as an invalid
         // keyValue; a UDDIException from find_tModel propagates to the caller.
         error = true;
      }

      // The message is filled with the key and the reference's XML, and checking continues with
      // the next reference.
      if (error) {
         // Invalid value of ...KeyValue keyValue
         String[] params = new String[]{tModelKey, kr.toXML()};
         String errorMsg = UDDIPublishingV2Bundle.getString("ERROR_INVALID_VALUE_KeyValue", params);
         dr.addResult(createResult(20200, errorMsg));
      }
   }

   protected void validate(PublisherAssertion publisherAssertion,
                           DispositionReport dr) throws UDDIException {
   }
}

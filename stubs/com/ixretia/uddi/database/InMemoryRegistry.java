/*
 * Stand-in for the UDDI v2 registry server: one in-memory store of tModels and businessServices
 * behind the inquiry and publishing APIs and the find and get backends. It starts holding the
 * canonical tModels of the UDDI WSDL technical note, and runs the registered validators on
 * every tModel it saves.
 */
package com.ixretia.uddi.database;

import com.ixretia.uddi.inquiry.v2.backend.Find;
import com.ixretia.uddi.inquiry.v2.backend.Get;
import com.ixretia.uddi.publishing.v2.validation.service.AbstractValidator;
import com.ixretia.uddi.wsdl2uddi.v2.util.WsdlTModelConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v2.Inquire;
import org.ixretia.uddi.client.v2.Publish;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.BindingDetail;
import org.ixretia.uddi.client.v2.struct.BindingTemplate;
import org.ixretia.uddi.client.v2.struct.BusinessInfo;
import org.ixretia.uddi.client.v2.struct.BusinessService;
import org.ixretia.uddi.client.v2.struct.CategoryBag;
import org.ixretia.uddi.client.v2.struct.Delete_service;
import org.ixretia.uddi.client.v2.struct.Delete_tModel;
import org.ixretia.uddi.client.v2.struct.Description;
import org.ixretia.uddi.client.v2.struct.DescriptionArrayList;
import org.ixretia.uddi.client.v2.struct.DispositionReport;
import org.ixretia.uddi.client.v2.struct.Find_binding;
import org.ixretia.uddi.client.v2.struct.Find_service;
import org.ixretia.uddi.client.v2.struct.Find_tModel;
import org.ixretia.uddi.client.v2.struct.Get_bindingDetail;
import org.ixretia.uddi.client.v2.struct.Get_registeredInfo;
import org.ixretia.uddi.client.v2.struct.Get_serviceDetail;
import org.ixretia.uddi.client.v2.struct.Get_tModelDetail;
import org.ixretia.uddi.client.v2.struct.KeyedReference;
import org.ixretia.uddi.client.v2.struct.Name;
import org.ixretia.uddi.client.v2.struct.RegisteredInfo;
import org.ixretia.uddi.client.v2.struct.Result;
import org.ixretia.uddi.client.v2.struct.Save_service;
import org.ixretia.uddi.client.v2.struct.Save_tModel;
import org.ixretia.uddi.client.v2.struct.ServiceDetail;
import org.ixretia.uddi.client.v2.struct.ServiceInfo;
import org.ixretia.uddi.client.v2.struct.ServiceList;
import org.ixretia.uddi.client.v2.struct.TModel;
import org.ixretia.uddi.client.v2.struct.TModelDetail;
import org.ixretia.uddi.client.v2.struct.TModelInfo;
import org.ixretia.uddi.client.v2.struct.TModelInstanceInfo;
import org.ixretia.uddi.client.v2.struct.TModelList;

public class InMemoryRegistry implements Inquire, Publish, Find, Get {

    /** E_invalidKeyPassed */
    private static final int E_INVALID_KEY_PASSED = 10210;

    private static InMemoryRegistry instance;

    /** Entities by their key in lower case; keys compare case-insensitively. */
    private final Map<String, TModel> tModels = new LinkedHashMap<>();
    private final Map<String, BusinessService> services = new LinkedHashMap<>();
    /** The authInfo that saved each entity, by its key in lower case. */
    private final Map<String, String> owners = new HashMap<>();

    private List<AbstractValidator> validators;

    public static synchronized InMemoryRegistry getInstance() {
        if (instance == null) {
            instance = new InMemoryRegistry();
        }
        return instance;
    }

    private InMemoryRegistry() {
        try {
            for (WsdlTModelConstants constant : WsdlTModelConstants.CANONICAL_TMODELS) {
                TModel tModel = new TModel();
                tModel.setTModelKey(constant.getTModelKey());
                tModel.setName(new Name(constant.getKeyName()));
                tModel.setDescriptionArrayList(new DescriptionArrayList(new Description(constant.getDescription())));
                String type = constant == WsdlTModelConstants.HTTP_TRANSPORT ? WsdlTModelConstants.TRANSPORT_CATEGORIZATION_KEYVALUE
                        : constant == WsdlTModelConstants.SOAP_PROTOCOL || constant == WsdlTModelConstants.HTTP_PROTOCOL
                        ? WsdlTModelConstants.PROTOCOL_CATEGORIZATION_KEYVALUE : null;
                if (type != null) {
                    KeyedReference keyedReference = new KeyedReference();
                    keyedReference.setTModelKey(WsdlTModelConstants.CATEGORIZATION_TMODELKEY);
                    keyedReference.setKeyValue(type);
                    tModel.setCategoryBag(new CategoryBag());
                    tModel.getCategoryBag().addKeyedReference(keyedReference);
                }
                tModels.put(key(tModel.getTModelKey()), tModel);
            }
        } catch (InvalidParameterException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- publishing ----

    public synchronized TModelDetail save_tModel(Save_tModel body) throws UDDIException {
        // Any authInfo, null included, is accepted without a check and only recorded as owner,
        // unlike a UDDI v2 registry, which rejects a publishing call whose authToken is missing or
        // not valid.
        try {
            List<TModel> saved = new ArrayList<>();
            for (TModel tModel : list(body.getTModelArrayList())) {
                tModel = copy(tModel);
                for (AbstractValidator validator : validators()) {
                    List<Result> results = validator.validateTModel(tModel).getResultArrayList();
                    if (results != null) {
                        throw new UDDIException(results.get(0).getErrno(), results.get(0).getErrInfo());
                    }
                }
                if (isEmpty(tModel.getTModelKey())) {
                    tModel.setTModelKey("uuid:" + UUID.randomUUID());
                }
                saved.add(tModel);
            }
            TModelDetail tModelDetail = new TModelDetail();
            for (TModel tModel : saved) {
                tModels.put(key(tModel.getTModelKey()), tModel);
                owners.put(key(tModel.getTModelKey()), body.getAuthInfo());
                tModelDetail.addTModel(copy(tModel));
            }
            return tModelDetail;
        } catch (InvalidParameterException e) {
            throw new UDDIException(e);
        }
    }

    public synchronized ServiceDetail save_service(Save_service body) throws UDDIException {
        try {
            ServiceDetail serviceDetail = new ServiceDetail();
            // The businessKey of each service is stored as given and checked against nothing,
            // unlike UDDI v2, which rejects a save_service naming a businessEntity the registry
            // does not hold.
            for (BusinessService service : list(body.getBusinessServiceArrayList())) {
                service = copy(service);
                if (isEmpty(service.getServiceKey())) {
                    service.setServiceKey(UUID.randomUUID().toString());
                }
                for (BindingTemplate bindingTemplate : list(service.getBindingTemplateArrayList())) {
                    if (isEmpty(bindingTemplate.getBindingKey())) {
                        bindingTemplate.setBindingKey(UUID.randomUUID().toString());
                    }
                    bindingTemplate.setServiceKey(service.getServiceKey());
                }
                services.put(key(service.getServiceKey()), service);
                owners.put(key(service.getServiceKey()), body.getAuthInfo());
                serviceDetail.addBusinessService(copy(service));
            }
            return serviceDetail;
        } catch (InvalidParameterException e) {
            throw new UDDIException(e);
        }
    }

    public synchronized DispositionReport delete_tModel(Delete_tModel body) {
        // A key that is not stored is skipped silently and a stored tModel is removed outright,
        // unlike UDDI v2, which reports E_invalidKeyPassed for an unknown key and only hides a
        // deleted tModel from find_tModel while get_tModelDetail still returns it.
        for (String tModelKey : list(body.getTModelKeyArrayList())) {
            tModels.remove(key(tModelKey));
            owners.remove(key(tModelKey));
        }
        return new DispositionReport();
    }

    public synchronized DispositionReport delete_service(Delete_service body) {
        // An unknown serviceKey is skipped without error and the caller is not checked against the
        // owner, unlike UDDI v2, which reports E_invalidKeyPassed or E_userMismatch.
        for (String serviceKey : list(body.getServiceKeyArrayList())) {
            services.remove(key(serviceKey));
            owners.remove(key(serviceKey));
        }
        return new DispositionReport();
    }

    public synchronized RegisteredInfo get_registeredInfo(Get_registeredInfo body) throws UDDIException {
        try {
            RegisteredInfo registeredInfo = new RegisteredInfo();
            for (TModel tModel : tModels.values()) {
                if (isOwner(body.getAuthInfo(), tModel.getTModelKey())) {
                    registeredInfo.addTModelInfo(tModelInfo(tModel));
                }
            }
            Map<String, BusinessInfo> businessInfos = new LinkedHashMap<>();
            for (BusinessService service : services.values()) {
                if (isOwner(body.getAuthInfo(), service.getServiceKey())) {
                    BusinessInfo businessInfo = businessInfos.get(service.getBusinessKey());
                    if (businessInfo == null) {
                        businessInfo = new BusinessInfo();
                        businessInfos.put(service.getBusinessKey(), businessInfo);
                        registeredInfo.addBusinessInfo(businessInfo);
                    }
                    businessInfo.addServiceInfo(serviceInfo(service));
                }
            }
            return registeredInfo;
        } catch (InvalidParameterException e) {
            throw new UDDIException(e);
        }
    }

    // ---- inquiry ----

    public synchronized TModelDetail get_tModelDetail(Get_tModelDetail body) throws UDDIException {
        try {
            TModelDetail tModelDetail = new TModelDetail();
            for (String tModelKey : list(body.getTModelKeyArrayList())) {
                tModelDetail.addTModel(copy(find(tModels, tModelKey)));
            }
            return tModelDetail;
        } catch (InvalidParameterException e) {
            throw new UDDIException(e);
        }
    }

    public synchronized ServiceDetail get_serviceDetail(Get_serviceDetail body) throws UDDIException {
        try {
            ServiceDetail serviceDetail = new ServiceDetail();
            for (String serviceKey : list(body.getServiceKeyArrayList())) {
                serviceDetail.addBusinessService(copy(find(services, serviceKey)));
            }
            return serviceDetail;
        } catch (InvalidParameterException e) {
            throw new UDDIException(e);
        }
    }

    public synchronized BindingDetail get_bindingDetail(Get_bindingDetail body) throws UDDIException {
        try {
            Map<String, BindingTemplate> bindingTemplates = new HashMap<>();
            for (BusinessService service : services.values()) {
                for (BindingTemplate bindingTemplate : list(service.getBindingTemplateArrayList())) {
                    bindingTemplates.put(key(bindingTemplate.getBindingKey()), bindingTemplate);
                }
            }
            BindingDetail bindingDetail = new BindingDetail();
            for (String bindingKey : list(body.getBindingKeyArrayList())) {
                bindingDetail.addBindingTemplate(copy(find(bindingTemplates, bindingKey)));
            }
            return bindingDetail;
        } catch (InvalidParameterException e) {
            throw new UDDIException(e);
        }
    }

    public synchronized TModelList find_tModel(Find_tModel body) throws UDDIException {
        try {
            TModelList tModelList = new TModelList();
            for (TModel tModel : tModels.values()) {
                if (matches(tModel.getName(), body.getName()) && matches(tModel.getCategoryBag(), body.getCategoryBag())) {
                    tModelList.addTModelInfo(tModelInfo(tModel));
                }
            }
            return tModelList;
        } catch (InvalidParameterException e) {
            throw new UDDIException(e);
        }
    }

    public synchronized ServiceList find_service(Find_service body) throws UDDIException {
        try {
            ServiceList serviceList = new ServiceList();
            for (BusinessService service : services.values()) {
                if (matchesAny(service.getNameArrayList(), body.getNameArrayList())
                        && matches(service.getCategoryBag(), body.getCategoryBag())) {
                    serviceList.addServiceInfo(serviceInfo(service));
                }
            }
            return serviceList;
        } catch (InvalidParameterException e) {
            throw new UDDIException(e);
        }
    }

    public synchronized BindingDetail find_binding(Find_binding body) throws UDDIException {
        try {
            BindingDetail bindingDetail = new BindingDetail();
            for (BusinessService service : services.values()) {
                // An empty serviceKey searches the bindings of every stored service, while UDDI v2
                // requires find_binding to name one service.
                if (isEmpty(body.getServiceKey()) || key(body.getServiceKey()).equals(key(service.getServiceKey()))) {
                    for (BindingTemplate bindingTemplate : list(service.getBindingTemplateArrayList())) {
                        if (references(bindingTemplate, body.getTModelKeyArrayList())) {
                            bindingDetail.addBindingTemplate(copy(bindingTemplate));
                        }
                    }
                }
            }
            return bindingDetail;
        } catch (InvalidParameterException e) {
            throw new UDDIException(e);
        }
    }

    // ---- backends ----

    public TModelList find_tModel(Find_tModel body, String userName) throws UDDIException {
        return find_tModel(body);
    }

    public TModelDetail get_tModelDetail(Get_tModelDetail body, String userName) throws UDDIException {
        return get_tModelDetail(body);
    }

    // ---- rules ----

    /** A name matches when it starts with the asked name, case-insensitively; no asked name matches all. */
    private static boolean matches(Name name, Name asked) {
        return asked == null || asked.getValue() == null
                || (name != null && name.getValue() != null && name.getValue().toLowerCase().startsWith(asked.getValue().toLowerCase()));
    }

    private static boolean matchesAny(List<Name> names, List<Name> asked) {
        if (asked == null) {
            return true;
        }
        for (Name askedName : asked) {
            for (Name name : list(names)) {
                if (matches(name, askedName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A categoryBag matches when it holds every asked keyedReference, by tModelKey and keyValue. */
    private static boolean matches(CategoryBag categoryBag, CategoryBag asked) {
        for (KeyedReference askedReference : list(asked == null ? null : asked.getKeyedReferenceArrayList())) {
            boolean found = false;
            for (KeyedReference keyedReference : list(categoryBag == null ? null : categoryBag.getKeyedReferenceArrayList())) {
                found |= key(askedReference.getTModelKey()).equals(key(keyedReference.getTModelKey()))
                        && String.valueOf(askedReference.getKeyValue()).equals(keyedReference.getKeyValue());
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** A bindingTemplate references the tModels when its tModelInstanceInfos name every one of them. */
    private static boolean references(BindingTemplate bindingTemplate, List<String> tModelKeys) {
        List<String> referenced = new ArrayList<>();
        for (TModelInstanceInfo tModelInstanceInfo : list(bindingTemplate.getTModelInstanceInfoArrayList())) {
            referenced.add(key(tModelInstanceInfo.getTModelKey()));
        }
        for (String tModelKey : list(tModelKeys)) {
            if (!referenced.contains(key(tModelKey))) {
                return false;
            }
        }
        return true;
    }

    private boolean isOwner(String authInfo, String entityKey) {
        return authInfo != null && authInfo.equals(owners.get(key(entityKey)));
    }

    private synchronized List<AbstractValidator> validators() {
        if (validators == null) {
            validators = new ArrayList<>();
            for (AbstractValidator validator : ServiceLoader.load(AbstractValidator.class)) {
                validators.add(validator);
            }
        }
        return validators;
    }

    // ---- helpers ----

    private static TModelInfo tModelInfo(TModel tModel) throws InvalidParameterException {
        TModelInfo tModelInfo = new TModelInfo();
        tModelInfo.setTModelKey(tModel.getTModelKey());
        return tModelInfo;
    }

    private static ServiceInfo serviceInfo(BusinessService service) throws InvalidParameterException {
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.setServiceKey(service.getServiceKey());
        return serviceInfo;
    }

    private static <T> T find(Map<String, T> entities, String entityKey) throws UDDIException {
        T entity = entities.get(key(entityKey));
        if (entity == null) {
            throw new UDDIException(E_INVALID_KEY_PASSED, "Invalid key passed: " + entityKey);
        }
        return entity;
    }

    private static String key(String entityKey) {
        return entityKey == null ? "" : entityKey.toLowerCase();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private static <T> List<T> list(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    /** A deep copy, so that what a caller does with a structure does not change the store. */
    private static <T extends Serializable> T copy(T structure) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ObjectOutputStream(bytes).writeObject(structure);
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

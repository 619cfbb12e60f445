package com.ixretia.uddi.wsdl2uddi.v2.util;

import com.idoox.debug.Category;
import com.idoox.wsdl.util.WSDLUtil;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlBindingHolder;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlServiceHolder;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlTypeHolder;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.BindingTemplate;
import org.ixretia.uddi.client.v2.struct.BindingTemplateArrayList;
import org.ixretia.uddi.client.v2.struct.BindingTemplateArrayListIterator;
import org.ixretia.uddi.client.v2.struct.TModel;
import org.ixretia.uddi.client.v2.struct.TModelArrayList;
import org.ixretia.uddi.client.v2.struct.TModelInstanceInfo;
import org.ixretia.uddi.client.v2.struct.TModelInstanceInfoArrayList;
import org.ixretia.uddi.client.v2.struct.TModelInstanceInfoArrayListIterator;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Wsdl;

/**
 * Internal class for holding wsdl2uddi.
 *
 */
abstract class WsdlApiNode {
    /**
     * Holds the WSDL maps filled by initDefinition and resolves which UDDI templates correspond to
     * each WSDL service, binding and port type. Each tier is walked in fixed priority order, and
     * matches are added to the given holder.
     */
    private static Category log = Category.getCategory("wsdl2uddi_api_v2." + WsdlApiNode.class.getName());

    /**
     * WSDL definition.
     */
    protected Definition definition;

    /**
     * WSDL services.
     */
    protected Map services;

    /**
     * WSDL bindings.
     */
    protected Map bindings;

    /**
     * WSDL port types.
     */
    protected Map portTypes;

    /**
     * Returns WSDL definition.
     *
     * @return WSDL definition
     */
    protected Definition getDefinition() {
        return definition;
    }

    /**
     * Returns services defined in WSDL.
     *
     * @return services defined in WSDL
     */
    protected Map getServices() {
        return services;
    }

    /**
     * Returns bindings defined in WSDL.
     *
     * @return bindings defined in WSDL
     */
    protected Map getBindings() {
        return bindings;
    }

    /**
     * Returns port types defined in WSDL.
     *
     * @return port types defined in WSDL
     */
    protected Map getPortTypes() {
        return portTypes;
    }

    /**
     * Resolves port type defined by qName from WSDL.
     *
     * @param qName port type qualified name
     * @return port type
     */
    protected PortType getPortType(QName qName) {
        // Requires initDefinition to have run first. Before that the map field is null and this
        // call fails. For a name not in the WSDL the result is null.
        return (PortType) getPortTypes().get(qName);
    }

    /**
     * Resolves binding defined by qName from WSDL.
     *
     * @param qName binding qualified name
     * @return binding
     */
    protected Binding getBinding(QName qName) {
        // Same precondition as getPortType: the binding map is null until initDefinition has run.
        return (Binding) getBindings().get(qName);
    }

    /**
     * Resolves service defined by qName from WSDL.
     *
     * @param qName WSDL service qualified name
     * @return WSDL service
     */
    protected Service getService(QName qName) {
        // Same precondition as getPortType: the service map is null until initDefinition has run.
        return (Service) getServices().get(qName);
    }

    /**
     * Creates WSDL definition from document. Stores WSDL services, bindings and port types.
     *
     * @param wsdl WSDL
     * @return WSDL definition
     * @throws UDDIException on error
     */
    protected synchronized Definition initDefinition(Wsdl wsdl) throws UDDIException {
        // Synchronized together with resolveWsdlMapping on the same instance, so a mapping
        // resolution never overlaps with the maps being replaced. The getters are not
        // synchronized.
        try {
            WSDLReader wsdlReader = WSDLFactory.newInstance().newWSDLReader();
            // Turns off the WSDL reader's progress output, which is printed by default.
            wsdlReader.setFeature("javax.wsdl.verbose", false);
            Definition definition;
            // Without inline content the document is fetched from the location. Otherwise the
            // inline content is parsed and the location serves only as its base URI for resolving
            // imports.
            if (wsdl.getAny() == null)
                definition = wsdlReader.readWSDL(wsdl.getWsdlLocation());
            else
                definition = wsdlReader.readWSDL(wsdl.getWsdlLocation(), wsdl.getAny());
            // The flattened maps include elements from imported definitions as well. They replace
            // any maps from an earlier call, and only after the document was read successfully.
            portTypes = WSDLUtil.flatGetPortTypes(definition);
            bindings = WSDLUtil.flatGetBindings(definition);
            services = WSDLUtil.flatGetServices(definition);
            return definition;
        } catch (WSDLException e) {
            // Any WSDL read failure is reported as an invalid location, with the reader's message
            // as the parameter.
            throw new UDDIException(Wsdl2uddiV2ResourceBundle.getString("ERROR_30017_Invalid_wsdl_location_P1", new String[]{e.getMessage()}));
        }
    }

    /**
     * Resolves relationships between WSDL and service, binding and port type UDDI templates.
     *
     * @param wsdl2uddiMapping holder for mapping
     * @param trackOwnBranch   if true map only own UDDI templates anyway map own and referenced
     *                         UDDI templates
     */
    protected synchronized void resolveWsdlMapping(WsdlTypeHolder wsdl2uddiMapping, boolean trackOwnBranch) {
        // trackOwnBranch decides only the service tier. Once an own map is chosen at any tier,
        // every lower tier is resolved through the own variants, so non-own binding and port type
        // maps are then ignored.
        if (!trackOwnBranch)
            resolveServiceMapping(wsdl2uddiMapping);
        else
            resolveOwnServiceMapping(wsdl2uddiMapping);
    }

    /**
     * Resolves service mapping. Resolving is based on mapping holder content and track own switch.
     *
     * @param wsdl2uddiMapping holder for mapping
     */
    private void resolveServiceMapping(WsdlTypeHolder wsdl2uddiMapping) {
        // Priority order: own unique, own duplicate, unique, duplicate. Only the first non-null
        // map is used; the rest are not consulted. With none present, resolution starts at the
        // binding tier with no service.
        if (wsdl2uddiMapping.getOwnServiceMapping() != null)
            resolveUniqueServices(wsdl2uddiMapping, wsdl2uddiMapping.getOwnServiceMapping(), true);
        else if (wsdl2uddiMapping.getDuplicateOwnServiceMapping() != null)
            resolveDuplicateServices(wsdl2uddiMapping, wsdl2uddiMapping.getDuplicateOwnServiceMapping(), true);
        else if (wsdl2uddiMapping.getServiceMapping() != null)
            resolveUniqueServices(wsdl2uddiMapping, wsdl2uddiMapping.getServiceMapping(), false);
        else if (wsdl2uddiMapping.getDuplicateServiceMapping() != null)
            resolveDuplicateServices(wsdl2uddiMapping, wsdl2uddiMapping.getDuplicateServiceMapping(), false);
        else
            resolveBindingMapping(null, wsdl2uddiMapping, null);
    }

    /**
     * Resolves service mapping in scope of own UDDI templates.
     *
     * @param wsdl2uddiMapping holder for mapping
     */
    private void resolveOwnServiceMapping(WsdlTypeHolder wsdl2uddiMapping) {
        // Own-only variant: the non-own service maps are never consulted here.
        if (wsdl2uddiMapping.getOwnServiceMapping() != null)
            resolveUniqueServices(wsdl2uddiMapping, wsdl2uddiMapping.getOwnServiceMapping(), true);
        else if (wsdl2uddiMapping.getDuplicateOwnServiceMapping() != null)
            resolveDuplicateServices(wsdl2uddiMapping, wsdl2uddiMapping.getDuplicateOwnServiceMapping(), true);
        else
            resolveBindingMapping(null, wsdl2uddiMapping, null);
    }

    /**
     * Resolves unique services.
     *
     * @param wsdl2uddiMapping holder for mapping
     * @param serviceMapping   mappings stored in map
     * @param trackOwnBranch   if true map only own UDDI templates anyway map own and referenced
     *                         UDDI templates
     */
    private void resolveUniqueServices(WsdlTypeHolder wsdl2uddiMapping, Map serviceMapping, boolean trackOwnBranch) {
        // The null branch falls through to the binding tier without a service, choosing the own or
        // general variant by trackOwnBranch.
        if (serviceMapping != null) {
            Set set = serviceMapping.keySet();
            Object key = null;
            Object member = null;
            Iterator iterator = set.iterator();
            Service service;
            WsdlServiceHolder[] service2bs;
            for (; iterator.hasNext(); )
                if (!trackOwnBranch) {
                    key = iterator.next();
                    member = serviceMapping.get(key);
                    service2bs = (WsdlServiceHolder[]) member;
                    service = (Service) key;
                    // A unique mapping uses only the first holder of each array; the array is
                    // expected to have at least one element.
                    resolveBindingMapping(service, wsdl2uddiMapping, service2bs[0]);
                } else {
                    key = iterator.next();
                    member = serviceMapping.get(key);
                    service2bs = (WsdlServiceHolder[]) member;
                    service = (Service) key;
                    resolveOwnBindingMapping(service, wsdl2uddiMapping, service2bs[0]);
                }

        } else if (!trackOwnBranch)
            resolveBindingMapping(null, wsdl2uddiMapping, null);
        else
            resolveOwnBindingMapping(null, wsdl2uddiMapping, null);
    }

    /**
     * Resolves duplicate services.
     *
     * @param wsdl2uddiMapping holder for mapping
     * @param serviceMapping   mappings stored in map
     * @param trackOwnBranch   if true map only own UDDI templates anyway map own and referenced
     *                         UDDI templates
     */
    private void resolveDuplicateServices(WsdlTypeHolder wsdl2uddiMapping, Map serviceMapping, boolean trackOwnBranch) {
        // Callers pass only a non-null duplicate map; there is no null check here.
        Set set = serviceMapping.keySet();
        Object key = null;
        Object member = null;
        Iterator iterator = set.iterator();
        Service service;
        WsdlServiceHolder service2bs[];
        // Every holder of a duplicate entry is resolved separately, so one WSDL service can be
        // added several times, once per matching holder.
        for (; iterator.hasNext(); ) {
            key = iterator.next();
            member = serviceMapping.get(key);
            service2bs = (WsdlServiceHolder[]) member;
            int i = 0;
            for (; i < service2bs.length; i++) {
                service = (Service) key;
                if (!trackOwnBranch) {
                    resolveBindingMapping(service, wsdl2uddiMapping, service2bs[i]);
                } else {
                    resolveOwnBindingMapping(service, wsdl2uddiMapping, service2bs[i]);
                }
            }
        }
    }

    /**
     * Resolves binding template mappings for service given by WSDL Service definition.
     *
     * @param service        WSDL service
     * @param wsdl2uddiMapping holder for mapping
     * @param serviceMapping mappings stored in map
     */
    private void resolveBindingMapping(Service service, WsdlTypeHolder wsdl2uddiMapping, WsdlServiceHolder serviceMapping) {
        Map bindingMapping = null;
        // Same priority order as the service tier. An own map found here switches the port type
        // tier to own maps only.
        if ((bindingMapping = wsdl2uddiMapping.getOwnBindingMapping()) != null)
            resolveUniqueBindingMapping(service,
                    wsdl2uddiMapping,
                    serviceMapping,
                    bindingMapping,
                    true);
        else if ((bindingMapping = wsdl2uddiMapping.getDuplicateOwnBindingMapping()) != null)
            resolveDuplicateBindingMapping(service,
                    wsdl2uddiMapping,
                    serviceMapping,
                    bindingMapping,
                    true);
        else if ((bindingMapping = wsdl2uddiMapping.getBindingMapping()) != null)
            resolveUniqueBindingMapping(service,
                    wsdl2uddiMapping,
                    serviceMapping,
                    bindingMapping,
                    false);
        else if ((bindingMapping = wsdl2uddiMapping.getDuplicateBindingMapping()) != null)
            resolveDuplicateBindingMapping(service,
                    wsdl2uddiMapping,
                    serviceMapping,
                    bindingMapping,
                    false);
        else
            resolvePortTypeMapping(service, wsdl2uddiMapping, serviceMapping, null, null);
    }

    /**
     * Resolves binding template mappings for service given by WSDL Service definition in scope of
     * own UDDI templates.
     *
     * @param service        WSDL service
     * @param wsdl2uddiMapping holder for mapping
     * @param serviceMapping mappings stored in map
     */
    private void resolveOwnBindingMapping(Service service, WsdlTypeHolder wsdl2uddiMapping, WsdlServiceHolder serviceMapping) {
        // Own-only variant: non-own binding maps are skipped even when present.
        if (wsdl2uddiMapping.getOwnBindingMapping() != null)
            resolveUniqueBindingMapping(service,
                    wsdl2uddiMapping,
                    serviceMapping,
                    wsdl2uddiMapping.getOwnBindingMapping(),
                    true);
        else if (wsdl2uddiMapping.getDuplicateOwnBindingMapping() != null)
            resolveDuplicateBindingMapping(service,
                    wsdl2uddiMapping,
                    serviceMapping,
                    wsdl2uddiMapping.getDuplicateOwnBindingMapping(),
                    true);
        else
            resolvePortTypeMapping(service, wsdl2uddiMapping, serviceMapping, null, null);
    }

    /**
     * Resolves unique binding template mappings for given service.
     *
     * @param service        WSDL service
     * @param wsdl2uddiMapping holder for mapping
     * @param serviceMapping mapping for service
     * @param bindingMapping mappings stored in map
     * @param trackOwnBranch if true map only own UDDI templates anyway map own and
     *                       referenced UDDI templates
     */
    private void resolveUniqueBindingMapping(Service service, WsdlTypeHolder wsdl2uddiMapping, WsdlServiceHolder serviceMapping, Map bindingMapping, boolean trackOwnBranch) {
        // Callers pass only a non-null map; the binding keys are WSDL Binding objects, not QNames.
        Set set = bindingMapping.keySet();
        Object key = null;
        Object member = null;
        Iterator iterator = set.iterator();
        Binding binding;
        WsdlBindingHolder binding2TM[];
        for (; iterator.hasNext(); )
            if (!trackOwnBranch) {
                key = iterator.next();
                member = bindingMapping.get(key);
                binding2TM = (WsdlBindingHolder[]) member;
                binding = (Binding) key;
                // Only the first holder of each binding entry is used, as in the unique service
                // case.
                resolvePortTypeMapping(service, wsdl2uddiMapping, serviceMapping, binding, binding2TM[0]);
            } else {
                key = iterator.next();
                member = bindingMapping.get(key);
                binding2TM = (WsdlBindingHolder[]) member;
                binding = (Binding) key;
                resolveOwnPortTypeMapping(service, wsdl2uddiMapping, serviceMapping, binding, binding2TM[0]);
            }

    }

    /**
     * Resolves duplicate binding template mappings for given service.
     *
     * @param service        WSDL service
     * @param wsdl2uddiMapping holder for mapping
     * @param serviceMapping mapping for service
     * @param bindingMapping mappings stored in map
     * @param trackOwnBranch if true map only own UDDI templates anyway map own and
     *                       referenced UDDI templates
     */
    private void resolveDuplicateBindingMapping(Service service, WsdlTypeHolder wsdl2uddiMapping, WsdlServiceHolder serviceMapping, Map bindingMapping, boolean trackOwnBranch) {
        // The null branch carries the service holder down without a binding, so the service can
        // still be matched against port types.
        if (bindingMapping != null) {
            Set set = bindingMapping.keySet();
            Object key = null;
            Object member = null;
            Iterator iterator = set.iterator();
            Binding binding;
            WsdlBindingHolder binding2TM[];
            for (; iterator.hasNext(); ) {
                key = iterator.next();
                member = bindingMapping.get(key);
                binding2TM = (WsdlBindingHolder[]) member;
                int i = 0;
                // Each holder of the duplicate binding entry is resolved on its own and can add
                // the same binding more than once.
                for (; i < binding2TM.length; i++)
                    if (!trackOwnBranch) {
                        binding = (Binding) key;
                        resolvePortTypeMapping(service, wsdl2uddiMapping, serviceMapping, binding, binding2TM[i]);
                    } else {
                        binding = (Binding) key;
                        resolveOwnPortTypeMapping(service, wsdl2uddiMapping, serviceMapping, binding, binding2TM[i]);
                    }

            }

        } else if (!trackOwnBranch)
            resolvePortTypeMapping(service, wsdl2uddiMapping, serviceMapping, null, null);
        else
            resolveOwnPortTypeMapping(service, wsdl2uddiMapping, serviceMapping, null, null);
    }

    /**
     * Resolves port type template mappings for given service.
     *
     * @param wsdlService    WSDL service
     * @param wsdl2uddiMapping holder for mapping
     * @param serviceMapping mapping for service
     * @param binding        WSDL binding
     * @param bindingMapping mappings for binding
     */
    private void resolvePortTypeMapping(Service wsdlService, WsdlTypeHolder wsdl2uddiMapping, WsdlServiceHolder serviceMapping, Binding binding, WsdlBindingHolder bindingMapping) {
        Map portTypeMapping = null;
        // Same four-level priority order as the service and binding tiers.
        if ((portTypeMapping = wsdl2uddiMapping.getOwnPortTypeMapping()) != null)
            resolveUniquePortTypeMapping(wsdlService, wsdl2uddiMapping, serviceMapping, binding, bindingMapping, portTypeMapping);
        else if ((portTypeMapping = wsdl2uddiMapping.getDuplicateOwnPortTypeMapping()) != null)
            resolveDuplicatePortTypeMapping(wsdlService, wsdl2uddiMapping, serviceMapping, binding, bindingMapping, portTypeMapping);
        else if ((portTypeMapping = wsdl2uddiMapping.getPortTypeMapping()) != null)
            resolveUniquePortTypeMapping(wsdlService, wsdl2uddiMapping, serviceMapping, binding, bindingMapping, portTypeMapping);
        else if ((portTypeMapping = wsdl2uddiMapping.getDuplicatePortTypeMapping()) != null)
            resolveDuplicatePortTypeMapping(wsdlService, wsdl2uddiMapping, serviceMapping, binding, bindingMapping, portTypeMapping);
        else {
            // With no port type map at all, the service and binding are recorded without any port
            // type check. The null holders passed from upper fallbacks are skipped here.
            if (serviceMapping != null)
                wsdl2uddiMapping.addServiceForMapping(wsdlService, serviceMapping);
            if (bindingMapping != null)
                wsdl2uddiMapping.addBindingForMapping(binding, bindingMapping);
        }
    }

    /**
     * Resolves port type template mappings for given service in scope of own UDDI templates.
     *
     * @param wsdlService    WSDL service
     * @param wsdl2uddiMapping holder for mapping
     * @param serviceMapping mapping for service
     * @param binding        WSDL binding
     * @param bindingMapping mappings for binding
     */
    private void resolveOwnPortTypeMapping(Service wsdlService, WsdlTypeHolder wsdl2uddiMapping, WsdlServiceHolder serviceMapping, Binding binding, WsdlBindingHolder bindingMapping) {
        Map portTypeMapping = null;
        if ((portTypeMapping = wsdl2uddiMapping.getOwnPortTypeMapping()) != null)
            resolveUniquePortTypeMapping(wsdlService, wsdl2uddiMapping, serviceMapping, binding, bindingMapping, portTypeMapping);
        else if ((portTypeMapping = wsdl2uddiMapping.getDuplicateOwnPortTypeMapping()) != null)
            resolveDuplicatePortTypeMapping(wsdlService, wsdl2uddiMapping, serviceMapping, binding, bindingMapping, portTypeMapping);
        else {
            // Same unchecked fallback as the non-own variant, reached when neither own port type
            // map exists.
            if (serviceMapping != null)
                wsdl2uddiMapping.addServiceForMapping(wsdlService, serviceMapping);
            if (bindingMapping != null)
                wsdl2uddiMapping.addBindingForMapping(binding, bindingMapping);
        }
    }

    /**
     * Resolves unique port type template mappings for given service.
     *
     * @param wsdlService    WSDL service
     * @param wsdl2uddiMapping holder for mapping
     * @param serviceMapping mapping for service
     * @param wsdlBinding    WSDL binding
     * @param bindingMapping mappings for binding
     * @param portTypes      mappings for port type
     */
    private void resolveUniquePortTypeMapping(Service wsdlService, WsdlTypeHolder wsdl2uddiMapping, WsdlServiceHolder serviceMapping, Binding wsdlBinding, WsdlBindingHolder bindingMapping, Map portTypes) {
        Set set = portTypes.keySet();
        Object key = null;
        Object member = null;
        Iterator iterator = set.iterator();
        PortType portType;
        TModelArrayList tModels;
        for (; iterator.hasNext(); ) {
            key = iterator.next();
            member = portTypes.get(key);
            tModels = (TModelArrayList) member;
            portType = (PortType) key;
            // Only the first tModel of each port type entry is tested. Service and binding are
            // added only when it corresponds, once per matching port type.
            if (isCorrespondingPortTypeTModel(serviceMapping, bindingMapping, tModels.get(0))) {
                if (serviceMapping != null)
                    wsdl2uddiMapping.addServiceForMapping(wsdlService, serviceMapping);
                if (bindingMapping != null)
                    wsdl2uddiMapping.addBindingForMapping(wsdlBinding, bindingMapping);
                wsdl2uddiMapping.addPortTypeForMapping(portType, tModels.get(0));
            }
        }
    }

    /**
     * Resolves duplicate port type template mappings for given service.
     *
     * @param wsdlService    WSDL service
     * @param wsdl2uddiMapping holder for mapping
     * @param serviceMapping mapping for service
     * @param wsdlBinding    WSDL binding
     * @param bindingMapping mappings for binding
     * @param portTypes      mappings for port type
     */
    private void resolveDuplicatePortTypeMapping(Service wsdlService, WsdlTypeHolder wsdl2uddiMapping, WsdlServiceHolder serviceMapping, Binding wsdlBinding, WsdlBindingHolder bindingMapping, Map portTypes) {
        Set set = portTypes.keySet();
        Object key = null;
        Object member = null;
        Iterator iterator = set.iterator();
        PortType portType;
        for (; iterator.hasNext(); ) {
            key = iterator.next();
            member = portTypes.get(key);
            // Port types without a tModel list are skipped instead of failing the cast.
            if (member != null) {
                TModelArrayList tModels = (TModelArrayList) member;
                int i = 0;
                // Every tModel of the entry is tested; each match adds the port type again with
                // that tModel.
                for (; i < tModels.size(); i++) {
                    portType = (PortType) key;
                    if (isCorrespondingPortTypeTModel(serviceMapping, bindingMapping, tModels.get(i))) {
                        if (serviceMapping != null)
                            wsdl2uddiMapping.addServiceForMapping(wsdlService, serviceMapping);
                        if (bindingMapping != null)
                            wsdl2uddiMapping.addBindingForMapping(wsdlBinding, bindingMapping);
                        wsdl2uddiMapping.addPortTypeForMapping(portType, tModels.get(i));
                    }
                }

            }
        }
    }

    /**
     * Examine if given port type tModel corresponds with port type tModelKey of binding.
     *
     * @param serviceMapping  mapping for service
     * @param bindingMapping  mapping for binding
     * @param portTypeTModel  mapping for port type
     */
    private boolean isCorrespondingPortTypeTModel(WsdlServiceHolder serviceMapping, WsdlBindingHolder bindingMapping, TModel portTypeTModel) {
        // Three cases. If the service holder has a port mapping, the result depends only on the
        // ports' binding templates. If there is no service holder but there is a binding holder,
        // the tModel key is compared directly with the binding's port type key. In every other
        // case the answer is true: both holders null, or a service holder with no port mapping.
        boolean flag = false, found = false;
        // Ports with no binding template list are skipped rather than treated as a mismatch.
        if (serviceMapping != null && serviceMapping.getPortMapping() != null) {
            Set portSet = serviceMapping.getPortMapping().keySet();
            Port wsdlPort = null;
            Iterator iterator = portSet.iterator();
            while (iterator.hasNext()) {
                wsdlPort = (Port) iterator.next();
                BindingTemplateArrayList bindingTemplateArrayList = (BindingTemplateArrayList) serviceMapping.getPortMapping().get(wsdlPort);
                if (bindingTemplateArrayList != null) {
                    BindingTemplateArrayListIterator	btIterator = bindingTemplateArrayList.bindingTemplateArrayListIterator();

                    while (btIterator.hasNext()) {
                        BindingTemplate bindingTemplate = btIterator.next();
                        if (bindingTemplate != null) {
                            flag = isCorrespondingPortTypeTModel(bindingMapping,
                                    bindingTemplate.getTModelInstanceInfoArrayList(),
                                    portTypeTModel.getTModelKey());
                        }
                        if (flag) {
                            // Side effect: the first matching binding template of each port is
                            // recorded under the port's local name. A port can therefore gain an
                            // entry even when the caller goes on to record nothing else.
                            serviceMapping.addPortForMapping(wsdlPort.getName(), bindingTemplate);
                            break;
                        }
                    }
                    if (flag)
                        found = true;
                }
            }
            // True when at least one port had a matching template; ports without a match do not
            // make the result false.
            return found;
        } else if (serviceMapping == null && bindingMapping != null) {
            // Requires the port type tModel to have a key; the comparison is a case-sensitive
            // String equality.
            flag = portTypeTModel.getTModelKey().equals(bindingMapping.getPortTypeTModelKey());
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Examine TModelInstanceInfo of binding template for corresponding port type tModel key. If it
     * exists check binding portTypeTModelKey and return true if match.
     *
     * @param bindingMapping           mapping for binding
     * @param tModelInstanceInfoArrayList tModel instance info array list
     * @param portTypeTModel       mapping for port type
     */
    private boolean isCorrespondingPortTypeTModel(WsdlBindingHolder bindingMapping, TModelInstanceInfoArrayList tModelInstanceInfoArrayList, String portTypeTModel) {
        // A binding template without tModel instance infos never corresponds.
        TModelInstanceInfoArrayListIterator iterator = tModelInstanceInfoArrayList == null ? null : tModelInstanceInfoArrayList.tModelInstanceInfoArrayListIterator();
        if (iterator == null)
            return false;
        TModelInstanceInfo tModelInstanceInfo = null;
        boolean flag = false;
        while (iterator.hasNext())  {
            tModelInstanceInfo = iterator.next();
            // An instance info counts only when it references the port type tModel itself. With a
            // binding port type key set, that key must also equal the same value. Example: port
            // type key "A" and binding key "A" match; with binding key "B", no entry can match.
            if (!tModelInstanceInfo.getTModelKey().equals(portTypeTModel))
                continue;
            // Without a binding holder or its port type key, the port type reference alone is
            // enough.
            if (bindingMapping == null || bindingMapping.getPortTypeTModelKey() == null) {
                flag = true;
                break;
            }
            if (!tModelInstanceInfo.getTModelKey().equals(bindingMapping.getPortTypeTModelKey())) {
                continue;
            } else {
                flag = true;
                break;
            }
        }
        return flag;
    }
}

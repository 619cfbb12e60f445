/*
 * Turns each WSDL port of a service into a UDDI bindingTemplate and links ports to
 * bindingTemplates already published for the service. One shared instance comes from getReference.
 * assign walks the service's ports and, for each one, collects the business service's
 * bindingTemplates whose tModelInstanceInfo carries the port name as instanceParms, then stores
 * them in the service holder. translate builds or reuses a bindingTemplate according to the
 * configured port and its publishing method. When it fills a template, it writes two
 * tModelInstanceInfos carrying the port name, which is the same marker assign later matches on,
 * and it derives the access point from the port's first extensibility element.
 */
package com.ixretia.uddi.wsdl2uddi.v2.util;

import com.idoox.debug.Category;
import com.ixretia.uddi.wsdl2uddi.v2.Wsdl2uddiConstants;
import com.ixretia.uddi.wsdl2uddi.v2.struct.WsdlServiceHolder;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.http.HTTPAddress;
import javax.wsdl.extensions.http.HTTPBinding;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.AccessPoint;
import org.ixretia.uddi.client.v2.struct.BindingTemplate;
import org.ixretia.uddi.client.v2.struct.BindingTemplateArrayList;
import org.ixretia.uddi.client.v2.struct.BindingTemplateArrayListIterator;
import org.ixretia.uddi.client.v2.struct.BusinessService;
import org.ixretia.uddi.client.v2.struct.InstanceDetails;
import org.ixretia.uddi.client.v2.struct.TModelInstanceInfo;
import org.ixretia.uddi.client.v2.struct.TModelInstanceInfoArrayListIterator;
import org.ixretia.uddi.client.v2.struct.URLType;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PublishingMethod;

public class PortTranslator extends WsdlTypeTranslator {

    private static Category log =
            Category.getCategory("com.ixretia.uddi.wsdl2uddi.v2.util.PortTranslator");

    /**
     * Lazily created instance handed out by getReference; the class has no instance fields, so
     * every caller shares the same stateless object.
     */
    private static PortTranslator reference;
//-------------------------- prepare -----------------------------------------------------------------------------

    private PortTranslator () {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances; every later call returns
     * the object made by the first.
     */
    protected static synchronized PortTranslator getReference () {
        if (reference == null) {
            reference = new PortTranslator();
        }
        return reference;
    }
//-------------------------- assign references -------------------------------------------------------------------

    /**
     * Assigns physical references with service published in UDDI.
     *
     * @param wsdlService represents WSDL service;
     * @param serviceMapping holder for mapped UDDI and WSDL data types
     * @throws UDDIException is thrown if method can not finish succesfuly
     */
    protected void assign (Service wsdlService, WsdlServiceHolder serviceMapping)
            throws UDDIException {

        // Every port of the WSDL service is visited, in the order of the values of the map
        // returned by getPorts.
        Map ports = wsdlService.getPorts();
        Collection wsdlPorts = ports.values();
        Iterator iterport = wsdlPorts.iterator();

        while (iterport.hasNext()) {

            Port wsdlPort = (Port)iterport.next();
            // The port is recorded even when no template matches; the value passed is then null.
            serviceMapping.addPortMapping (wsdlPort, getBindingTemplates (serviceMapping.getBusinessService(), wsdlPort.getName()));
        }
    }

    /**
     * Returns the bindingTemplates of the service that stand for the wsdl:port: those whose
     * instanceParms name the port, or null when there are none.
     */
    private BindingTemplateArrayList getBindingTemplates (BusinessService businessService, String portName) {
        // Stays null until a first match, so a port with no published template yields null rather
        // than an empty list.
        BindingTemplateArrayList bindingTemplates = null;
        // A service without a bindingTemplate list leaves the iterator null, so the loop below
        // never runs and null is returned.
        BindingTemplateArrayListIterator iterator = businessService.getBindingTemplateArrayList() == null ? null :
                businessService.getBindingTemplateArrayList().bindingTemplateArrayListIterator();

        while (iterator != null && iterator.hasNext()) {
            BindingTemplate bindingTemplate = iterator.next();
            TModelInstanceInfoArrayListIterator infos = bindingTemplate.getTModelInstanceInfoArrayList() == null ? null :
                    bindingTemplate.getTModelInstanceInfoArrayList().tModelInstanceInfoArrayListIterator();

            while (infos != null && infos.hasNext()) {
                InstanceDetails instanceDetails = infos.next().getInstanceDetails();

                // Matches the marker written by fillTModelInstanceInfoArrayList, whose shared
                // instanceDetails hold the port name; the comparison is exact and case-sensitive,
                // and infos without instanceDetails are skipped.
                if (instanceDetails != null && portName.equals(instanceDetails.getInstanceParms())) {
                    if (bindingTemplates == null)
                        bindingTemplates = new BindingTemplateArrayList();
                    bindingTemplates.add(bindingTemplate);
                    // Stops at the first matching info, so a template that names the port on
                    // several infos (translate writes two) is added only once.
                    break;
                }
            }
        }
        return bindingTemplates;
    }
//-------------------------- translate ---------------------------------------------------------------------------

    protected final BindingTemplate translate (Service wsdlService, Port wsdlPort,
                                               String portTypeTModel, String bindingTModel,
                                               org.ixretia.uddi.client.wsdl2uddi.v2.struct.Port port)
            throws UDDIException {
        // Chooses one of four paths from the configured port: none, create, reuse or any other
        // method. The first, second and fourth write the WSDL port's instance infos, access point
        // and documentation into the template, while reuse does not.
        try {
            BindingTemplate bindingTemplate = null;

            // No configuration, or configuration naming neither a template nor a key: a fresh
            // template is built entirely from the WSDL port.
            if (port == null || (port.getBindingTemplate() == null && port.getBindingKey() == null)) {

                bindingTemplate = new BindingTemplate();
                fillTModelInstanceInfoArrayList (bindingTemplate, wsdlPort, bindingTModel,
                        portTypeTModel);
                bindingTemplate.setAccessPoint (createAccessPoint (wsdlPort));
                bindingTemplate.setDescriptionArrayList(
                        createDescriptions (Wsdl2uddiConstants.WSDL_PORT,
                                            wsdlPort.getDocumentationElement()));
            }

            else if (PublishingMethod.create.equals (port.getPublishingMethod())) {

                // create: starts from the configured template if there is one, otherwise from a
                // new one, then overwrites its instance infos, access point and descriptions from
                // the WSDL port.
                bindingTemplate = port.getBindingTemplate() == null ? new BindingTemplate() :
                        port.getBindingTemplate();

                // A configured key wins over any key already held by the configured template.
                if (port.getBindingKey() != null)
                    bindingTemplate.setBindingKey(port.getBindingKey());

                fillTModelInstanceInfoArrayList (bindingTemplate, wsdlPort, bindingTModel,
                        portTypeTModel);
                bindingTemplate.setAccessPoint (createAccessPoint (wsdlPort));
                bindingTemplate.setDescriptionArrayList(
                        createDescriptions (Wsdl2uddiConstants.WSDL_PORT,
                                            wsdlPort.getDocumentationElement()));
            }

            else if (PublishingMethod.reuse.equals (port.getPublishingMethod())) {

                // reuse: the configured template is returned with only its key applied, so its
                // instance infos, access point and descriptions stay as configured.
                bindingTemplate = port.getBindingTemplate() == null ? new BindingTemplate() :
                        port.getBindingTemplate();

                if (port.getBindingKey() != null)
                    bindingTemplate.setBindingKey(port.getBindingKey());
            }

            else {

                // Any other publishing method, including a null one, is handled exactly like
                // create.
                bindingTemplate = port.getBindingTemplate() == null ? new BindingTemplate() :
                        port.getBindingTemplate();

                if (port.getBindingKey() != null)
                    bindingTemplate.setBindingKey(port.getBindingKey());

                fillTModelInstanceInfoArrayList (bindingTemplate, wsdlPort, bindingTModel,
                        portTypeTModel);
                bindingTemplate.setAccessPoint (createAccessPoint (wsdlPort));
                bindingTemplate.setDescriptionArrayList(
                        createDescriptions (Wsdl2uddiConstants.WSDL_PORT,
                                            wsdlPort.getDocumentationElement()));
            }

            // Ensures the returned template never has a null binding key; a template without a key
            // gets an empty string.
            if (bindingTemplate != null && bindingTemplate.getBindingKey() == null)
                bindingTemplate.setBindingKey("");

            return bindingTemplate;
        }

        catch (InvalidParameterException ex) {
            // InvalidParameterException from the UDDI structures is wrapped, so callers see only
            // UDDIException.
            throw new UDDIException (ex);
        }
    }
//-------------------------- createAccessPoint -------------------------------------------------------------------

    private AccessPoint createAccessPoint (Port port) throws UDDIException {
        // A new AccessPoint on each call; translateAddressExtensions sets its value and URL type
        // from the port's extensibility elements.
        AccessPoint accessPoint = new AccessPoint();
        translateAddressExtensions (port, accessPoint);
        return accessPoint;
    }
//-------------------------- translateAddressExtensions ----------------------------------------------------------

    private void translateAddressExtensions (Port port, AccessPoint accessPoint)
            throws UDDIException {

        // Declared outside the loop so the check after it can tell whether any element was read.
        ExtensibilityElement element = null;
        boolean found = false;
        List elements = port.getExtensibilityElements();
        Iterator it = elements.iterator();

        // Every branch sets found, so only the first extensibility element is examined, whatever
        // its kind.
        while (!found && it.hasNext()) {

            element = (ExtensibilityElement)it.next();

            if (element instanceof SOAPAddress) {
                translateSOAPAddress ((SOAPAddress)element, accessPoint);
                // For SOAP, the URL type comes from the port's binding, not from the address
                // element.
                translateSOAPTransport(port.getBinding(), accessPoint);
                found = true;
            }

            else if (element instanceof HTTPAddress) {
                translateHTTPAddress ((HTTPAddress)element, accessPoint);
                translateHTTPTransport (accessPoint);
                found = true;
            }

            else {
                // A first element that is neither a SOAP nor an HTTP address gives an empty access
                // point value and the URL type other.
                translateOtherAddress (element, accessPoint);
                translateOtherTransport (accessPoint);
                found = true;
            }
        }

        // Reached only when the port has no extensibility elements, because reading the first one
        // always sets both element and found.
        if (element == null || (!found)) {

            throw new UDDIException (10050,
                    Wsdl2uddiV2ResourceBundle.getString("ERROR_30002_Invalid_wsdl_P1", "address extension"));
        }
    }
//-------------------------- translateSOAPAddress ----------------------------------------------------------------

    private void translateSOAPAddress (SOAPAddress addressElement,
                                       AccessPoint accessPoint) throws UDDIException {
        try {
            // The soap:address location URI is copied verbatim as the access point value.
            accessPoint.setValue (addressElement.getLocationURI());
        }

        catch (InvalidParameterException ex) {
            throw new UDDIException (ex);
        }
    }
//-------------------------- translateHTTPAddress ----------------------------------------------------------------

    private void translateHTTPAddress (HTTPAddress httpAddress, AccessPoint accessPoint)
            throws UDDIException {
        try {
            // As in the SOAP case, the http:address location URI becomes the access point value.
            accessPoint.setValue (httpAddress.getLocationURI());
        }

        catch (InvalidParameterException ex) {
            throw new UDDIException (ex);
        }
    }
//-------------------------- translateOtherAddress-------------------------------------------------------------------

    private void translateOtherAddress (ExtensibilityElement addressExtension,
                                        AccessPoint accessPoint) throws UDDIException {
        try {
            // The element's content is not read; the value is set to an empty string.
            accessPoint.setValue("");
        }

        catch (InvalidParameterException ex) {
            throw new UDDIException (ex);
        }
    }
//-------------------------- translateSOAPTransport --------------------------------------------------------------

    private void translateSOAPTransport (Binding binding, AccessPoint accessPoint)
            throws UDDIException {

        try {
            List elements = binding.getExtensibilityElements();
            Iterator iterator = elements.iterator();

            ExtensibilityElement element = null;

            // Only the binding's first extensibility element decides the URL type; if the binding
            // has none, this method sets no URL type.
            if (iterator.hasNext()) {

                element = (ExtensibilityElement)iterator.next();

                // A soap:binding element refines the type from its transport URI; an http:binding
                // gives http, and anything else gives other.
                if (element instanceof SOAPBinding)
                    resolveURLType (accessPoint, (SOAPBinding)element);

                else if (element instanceof HTTPBinding) {
                    accessPoint.setURLType (URLType.http);
                }

                else {
                    accessPoint.setURLType (URLType.other);
                }
            }
        }

        catch (InvalidParameterException ex) {
            throw new UDDIException (ex);
        }
    }
//-------------------------- resolveURLType ----------------------------------------------------------------------

    private void resolveURLType (AccessPoint accessPoint, SOAPBinding soapBinding)
            throws UDDIException {

        try {
            // Order matters here. fax and ftp are case-sensitive prefix matches and are tested
            // first; the rest are whole-string matches that ignore case. A transport URI equal to
            // URLType.http's value or to the SOAP transport constant maps to http, and an
            // unmatched URI maps to other.
            if (soapBinding.getTransportURI().startsWith(URLType.fax.getValue()))
                accessPoint.setURLType (URLType.fax);

            else if (soapBinding.getTransportURI().startsWith(URLType.ftp.getValue()))
                accessPoint.setURLType (URLType.ftp);

            else if (soapBinding.getTransportURI().equalsIgnoreCase (URLType.http.getValue())
                     || soapBinding.getTransportURI().equalsIgnoreCase (Wsdl2uddiConstants.SOAP_TRANSPORT_URI))
                accessPoint.setURLType (URLType.http);

            else if (soapBinding.getTransportURI().equalsIgnoreCase(URLType.https.getValue()))
                accessPoint.setURLType (URLType.https);

            else if (soapBinding.getTransportURI().equalsIgnoreCase(URLType.mailto.getValue()))
                accessPoint.setURLType (URLType.mailto);

            else if (soapBinding.getTransportURI().equalsIgnoreCase(URLType.phone.getValue()))
                accessPoint.setURLType (URLType.phone);

            else accessPoint.setURLType (URLType.other);
        }

        catch (InvalidParameterException ex) {
            throw new UDDIException (ex);
        }
    }
//-------------------------- translateHTTPTransport --------------------------------------------------------------

    private void translateHTTPTransport (AccessPoint accessPoint) throws UDDIException {
        try {
            // HTTP addresses always get URL type http, without looking at the binding.
            accessPoint.setURLType (URLType.http);
        }

        catch (InvalidParameterException ex) {
            throw new UDDIException (ex);
        }
    }
//-------------------------- translateOtherTransport -------------------------------------------------------------

    private void translateOtherTransport (AccessPoint accessPoint) throws UDDIException {
        try {
            accessPoint.setURLType (URLType.other);
        }

        catch (InvalidParameterException ex) {
            throw new UDDIException (ex);
        }
    }
//-------------------------- fillTModelInstanceInfoArrayList -----------------------------------------------------

    private final void fillTModelInstanceInfoArrayList (BindingTemplate bindingTemplate,
                                                        Port wsdlPort, String bindingTModel,
                                                        String portTypeTModel)
            throws UDDIException {

        try {
            // A single InstanceDetails, holding the port name as instanceParms, is shared by both
            // infos; getBindingTemplates finds templates by this name.
            InstanceDetails instanceDetails =  new InstanceDetails();
            instanceDetails.setInstanceParms(wsdlPort.getName());
            // Drops any infos already on the template before the two below are added.
            bindingTemplate.setTModelInstanceInfoArrayList(null);

            TModelInstanceInfo tModelInstanceInfo = new TModelInstanceInfo();
            // The first info points at the binding tModel and the second at the portType tModel,
            // using the keys passed into translate.
            tModelInstanceInfo.setTModelKey(bindingTModel);
            tModelInstanceInfo.setInstanceDetails(instanceDetails);
            bindingTemplate.addTModelInstanceInfo(tModelInstanceInfo);

            tModelInstanceInfo = new TModelInstanceInfo();
            tModelInstanceInfo.setTModelKey(portTypeTModel);
            tModelInstanceInfo.setInstanceDetails(instanceDetails);
            bindingTemplate.addTModelInstanceInfo(tModelInstanceInfo);
        }

        catch (InvalidParameterException ex) {
            throw new UDDIException (ex);
        }
    }
}

/*
 * JUnit tests that drive the module through its server entry, Wsdl2uddiApiImpl, and check the
 * results through the registry's own inquiry and publication interfaces. Most tests publish
 * echo.wsdl as AUTH with business key echo-business, then read back tModels, businessServices and
 * service infos; one test also publishes echo-reverse.wsdl as OTHER_AUTH. The @After method
 * unpublishes both documents for their publishers, so each test starts without them. Helpers at
 * the end build requests and pull keys, category values and access points out of results, and fail
 * the test when an expected item is missing.
 */
package com.ixretia.uddi.wsdl2uddi.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixretia.uddi.inquiry.v2.InquiryApiImplCore;
import com.ixretia.uddi.publishing.v2.PublishingApiImplCore;
import com.ixretia.uddi.wsdl2uddi.v2.util.KeyedReferenceFactory;
import com.ixretia.uddi.wsdl2uddi.v2.util.WsdlTModelConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ixretia.uddi.client.v2.Inquire;
import org.ixretia.uddi.client.v2.Publish;
import org.ixretia.uddi.client.v2.UDDIException;
import org.ixretia.uddi.client.v2.struct.BindingTemplate;
import org.ixretia.uddi.client.v2.struct.BusinessEntity;
import org.ixretia.uddi.client.v2.struct.BusinessService;
import org.ixretia.uddi.client.v2.struct.CategoryBag;
import org.ixretia.uddi.client.v2.struct.Find_binding;
import org.ixretia.uddi.client.v2.struct.Find_service;
import org.ixretia.uddi.client.v2.struct.Find_tModel;
import org.ixretia.uddi.client.v2.struct.Get_serviceDetail;
import org.ixretia.uddi.client.v2.struct.Get_tModelDetail;
import org.ixretia.uddi.client.v2.struct.KeyedReference;
import org.ixretia.uddi.client.v2.struct.Name;
import org.ixretia.uddi.client.v2.struct.Save_tModel;
import org.ixretia.uddi.client.v2.struct.TModel;
import org.ixretia.uddi.client.wsdl2uddi.v2.Wsdl2uddiApi;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Binding;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.BindingArrayList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Find_wsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Get_wsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Port;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortType;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.PortTypeArrayList;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Publish_wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Service;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Unpublish_wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.Wsdl;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlDetail;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlMapping;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlServiceInfo;
import org.ixretia.uddi.client.wsdl2uddi.v2.struct.WsdlServiceInfos;
import org.junit.After;
import org.junit.Test;

/**
 * The jobs of the module through the server entry, as the registry calls it, on echo.wsdl:
 * one portType, a SOAP and an HTTP binding, one service with a port for each binding.
 */
public class Wsdl2uddiApiImplTest {

    /**
     * Used as authInfo; having two distinct values lets one test publish as a publisher that does
     * not own the echo entities.
     */
    private static final String AUTH = "publisher";
    private static final String OTHER_AUTH = "another publisher";
    private static final String NS = "urn:example:echo";
    /**
     * Resolved from the test classpath; if the resource is missing, getResource returns null and
     * class initialisation fails on toString.
     */
    private static final String LOCATION = Wsdl2uddiApiImplTest.class.getResource("/echo.wsdl").toString();
    private static final String REVERSE_LOCATION = Wsdl2uddiApiImplTest.class.getResource("/echo-reverse.wsdl").toString();
    private static final String SOAP_ADDRESS = "http://localhost:8080/echo/soap";
    private static final String HTTP_ADDRESS = "http://localhost:8080/echo/http";

    private final Wsdl2uddiApi api = Wsdl2uddiApiImpl.getApiInstance();
    private final Inquire inquiry = InquiryApiImplCore.getApiInstance();
    private final Publish publication = PublishingApiImplCore.getApiInstance();

    /**
     * Unpublishes by location with an empty mapping for each publisher, whether or not the test
     * published that document, so entities left by one test cannot change the keys or counts
     * another test checks.
     */
    @After
    public void unpublishWhatTheTestPublished() throws Exception {
        Unpublish_wsdl unpublish = new Unpublish_wsdl();
        unpublish.setAuthInfo(AUTH);
        unpublish.setWsdlDetail(detail(LOCATION, new WsdlMapping()));
        api.unpublish_wsdl(unpublish);
        // The same request object is reused, with only authInfo and the detail changed for the
        // second document.
        unpublish.setAuthInfo(OTHER_AUTH);
        unpublish.setWsdlDetail(detail(REVERSE_LOCATION, new WsdlMapping()));
        api.unpublish_wsdl(unpublish);
    }

    @Test
    public void publishSavesPortTypeAndBindingTModelsAndTheServiceWithABindingTemplatePerPort() throws Exception {
        WsdlMapping mapping = publish(api).getWsdlMapping();

        // List.of with one value requires exactly one namespace, one portType entity type and one
        // wsdlSpec reference, so a missing or duplicated reference fails.
        String portTypeKey = mapping.getPortTypeArrayList().get(0).getTModelKey();
        CategoryBag portType = tModel(portTypeKey).getCategoryBag();
        assertEquals(List.of(NS), values(portType, WsdlTModelConstants.XML_NAMESPACE));
        assertEquals(List.of("portType"), values(portType, WsdlTModelConstants.WSDL_ENTITY_TYPE));
        assertEquals(List.of("wsdlSpec"), values(portType, WsdlTModelConstants.WSDL_SPECIFICATION));

        CategoryBag soap = tModel(binding(mapping, "EchoSoap").getTModelKey()).getCategoryBag();
        CategoryBag http = tModel(binding(mapping, "EchoHttp").getTModelKey()).getCategoryBag();
        // Both binding tModels must be typed as bindings and point back to the single portType
        // tModel by its key.
        for (CategoryBag binding : Arrays.asList(soap, http)) {
            assertEquals(List.of("binding"), values(binding, WsdlTModelConstants.WSDL_ENTITY_TYPE));
            assertEquals(List.of(portTypeKey), values(binding, WsdlTModelConstants.WSDL_PORTTYPE_REFERENCE));
        }
        // The SOAP binding is checked for both protocol and transport; the HTTP binding is checked
        // for protocol only.
        assertEquals(List.of(WsdlTModelConstants.SOAP_PROTOCOL.getTModelKey()), values(soap, WsdlTModelConstants.PROTOCOL_CATEGORIZATION));
        assertEquals(List.of(WsdlTModelConstants.HTTP_TRANSPORT.getTModelKey()), values(soap, WsdlTModelConstants.TRANSPORT_CATEGORIZATION));
        assertEquals(List.of(WsdlTModelConstants.HTTP_PROTOCOL.getTModelKey()), values(http, WsdlTModelConstants.PROTOCOL_CATEGORIZATION));

        // The mapping that publish returns carries the keys the registry assigned, so they are
        // used to fetch what was saved.
        Service service = mapping.getServiceArrayList().get(0);
        BusinessService businessService = businessService(service.getServiceKey());
        assertEquals("EchoService", businessService.getNameArrayList().get(0).getValue());
        assertEquals(List.of("service"), values(businessService.getCategoryBag(), WsdlTModelConstants.WSDL_ENTITY_TYPE));
        // Maps bindingKey to address, so each port's returned bindingKey must be the key of the
        // bindingTemplate that holds that port's address; Map equality ignores order.
        assertEquals(Map.of(port(service, "EchoSoapPort").getBindingKey(), SOAP_ADDRESS, port(service, "EchoHttpPort").getBindingKey(), HTTP_ADDRESS),
                accessPoints(businessService));
        for (BindingTemplate bindingTemplate : businessService.getBindingTemplateArrayList()) {
            // Both access points, SOAP and HTTP, must carry urlType http; the access point's XML
            // serves as the failure message.
            assertTrue(bindingTemplate.getAccessPoint().toXML(), bindingTemplate.getAccessPoint().toXML().contains("urlType=\"http\""));
        }
    }

    @Test
    public void unpublishDeletesThePublishersServicesAndTModelsAndReturnsTheirKeys() throws Exception {
        // Unpublishing with an empty mapping must find the entities from the location and
        // publisher alone, and report the same keys that publish returned, in the order keys()
        // builds.
        WsdlMapping published = publish(api).getWsdlMapping();

        Unpublish_wsdl unpublish = new Unpublish_wsdl();
        unpublish.setAuthInfo(AUTH);
        unpublish.setWsdlDetail(detail(LOCATION, new WsdlMapping()));
        WsdlMapping unpublished = api.unpublish_wsdl(unpublish).getWsdlMapping();

        assertEquals(keys(published), keys(unpublished));
        // Fetching the deleted service or portType tModel must now fail with the registry's errno
        // for that case.
        assertEquals(10210, error(() -> businessService(published.getServiceArrayList().get(0).getServiceKey())).getErrno());
        assertEquals(10210, error(() -> tModel(published.getPortTypeArrayList().get(0).getTModelKey())).getErrno());
        Get_wsdlServiceInfo get = new Get_wsdlServiceInfo();
        get.setWsdl(wsdl(LOCATION));
        // After unpublish, a get by location yields a null list rather than an error, unlike the
        // get by an unused tModel key in the bad-input test.
        assertNull(api.get_wsdlServiceInfo(get).getWsdlServiceInfoArrayList());
    }

    @Test
    public void publishAgainBySamePublisherUpdatesItsOwnEntities() throws Exception {
        // A second publish by the same publisher must update in place: the keys are identical,
        // there is one EchoPortType tModel, two bindingTemplates with two tModelInstanceInfos
        // each, and one protocol reference on the HTTP binding.
        WsdlMapping first = publish(api).getWsdlMapping();
        WsdlMapping again = publish(api).getWsdlMapping();

        assertEquals(keys(first), keys(again));
        Find_tModel findPortType = new Find_tModel();
        findPortType.setName(new Name("EchoPortType"));
        // find_tModel searches by name across all publishers, so a copy saved by the second
        // publish would make the size 2.
        assertEquals(1, inquiry.find_tModel(findPortType).getTModelInfoArrayList().size());
        BusinessService businessService = businessService(again.getServiceArrayList().get(0).getServiceKey());
        assertEquals(2, businessService.getBindingTemplateArrayList().size());
        for (BindingTemplate bindingTemplate : businessService.getBindingTemplateArrayList()) {
            assertEquals(2, bindingTemplate.getTModelInstanceInfoArrayList().size());
        }
        CategoryBag http = tModel(binding(again, "EchoHttp").getTModelKey()).getCategoryBag();
        assertEquals(1, values(http, WsdlTModelConstants.PROTOCOL_CATEGORIZATION).size());
    }

    @Test
    public void publishByAnotherPublisherMapsTheTModelsFoundAndSavesTheRestUnderTheirOwnKeys() throws Exception {
        WsdlMapping echo = publish(api).getWsdlMapping();
        // The other publisher's mapping names EchoPortType and EchoSoap, which AUTH has already
        // published, plus the new ReversePortType and ReverseSoap.
        WsdlMapping mapping = mapping();
        mapping.setPortTypeArrayList(new PortTypeArrayList());
        mapping.getPortTypeArrayList().add(portType("EchoPortType"));
        mapping.getPortTypeArrayList().add(portType("ReversePortType"));
        mapping.setBindingArrayList(new BindingArrayList());
        mapping.getBindingArrayList().add(binding("EchoSoap"));
        mapping.getBindingArrayList().add(binding("ReverseSoap"));
        Publish_wsdl publish = new Publish_wsdl();
        publish.setAuthInfo(OTHER_AUTH);
        publish.setWsdlDetail(detail(REVERSE_LOCATION, mapping));
        WsdlMapping reverse = api.publish_wsdl(publish).getWsdlMapping();

        // Names already in the registry map onto AUTH's tModel keys instead of getting new copies;
        // the test reads get(0) and get(1) in the order the portTypes were added.
        assertEquals(echo.getPortTypeArrayList().get(0).getTModelKey(), reverse.getPortTypeArrayList().get(0).getTModelKey());
        assertEquals(binding(echo, "EchoSoap").getTModelKey(), binding(reverse, "EchoSoap").getTModelKey());
        TModel reversePortType = tModel(reverse.getPortTypeArrayList().get(1).getTModelKey());
        assertEquals("ReversePortType", reversePortType.getName().getValue());
        // The newly saved portType tModel must carry the generated portType description.
        assertTrue(reversePortType.toXML(), reversePortType.toXML().contains("A wsdl:portType of a WSDL document"));
        CategoryBag reverseSoap = tModel(binding(reverse, "ReverseSoap").getTModelKey()).getCategoryBag();
        // The new binding must reference the new portType key, not AUTH's.
        assertEquals(List.of(reversePortType.getTModelKey()), values(reverseSoap, WsdlTModelConstants.WSDL_PORTTYPE_REFERENCE));
    }

    @Test
    public void getWsdlServiceInfoByWsdlServiceKeyBindingKeyAndTModelKey() throws Exception {
        WsdlMapping mapping = publish(api).getWsdlMapping();
        Service service = mapping.getServiceArrayList().get(0);
        String soapBindingKey = port(service, "EchoSoapPort").getBindingKey();
        String httpBindingKey = port(service, "EchoHttpPort").getBindingKey();

        // The inline request carries both the location and the parsed root element;
        // namespace-aware parsing keeps the elements' namespace URIs on the DOM.
        Wsdl inline = wsdl(LOCATION);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        inline.setAny(factory.newDocumentBuilder().parse(LOCATION).getDocumentElement());
        Get_wsdlServiceInfo byWsdl = new Get_wsdlServiceInfo();
        byWsdl.setWsdl(inline);
        Get_wsdlServiceInfo byServiceKey = new Get_wsdlServiceInfo();
        byServiceKey.setServiceKey(service.getServiceKey());
        Get_wsdlServiceInfo byBindingKey = new Get_wsdlServiceInfo();
        byBindingKey.setBindingKey(soapBindingKey);
        Get_wsdlServiceInfo byTModelKey = new Get_wsdlServiceInfo();
        byTModelKey.setTModelKey(mapping.getPortTypeArrayList().get(0).getTModelKey());

        // All four requests (inline WSDL, serviceKey, SOAP bindingKey, portType tModelKey) must
        // give the same single info with name, namespace, key, location and both ports.
        for (Get_wsdlServiceInfo get : Arrays.asList(byWsdl, byServiceKey, byBindingKey, byTModelKey)) {
            List<WsdlServiceInfo> infos = api.get_wsdlServiceInfo(get).getWsdlServiceInfoArrayList();
            assertEquals(1, infos.size());
            WsdlServiceInfo info = infos.get(0);
            assertEquals("EchoService", info.getName());
            assertEquals(NS, info.getNamespace());
            assertEquals(service.getServiceKey(), info.getServiceKey());
            assertEquals(LOCATION, info.getWsdlLocation());
            // Keys port names to the text "bindingKey address", so a single map comparison checks
            // both values for every port.
            Map<String, String> ports = new TreeMap<>();
            for (PortInfo portInfo : info.getPortInfoArrayList()) {
                ports.put(portInfo.getName(), portInfo.getBindingKey() + " " + portInfo.getAccessPoint().getValue());
            }
            assertEquals(Map.of("EchoSoapPort", soapBindingKey + " " + SOAP_ADDRESS, "EchoHttpPort", httpBindingKey + " " + HTTP_ADDRESS), ports);
        }
    }

    @Test
    public void findWsdlServiceInfoByWsdlNarrowedByFindServiceBindingOrTModel() throws Exception {
        WsdlMapping mapping = publish(api).getWsdlMapping();
        Service service = mapping.getServiceArrayList().get(0);
        String portTypeKey = mapping.getPortTypeArrayList().get(0).getTModelKey();
        String unreferencedKey = WsdlTModelConstants.SOAP_PROTOCOL.getTModelKey();

        // With all three narrowing requests null, the service found from the location is returned.
        // Each following pair shows a matching and a non-matching filter, by service name, by
        // bindingTemplate tModel key, and by tModel name.
        assertEquals(List.of(service.getServiceKey()), find(null, null, null));
        assertEquals(List.of(service.getServiceKey()), find(findService("EchoService"), null, null));
        assertEquals(List.of(), find(findService("EchoPortType"), null, null));
        assertEquals(List.of(service.getServiceKey()), find(null, findBinding(portTypeKey), null));
        assertEquals(List.of(), find(null, findBinding(unreferencedKey), null));
        assertEquals(List.of(service.getServiceKey()), find(null, null, findTModel("EchoPortType")));
        assertEquals(List.of(), find(null, null, findTModel(WsdlTModelConstants.SOAP_PROTOCOL.getKeyName())));
    }

    @Test
    public void clientEntryPublishesAndGets() throws Exception {
        // The client entry is built over the same inquiry and publication objects, and publishing
        // and getting through it must give the same service.
        Wsdl2uddiApi client = Wsdl2uddiApiImplClient.getInstance(inquiry, publication);
        String serviceKey = publish(client).getWsdlMapping().getServiceArrayList().get(0).getServiceKey();

        Get_wsdlServiceInfo get = new Get_wsdlServiceInfo();
        get.setServiceKey(serviceKey);
        assertEquals("EchoService", client.get_wsdlServiceInfo(get).getWsdlServiceInfoArrayList().get(0).getName());
    }

    @Test
    public void validatorsRefuseASavedTModelWhoseCategoryNamesTheWrongKind() throws Exception {
        // Each pair names a category and a tModel key of the wrong kind for it: a protocol tModel
        // as a portType reference, a transport as a protocol, and a protocol as a transport.
        assertRefused(WsdlTModelConstants.WSDL_PORTTYPE_REFERENCE, WsdlTModelConstants.SOAP_PROTOCOL.getTModelKey());
        assertRefused(WsdlTModelConstants.PROTOCOL_CATEGORIZATION, WsdlTModelConstants.HTTP_TRANSPORT.getTModelKey());
        assertRefused(WsdlTModelConstants.TRANSPORT_CATEGORIZATION, WsdlTModelConstants.SOAP_PROTOCOL.getTModelKey());
    }

    /**
     * Saves one tModel that carries only the given reference, and expects the errno checked below,
     * the offending key in the message, and no tModel named Refused left behind.
     */
    private void assertRefused(WsdlTModelConstants category, String keyValue) throws Exception {
        KeyedReference keyedReference = KeyedReferenceFactory.getInstance(category);
        keyedReference.setKeyValue(keyValue);
        TModel tModel = new TModel();
        tModel.setName(new Name("Refused"));
        tModel.setCategoryBag(new CategoryBag());
        tModel.getCategoryBag().addKeyedReference(keyedReference);
        Save_tModel save = new Save_tModel();
        save.setAuthInfo(AUTH);
        save.addTModel(tModel);

        UDDIException refused = error(() -> publication.save_tModel(save));
        assertEquals(20200, refused.getErrno());
        assertTrue(refused.getMessage(), refused.getMessage().contains(keyValue));
        assertNull(inquiry.find_tModel(findTModel("Refused")).getTModelInfoArrayList());
    }

    @Test
    public void emptyOrIncompleteBodiesAreRefused() throws Exception {
        // A null request body fails with its own errno and names the operation, while a missing
        // wsdlLocation and an empty get name the missing field in the message.
        UDDIException empty = error(() -> api.publish_wsdl(null));
        assertEquals(10050, empty.getErrno());
        assertTrue(empty.getMessage(), empty.getMessage().contains(Wsdl2uddiConstants.OPERATION_PUBLISH));

        Publish_wsdl noLocation = new Publish_wsdl();
        // No authInfo is set either, yet the message must still name wsdlLocation.
        noLocation.setWsdlDetail(detail(null, mapping()));
        assertTrue(error(() -> api.publish_wsdl(noLocation)).getMessage().contains("wsdlLocation"));
        assertTrue(error(() -> api.get_wsdlServiceInfo(new Get_wsdlServiceInfo())).getMessage().contains("serviceKey"));
    }

    @Test
    public void badWsdlOrMappingIsRefusedAndNothingPublishedIsReported() throws Exception {
        Publish_wsdl unreadable = new Publish_wsdl();
        // Points at a resource that does not exist next to echo.wsdl.
        unreadable.setWsdlDetail(detail(LOCATION.replace("echo.wsdl", "missing.wsdl"), mapping()));
        assertTrue(error(() -> api.publish_wsdl(unreadable)).getMessage().startsWith("Invalid WSDL location"));

        // A mapping without businessKey is refused; once a businessEntity with key K and an
        // authInfo are given, publish succeeds and the saved service belongs to business K.
        Publish_wsdl noBusinessKey = new Publish_wsdl();
        noBusinessKey.setWsdlDetail(detail(LOCATION, new WsdlMapping()));
        assertTrue(error(() -> api.publish_wsdl(noBusinessKey)).getMessage().contains("businessKey"));
        BusinessEntity businessEntity = new BusinessEntity();
        businessEntity.setBusinessKey("K");
        noBusinessKey.getWsdlDetail().getWsdlMapping().setBusinessEntity(businessEntity);
        noBusinessKey.setAuthInfo(AUTH);
        Service saved = api.publish_wsdl(noBusinessKey).getWsdlMapping().getServiceArrayList().get(0);
        assertEquals("K", businessService(saved.getServiceKey()).getBusinessKey());

        WsdlMapping wrongPortType = mapping();
        wrongPortType.setPortTypeArrayList(new PortTypeArrayList());
        wrongPortType.getPortTypeArrayList().add(portType("Missing"));
        Publish_wsdl mapsMissingPortType = new Publish_wsdl();
        mapsMissingPortType.setWsdlDetail(detail(LOCATION, wrongPortType));
        // A mapping portType that the WSDL lacks is reported by its qualified name, here
        // {urn:example:echo}Missing.
        assertTrue(error(() -> api.publish_wsdl(mapsMissingPortType)).getMessage().contains("{" + NS + "}Missing"));

        Get_wsdlServiceInfo byUnusedTModel = new Get_wsdlServiceInfo();
        byUnusedTModel.setTModelKey(WsdlTModelConstants.SOAP_PROTOCOL.getTModelKey());
        // A tModel key that no published WSDL uses gives an error here, not an empty list.
        assertTrue(error(() -> api.get_wsdlServiceInfo(byUnusedTModel)).getMessage().startsWith("The WSDL is not published"));
    }

    // ---- helpers ----

    private interface Call {
        /**
         * Lets the lambdas throw checked exceptions, which Runnable or Supplier would not allow.
         */
        Object call() throws Exception;
    }

    /**
     * Returns the UDDIException the call throws; any other exception propagates, and a call that
     * throws nothing fails the test.
     */
    private static UDDIException error(Call call) throws Exception {
        try {
            call.call();
        } catch (UDDIException e) {
            return e;
        }
        fail("no UDDIException");
        // Never reached because fail throws, but Java still requires a return.
        return null;
    }

    /**
     * Publishes echo.wsdl as AUTH with only the business key set in the mapping, through whichever
     * entry is given.
     */
    private WsdlDetail publish(Wsdl2uddiApi entry) throws Exception {
        Publish_wsdl publish = new Publish_wsdl();
        publish.setAuthInfo(AUTH);
        publish.setWsdlDetail(detail(LOCATION, mapping()));
        return entry.publish_wsdl(publish);
    }

    private static WsdlMapping mapping() throws Exception {
        WsdlMapping mapping = new WsdlMapping();
        mapping.setBusinessKey("echo-business");
        return mapping;
    }

    private static Wsdl wsdl(String location) throws Exception {
        Wsdl wsdl = new Wsdl();
        wsdl.setWsdlLocation(location);
        return wsdl;
    }

    private static PortType portType(String name) throws Exception {
        PortType portType = new PortType();
        portType.setName(name);
        portType.setNamespace(NS);
        return portType;
    }

    private static Binding binding(String name) throws Exception {
        Binding binding = new Binding();
        binding.setName(name);
        binding.setNamespace(NS);
        return binding;
    }

    /**
     * A null location gives a Wsdl with no location, which the incomplete-body test relies on.
     */
    private static WsdlDetail detail(String location, WsdlMapping mapping) throws Exception {
        WsdlDetail detail = new WsdlDetail();
        detail.setWsdl(wsdl(location));
        detail.setWsdlMapping(mapping);
        return detail;
    }

    /** The keys of the mapping: portType and binding tModels, service, and bindingTemplate of each port. */
    private static List<String> keys(WsdlMapping mapping) {
        // The fixed order lets two mappings be compared with List equals.
        List<String> keys = new ArrayList<>();
        mapping.getPortTypeArrayList().forEach(portType -> keys.add(portType.getTModelKey()));
        keys.add(binding(mapping, "EchoSoap").getTModelKey());
        keys.add(binding(mapping, "EchoHttp").getTModelKey());
        Service service = mapping.getServiceArrayList().get(0);
        keys.add(service.getServiceKey());
        keys.add(port(service, "EchoSoapPort").getBindingKey());
        keys.add(port(service, "EchoHttpPort").getBindingKey());
        // The joined keys become the failure message when any key is null or empty.
        assertTrue(keys.toString(), keys.stream().allMatch(key -> key != null && key.length() > 0));
        return keys;
    }

    private static Binding binding(WsdlMapping mapping, String name) {
        // findFirst().get() throws NoSuchElementException when no binding has that name, which
        // fails the test.
        return mapping.getBindingArrayList().stream().filter(binding -> binding.getName().equals(name)).findFirst().get();
    }

    private static Port port(Service service, String name) {
        return service.getPortArrayList().stream().filter(port -> port.getName().equals(name)).findFirst().get();
    }

    /**
     * Takes the first tModel of the detail; for a deleted key the inquiry throws instead, which
     * the unpublish test expects through error().
     */
    private TModel tModel(String tModelKey) throws Exception {
        Get_tModelDetail get = new Get_tModelDetail();
        get.addTModelKey(tModelKey);
        return inquiry.get_tModelDetail(get).getTModelArrayList().get(0);
    }

    private BusinessService businessService(String serviceKey) throws Exception {
        Get_serviceDetail get = new Get_serviceDetail();
        get.addServiceKey(serviceKey);
        return inquiry.get_serviceDetail(get).getBusinessServiceArrayList().get(0);
    }

    /**
     * Collects, in bag order, the key values of every reference whose tModelKey matches the
     * category's key without regard to case, giving an empty list when none match.
     */
    private static List<String> values(CategoryBag categoryBag, WsdlTModelConstants category) {
        List<String> values = new ArrayList<>();
        for (KeyedReference keyedReference : categoryBag.getKeyedReferenceArrayList()) {
            if (keyedReference.getTModelKey().equalsIgnoreCase(category.getTModelKey())) {
                values.add(keyedReference.getKeyValue());
            }
        }
        return values;
    }

    /**
     * Maps bindingKey to access point value; a repeated bindingKey would keep only the last
     * address.
     */
    private static Map<String, String> accessPoints(BusinessService businessService) {
        Map<String, String> accessPoints = new TreeMap<>();
        for (BindingTemplate bindingTemplate : businessService.getBindingTemplateArrayList()) {
            accessPoints.put(bindingTemplate.getBindingKey(), bindingTemplate.getAccessPoint().getValue());
        }
        return accessPoints;
    }

    /**
     * Always searches LOCATION, and null arguments leave that narrowing unset; a null result list
     * becomes an empty list, so no match equals List.of().
     */
    private List<String> find(Find_service findService, Find_binding findBinding, Find_tModel findTModel) throws Exception {
        Find_wsdlServiceInfo find = new Find_wsdlServiceInfo();
        find.setWsdl(wsdl(LOCATION));
        find.setFind_service(findService);
        find.setFind_binding(findBinding);
        find.setFind_tModel(findTModel);
        WsdlServiceInfos infos = api.find_wsdlServiceInfo(find);
        List<String> serviceKeys = new ArrayList<>();
        if (infos.getWsdlServiceInfoArrayList() != null) {
            infos.getWsdlServiceInfoArrayList().forEach(info -> serviceKeys.add(info.getServiceKey()));
        }
        return serviceKeys;
    }

    private static Find_service findService(String name) throws Exception {
        Find_service findService = new Find_service();
        findService.addName(new Name(name));
        return findService;
    }

    private static Find_binding findBinding(String tModelKey) throws Exception {
        Find_binding findBinding = new Find_binding();
        findBinding.addTModelKey(tModelKey);
        return findBinding;
    }

    private static Find_tModel findTModel(String name) throws Exception {
        Find_tModel findTModel = new Find_tModel();
        findTModel.setName(new Name(name));
        return findTModel;
    }
}

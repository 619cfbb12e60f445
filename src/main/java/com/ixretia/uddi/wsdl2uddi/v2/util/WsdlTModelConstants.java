/*
 * Holds fixed data about the standard UDDI tModels used when WSDL is mapped to UDDI: keyValue
 * strings for categoryBag entries, plus one immutable instance per canonical tModel bundling its
 * key, name and description. Instances can be created only inside the class, and CANONICAL_TMODELS
 * lists all eleven that it declares. getConstantsString and toString render them as labelled text
 * lines.
 */
package com.ixretia.uddi.wsdl2uddi.v2.util;

/**
 * Holder class for storing details about the canonical tModels.
 */
public class WsdlTModelConstants {

    //**** WSDL Keywords

    /**
     * PortType categoryBag keyValue
     */
    public final static String KEY_VALUE_PORT_TYPE = "portType";

    /**
     * Binding categoryBag keyValue
     */
    public final static String KEY_VALUE_BINDING = "binding";

    /**
     * Service categoryBag keyValue
     */
    public final static String KEY_VALUE_SERVICE = "service";

    /**
     * Port categoryBag keyValue
     */
    public final static String KEY_VALUE_PORT = "port";

    /**
     * Specification keyValue
     */
    public final static String KEY_VALUE_WSDL_SPEC = "wsdlSpec";

    /**
     * Holds the same key string as WSDL_SPECIFICATION below.
     */
    public final static String CATEGORIZATION_TMODELKEY =
        "uuid:c1acf26d-9672-4404-9d70-39b756e62ab4";

    /**
     * protocol keyValue
     */
    public final static String PROTOCOL_CATEGORIZATION_KEYVALUE = "protocol";

    /**
     * transport keyValue
     */
    public final static String TRANSPORT_CATEGORIZATION_KEYVALUE = "transport";

    /**
     * Arguments are given in the order key, name, description, matching the private constructor's
     * parameters.
     */
    public final static WsdlTModelConstants WSDL_ENTITY_TYPE =
        new WsdlTModelConstants(
            "uuid:6e090afa-33e5-36eb-81b7-1ca18373f457",
            "uddi.org:wsdl:types",
            "WSDL Type Category System");
    public final static WsdlTModelConstants XML_NAMESPACE =
        new WsdlTModelConstants(
            "uuid:d01987d1-ab2e-3013-9be2-2a66eb99d824",
            "uddi.org:xml:namespace",
            "A category system used to indicate namespaces");
    public final static WsdlTModelConstants XML_LOCALNAME =
        new WsdlTModelConstants(
            "uuid:2ec65201-9109-3919-9bec-c9dbefcaccf6",
            "uddi.org:xml:localName",
            "A category system used to indicate XML local names");
    public final static WsdlTModelConstants WSDL_PORTTYPE_REFERENCE =
        new WsdlTModelConstants(
            "uuid:082b0851-25d8-303c-b332-f24a6d53e38e",
            "uddi.org:wsdl:portTypeReference",
            "A category system used to reference a wsdl:portType tModel");
    public final static WsdlTModelConstants SOAP_PROTOCOL =
        new WsdlTModelConstants(
            "uuid:aa254698-93de-3870-8df3-a5c075d64a0e",
            "uddi.org:protocol:soap",
            "A tModel that represents the SOAP 1.1 protocol");
    public final static WsdlTModelConstants HTTP_PROTOCOL =
        new WsdlTModelConstants(
            "uuid:6e10b91b-babc-3442-b8fc-5a3c8fde0794",
            "uddi.org:protocol:http",
            "A tModel that represents the HTTP protocol");
    public final static WsdlTModelConstants PROTOCOL_CATEGORIZATION =
        new WsdlTModelConstants(
            "uuid:4dc74177-7806-34d9-aecd-33c57dc3a865",
            "uddi-org:wsdl:categorization:protocol",
            "Category system used to describe the protocol supported by a wsdl:binding");
    public final static WsdlTModelConstants TRANSPORT_CATEGORIZATION =
        new WsdlTModelConstants(
            "uuid:e5c43936-86e4-37bf-8196-1d04b35c0099",
            "uddi-org:wsdl:categorization:transport",
            "Category system used to describe the transport supported by a wsdl:binding");
    public final static WsdlTModelConstants WSDL_ADDRESS =
        new WsdlTModelConstants(
            "uuid:ad61de98-4db8-31b2-a299-a2373dc97212",
            "uddi-org:wsdl:address",
            "A tModel used to indicate the WSDL address option");

    public final static WsdlTModelConstants WSDL_SPECIFICATION =
        new WsdlTModelConstants(
            "uuid:c1acf26d-9672-4404-9d70-39b756e62ab4",
            "uddi-org:types",
            "Specification for a Web Service described in WSDL");

    public final static WsdlTModelConstants HTTP_TRANSPORT =
        new WsdlTModelConstants(
            "uuid:68DE9E80-AD09-469D-8A37-088422BFBC36",
            "uddi-org:http",
            "A transport tModel is a specific type of protocol transport");
    /**
     * Contains every instance declared above, in declaration order; getConstantsString walks it in
     * this order.
     */
    public final static WsdlTModelConstants[] CANONICAL_TMODELS =
        {
            WSDL_ENTITY_TYPE,
            XML_NAMESPACE,
            XML_LOCALNAME,
            WSDL_PORTTYPE_REFERENCE,
            SOAP_PROTOCOL,
            HTTP_PROTOCOL,
            PROTOCOL_CATEGORIZATION,
            TRANSPORT_CATEGORIZATION,
            WSDL_ADDRESS,
            WSDL_SPECIFICATION,
            HTTP_TRANSPORT };

    /**
     * Set only by the constructor and exposed only through getters, so each constant stays
     * unchanged after class initialization.
     */
    private String keyName = null;
    private String tModelKey = null;
    private String description = null;

    /**
     * The parameter order (key, name, description) differs from the field order, so callers must
     * pass the key first and the name second.
     */
    private WsdlTModelConstants(
        String tModelKey,
        String keyName,
        String description) {
        this.keyName = keyName;
        this.tModelKey = tModelKey;
        this.description = description;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Concatenates each canonical tModel's text and adds one more newline; because toString
     * already ends every line with a newline, the entries are separated by blank lines.
     */
    public static String getConstantsString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < CANONICAL_TMODELS.length; i++) {
            sb.append(CANONICAL_TMODELS[i].toString());
            sb.append("\n");
        }

        return sb.toString();
    }

    /**
     * Writes one labelled line per non-null field, in the order Name, Key, Description, and leaves
     * out null fields, so an instance with all fields null yields an empty string. For example,
     * SOAP_PROTOCOL gives three lines starting with "Name : uddi.org:protocol:soap", followed by
     * its key and description lines.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (getKeyName() != null) {
            sb.append("Name : " + getKeyName() + "\n");
        }
        if (getTModelKey() != null) {
            sb.append("Key : " + getTModelKey() + "\n");
        }
        if (getDescription() != null) {
            sb.append("Description : " + getDescription() + "\n");
        }

        return sb.toString();
    }
}

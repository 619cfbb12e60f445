/*
 * Stand-in for the UDDI v2 client library: the base of every structure. One reflective
 * walk over the fields serves normalize() and toXML() for all of them.
 */
package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.ixretia.uddi.InvalidParameterException;
import org.w3c.dom.Node;

public abstract class UDDIObject implements Serializable {

    /** Simple values that UDDI XML writes as elements; the others are attributes, and "value" is text. */
    private static final Set<String> ELEMENTS = Set.of("authInfo", "overviewURL", "instanceParms", "wsdlLocation");

    /**
     * Checks that the required elements are there.
     *
     * @throws InvalidParameterException when one is missing
     */
    public void check() throws InvalidParameterException {
    }

    /**
     * Tidies the values: trims every text of this structure and of the structures it holds.
     */
    public void normalize() {
        for (Field field : fields()) {
            Object value = get(field);
            if (value instanceof String) {
                set(field, ((String) value).trim());
            } else if (value instanceof UDDIObject) {
                ((UDDIObject) value).normalize();
            } else if (value instanceof List) {
                List list = (List) value;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof String) {
                        list.set(i, ((String) list.get(i)).trim());
                    } else if (list.get(i) instanceof UDDIObject) {
                        ((UDDIObject) list.get(i)).normalize();
                    }
                }
            }
        }
    }

    /**
     * Renders the structure as UDDI XML.
     */
    public String toXML() {
        StringBuilder xml = new StringBuilder();
        write(xml, elementName(getClass()));
        return xml.toString();
    }

    private void write(StringBuilder xml, String name) {
        StringBuilder content = new StringBuilder();
        xml.append('<').append(name);
        for (Field field : fields()) {
            Object value = get(field);
            String fieldName = field.getName();
            if (value instanceof UDDIObject) {
                ((UDDIObject) value).write(content, fieldName);
            } else if (value instanceof List) {
                // List items go straight into this element, so no wrapper is ever written, though
                // UDDI v2 XML wraps some lists in one.
                for (Object element : (List) value) {
                    if (element instanceof UDDIObject) {
                        ((UDDIObject) element).write(content, elementName(element.getClass()));
                    } else {
                        writeElement(content, fieldName.replace("ArrayList", ""), element);
                    }
                }
            } else if (value instanceof Node) {
                content.append(serialize((Node) value));
            } else if (value == null) {
                continue;
            } else if ("value".equals(fieldName)) {
                content.insert(0, escape(value));
            } else if (ELEMENTS.contains(fieldName)) {
                writeElement(content, fieldName, value);
            } else {
                xml.append(' ').append(fieldName).append("=\"").append(escape(value)).append('"');
            }
        }
        if (content.length() == 0) {
            xml.append("/>");
        } else {
            xml.append('>').append(content).append("</").append(name).append('>');
        }
    }

    private static void writeElement(StringBuilder xml, String name, Object value) {
        xml.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
    }

    private static String elementName(Class type) {
        String name = type.getSimpleName();
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static String escape(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String serialize(Node node) {
        try {
            javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        for (Class type = getClass(); type != UDDIObject.class; type = type.getSuperclass()) {
            int at = 0;
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(at++, field);
                }
            }
        }
        return fields;
    }

    private Object get(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void set(Field field, Object value) {
        try {
            field.set(this, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

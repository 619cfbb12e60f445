/*
 * Stand-in for the idoox WSDL utilities; hands on to wsdl4j, whose getAll* include imported definitions.
 */
package com.idoox.wsdl.util;

import java.util.Map;

import javax.wsdl.Definition;

public class WSDLUtil {

    public static Map flatGetPortTypes(Definition definition) {
        return definition.getAllPortTypes();
    }

    public static Map flatGetBindings(Definition definition) {
        return definition.getAllBindings();
    }

    public static Map flatGetServices(Definition definition) {
        return definition.getAllServices();
    }
}

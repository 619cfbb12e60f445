/*
 * Stand-in for the UDDI v2 client library: string utilities.
 */
package org.ixretia.uddi.client.util;

public class StringHelper {

    /**
     * Collapses white space as XML Schema does: tabs and line ends become spaces,
     * runs of spaces become one, and leading and trailing spaces go.
     */
    public static String whitespaceCollapse(String value) {
        return value == null ? null : value.replaceAll("[\\s]+", " ").trim();
    }
}

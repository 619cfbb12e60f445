/*
 * Stand-in for the UDDI v2 client library: lengths of the UDDI v2 elements.
 */
package org.ixretia.uddi.client;

public class Constants {

    /** Length of a description; index 0 is UDDI version 2. */
    public static final int[] L_DESCRIPTION = {255};
}

/*
 * Stand-in for the UDDI v2 client library: a list of description structures.
 */
package org.ixretia.uddi.client.v2.struct;

import java.util.ArrayList;

public class DescriptionArrayList extends ArrayList<Description> {

    public DescriptionArrayList() {
    }

    public DescriptionArrayList(Description description) {
        add(description);
    }
}

/*
 * Stand-in for the UDDI v2 client library: the typed iterator that the lists of structures hand out.
 */
package org.ixretia.uddi.client.base;

import java.util.Iterator;
import java.util.List;

public class UDDIArrayListIterator<E> {

    private final Iterator<E> iterator;

    public UDDIArrayListIterator(List<E> list) {
        this.iterator = list.iterator();
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public E next() {
        return iterator.next();
    }

    public void remove() {
        iterator.remove();
    }
}

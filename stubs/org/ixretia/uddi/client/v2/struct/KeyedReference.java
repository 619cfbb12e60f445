/*
 * Stand-in for the UDDI v2 client library: the keyedReference structure.
 */
package org.ixretia.uddi.client.v2.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;

public class KeyedReference extends UDDIObject {

    private String tModelKey;
    private String keyName;
    private String keyValue;

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String tModelKey) throws InvalidParameterException {
        this.tModelKey = tModelKey;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) throws InvalidParameterException {
        this.keyName = keyName;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) throws InvalidParameterException {
        this.keyValue = keyValue;
    }
}

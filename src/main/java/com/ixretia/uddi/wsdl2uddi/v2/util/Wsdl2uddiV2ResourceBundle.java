package com.ixretia.uddi.wsdl2uddi.v2.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Messages of the WSDL2UDDI v2 module.
 */
public class Wsdl2uddiV2ResourceBundle {

    private static final ResourceBundle bundle =
            ResourceBundle.getBundle("com.ixretia.uddi.wsdl2uddi.v2.util.Wsdl2uddiV2Messages");

    /**
     * Returns the message of the key with its parameters filled in.
     *
     * @param key message key
     * @param params parameters of the message, {0} first
     * @return the message
     */
    public static String getString(String key, String... params) {
        return MessageFormat.format(bundle.getString(key), (Object[]) params);
    }
}

/*
 * Stand-in for the registry server's publishing messages, with the two that the validators read.
 */
package com.ixretia.uddi.publishing.v2.util;

import java.text.MessageFormat;
import java.util.Map;

public class UDDIPublishingV2Bundle {

    private static final Map<String, String> messages = Map.of(
            "ERROR_27131_GetBackendNotFound", "The backend of the registry was not found.",
            "ERROR_INVALID_VALUE_KeyValue", "Invalid value {0} of the keyValue of {1}");

    public static String getString(String key) {
        return messages.get(key);
    }

    public static String getString(String key, String[] params) {
        return MessageFormat.format(messages.get(key), (Object[]) params);
    }
}

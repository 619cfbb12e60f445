/*
 * Stand-in for the idoox utilities: an unchecked exception that carries a checked cause.
 */
package org.idoox.util;

public class RuntimeWrappedException extends RuntimeException {

    public RuntimeWrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}

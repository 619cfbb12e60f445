/*
 * Stand-in for the idoox logging category; hands on to java.util.logging.
 */
package com.idoox.debug;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Category {

    private final Logger logger;

    private Category(Logger logger) {
        this.logger = logger;
    }

    public static Category getCategory(String name) {
        return new Category(Logger.getLogger(name));
    }

    public void error(String message, Throwable cause) {
        logger.log(Level.SEVERE, message, cause);
    }
}

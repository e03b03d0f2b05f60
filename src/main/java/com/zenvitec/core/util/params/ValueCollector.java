/*
 * Supplies one string value; ParamsInjector2 registers it under its class's @Key.
 */
package com.zenvitec.core.util.params;

public interface ValueCollector {
    String getValue();
}

package com.zenvitec.buzzcore.utils.params;

/**
 * Supplies the value of the key named by the @Key annotation on the implementing class.
 */
public interface Collector {
    String collect();
}

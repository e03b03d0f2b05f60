/*
 * Maps each creative type to its layout generator and is filled through Builder. get returns null
 * for an unregistered type, and a later registration for a type replaces the earlier one.
 */
package com.zenvitec.locker.ui;

import com.zenvitec.buzzcore.model.creative.Creative;

import java.util.HashMap;
import java.util.Map;

public class AdLayoutGeneratorMap {
    private final Map<Creative.Type, AdLayoutGenerator> generators;

    protected AdLayoutGeneratorMap() {
        generators = new HashMap<>();
    }

    protected void set(Creative.Type type, AdLayoutGenerator generator) {
        generators.put(type, generator);
    }

    public AdLayoutGenerator get(Creative.Type type) {
        return generators.get(type);
    }



    public static class Builder {
        private final AdLayoutGeneratorMap map = new AdLayoutGeneratorMap();
        public Builder setGenerator(Creative.Type type, AdLayoutGenerator generator) {
            map.set(type, generator);
            return this;
        }

        public AdLayoutGeneratorMap build() {
            // Returns the builder's own map instance, so later setGenerator calls still change it.
            return map;
        }

    }
}

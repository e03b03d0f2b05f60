/*
 * Supplies Gson with an empty String whenever it must create a CharSequence, an interface it
 * cannot instantiate.
 */
package com.miletix.ui.notification;

import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;

class CharSequenceCreator implements InstanceCreator<CharSequence> {
                @Override
                public CharSequence createInstance(Type t) {
                    return "";
                }
}

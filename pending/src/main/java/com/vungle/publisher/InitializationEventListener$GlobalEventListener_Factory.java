/*
 * Builds GlobalEventListener instances for Dagger: each get() constructs a fresh listener with its
 * no-argument constructor, then passes it to the stored members injector so its injected members
 * are filled before it is returned. create() wraps a given injector in this factory.
 */
package com.vungle.publisher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InitializationEventListener$GlobalEventListener_Factory implements Factory<InitializationEventListener.GlobalEventListener> {
    private final MembersInjector<InitializationEventListener.GlobalEventListener> globalEventListenerMembersInjector;

    public InitializationEventListener$GlobalEventListener_Factory(MembersInjector<InitializationEventListener.GlobalEventListener> globalEventListenerMembersInjector) {
        // The injector must be non-null; this assert checks it only when JVM assertions are
        // enabled.
        assert globalEventListenerMembersInjector != null;
        this.globalEventListenerMembersInjector = globalEventListenerMembersInjector;
    }

    @Override
    public final InitializationEventListener.GlobalEventListener get() {
        return MembersInjectors.injectMembers(this.globalEventListenerMembersInjector, new InitializationEventListener.GlobalEventListener());
    }

    public static Factory<InitializationEventListener.GlobalEventListener> create(MembersInjector<InitializationEventListener.GlobalEventListener> globalEventListenerMembersInjector) {
        return new InitializationEventListener$GlobalEventListener_Factory(globalEventListenerMembersInjector);
    }
}

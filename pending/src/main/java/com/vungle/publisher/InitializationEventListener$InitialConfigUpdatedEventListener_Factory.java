/*
 * Supplies InitialConfigUpdatedEventListener instances through Dagger's Factory contract: one
 * members injector, fixed at construction, is reused by every get() call, which creates a new
 * listener and runs member injection on it before returning. Nothing is cached, so two get() calls
 * yield two distinct listeners.
 */
package com.vungle.publisher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InitializationEventListener$InitialConfigUpdatedEventListener_Factory implements Factory<InitializationEventListener.InitialConfigUpdatedEventListener> {
    private final MembersInjector<InitializationEventListener.InitialConfigUpdatedEventListener> initialConfigUpdatedEventListenerMembersInjector;

    public InitializationEventListener$InitialConfigUpdatedEventListener_Factory(MembersInjector<InitializationEventListener.InitialConfigUpdatedEventListener> initialConfigUpdatedEventListenerMembersInjector) {
        // Requires a non-null injector, checked here only when assertions are enabled.
        assert initialConfigUpdatedEventListenerMembersInjector != null;
        this.initialConfigUpdatedEventListenerMembersInjector = initialConfigUpdatedEventListenerMembersInjector;
    }

    @Override
    public final InitializationEventListener.InitialConfigUpdatedEventListener get() {
        // Construction comes before injection, so the constructor cannot see injected members.
        return MembersInjectors.injectMembers(this.initialConfigUpdatedEventListenerMembersInjector, new InitializationEventListener.InitialConfigUpdatedEventListener());
    }

    public static Factory<InitializationEventListener.InitialConfigUpdatedEventListener> create(MembersInjector<InitializationEventListener.InitialConfigUpdatedEventListener> initialConfigUpdatedEventListenerMembersInjector) {
        return new InitializationEventListener$InitialConfigUpdatedEventListener_Factory(initialConfigUpdatedEventListenerMembersInjector);
    }
}

/*
 * Carries one EventType, set by the constructor and read back unchanged through getEventType.
 */
package com.miletix;

public class SlideEvent {

    public enum EventType {
        REGISTRATION,
        TUTORIAL_START,
        TUTORIAL_COMPLETE,
        INVITATION;
    }

    SlideEvent.EventType eventType;

    public EventType getEventType() {
        return eventType;
    }
    public SlideEvent(EventType eventType) {
        this.eventType = eventType;
    }
}

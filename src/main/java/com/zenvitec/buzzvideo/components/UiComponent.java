package com.zenvitec.buzzvideo.components;

/**
 * A part of the video screen: it adds its view to a container, follows the store between
 * registerStore and releaseStore, and gives the id its container is laid out by.
 */
public interface UiComponent {
    int getContainerId();

    void registerStore();

    void releaseStore();
}

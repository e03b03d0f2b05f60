package com.miletix.ui.home.event;

/**
 * Only its arrival matters.
 */
public class NewMessageEvent
{
	// Empty event
}

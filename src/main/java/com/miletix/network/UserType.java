/*
 * User type enum with a single constant, INACTIVE_USER.
 */
package com.miletix.network;

public enum UserType {
	INACTIVE_USER
}

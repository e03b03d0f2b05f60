/*
 * Declares an empty public class with no fields or methods.
 */
package com.miletix.ui.home.model;

public class HomeNotice { }

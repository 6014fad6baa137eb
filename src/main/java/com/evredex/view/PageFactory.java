/*
 * Declares an empty public class with no fields or methods.
 */
package com.evredex.view;

public class PageFactory {
}

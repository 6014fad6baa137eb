/*
 * Holds a single public int theme value and has no behaviour of its own.
 */
package com.evredex.bean;

public class ReadTheme {

    public int theme ;

}

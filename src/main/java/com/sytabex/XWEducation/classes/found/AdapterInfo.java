/*
 * Holds one message string in a public field and has no behaviour.
 */
package com.sytabex.XWEducation.classes.found;

public class AdapterInfo {
    public String message;
}

/* Stand-in for ExpandableTextView's link types (com.ctetin.expandabletextviewlibrary.app.LinkType):
 * SELF is a "[text](url)" link written in the content. */
package com.ctetin.expandabletextviewlibrary.app;

public enum LinkType {
    SELF
}

/*
 * Declares an empty final class with no members and no behaviour.
 */
package com.pritarel.ilabel.widget.scrollIndicator;

public final class ScrollIndicatorHelper {
}

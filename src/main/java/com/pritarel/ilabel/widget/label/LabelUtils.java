/*
 * Declares an empty final class with no fields or methods, so it holds no behavior.
 */
package com.pritarel.ilabel.widget.label;

public final class LabelUtils {
}

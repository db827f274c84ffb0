/*
 * Declares an empty final class that holds no state and defines no methods.
 */
package com.pritarel.ilabel.ui.printer.label.adapter;

public final class AdapterHelper {

}

/*
 * Empty final class with no members and nothing to run.
 */
package com.pritarel.ilabel.ui.scanpic;

public final class ScanPlaceholder {
}

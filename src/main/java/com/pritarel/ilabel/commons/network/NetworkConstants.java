/*
 * Empty final holder class with no members.
 */
package com.pritarel.ilabel.commons.network;

public final class NetworkConstants {
}

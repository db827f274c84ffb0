package com.pritarel.ilabel.commons.base;

/**
 * 常量
 */
public final class BaseConstants {
}

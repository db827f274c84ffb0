package com.pritarel.ilabel.bean;

/**
 * Base of the server's reply objects.
 */
public class BaseVo {
}

package com.pritarel.ilabel.bean;

import java.io.Serializable;

/**
 * Base of the server's reply objects.
 */
public class BaseVo implements Serializable {
}

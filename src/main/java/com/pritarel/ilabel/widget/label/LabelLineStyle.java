/*
 * Two line styles a label line can take: solid or dotted.
 */
package com.pritarel.ilabel.widget.label;

/**
 * @Desc: 线条风格样式
 */
public enum LabelLineStyle {
    solid,
    dotted
}

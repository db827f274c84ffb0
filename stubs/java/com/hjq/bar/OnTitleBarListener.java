// Stand-in for TitleBar's listener (com.hjq.bar, getActivity/TitleBar, JitPack only, not served).
package com.hjq.bar;

public interface OnTitleBarListener {

    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}

// Stand-in for FancyShowCaseView's FocusShape (me.toptas.fancyshowcase, not served by the registry).
package me.toptas.fancyshowcase;

public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}

/*
 * Stand-in for the FlipView widget (se.emilsjolander.flipview), which Maven Central does not serve.
 * Own code written from the callers: a vertical pager over a ListAdapter, one page at a time; a
 * vertical swipe flips to the next or previous page (without the page-fold animation).
 */
package se.emilsjolander.flipview;

/**
 * How a flip past the first or last page is shown; reported to the OnOverFlipListener.
 */
public enum OverFlipMode {
    RUBBER_BAND
}

/*
 * Stand-in for SpannedGridLayoutManager (com.arasthel.spannedgridlayoutmanager), which Maven Central
 * does not serve. Own code written from the callers: a vertical grid of square cells over androidx
 * RecyclerView, where each item covers the number of columns and rows its SpanSize gives.
 */
package com.arasthel.spannedgridlayoutmanager;

/**
 * How many columns (width) and rows (height) of cells an item covers.
 */
public final class SpanSize {
    final int width;
    final int height;

    public SpanSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

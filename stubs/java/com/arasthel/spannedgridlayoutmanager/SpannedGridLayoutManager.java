/*
 * Stand-in for SpannedGridLayoutManager (com.arasthel.spannedgridlayoutmanager), which Maven Central
 * does not serve. Own code written from the callers: a vertical grid of square cells over androidx
 * RecyclerView, where each item covers the number of columns and rows its SpanSize gives.
 */
package com.arasthel.spannedgridlayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Places the items in order, each at the first free spot (top to bottom, left to right) where its
 * span fits; cells are square, a column wide. Lays out the items in view and scrolls vertically.
 */
public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    public enum Orientation {
        VERTICAL
    }

    /**
     * Gives the SpanSize of the item at a position.
     */
    public interface SpanSizeFunction {
        SpanSize getSpanSize(int position);
    }

    public static class SpanSizeLookup {
        private final SpanSizeFunction function;

        public SpanSizeLookup(SpanSizeFunction function) {
            this.function = function;
        }

        SpanSize getSpanSize(int position) {
            return function.getSpanSize(position);
        }
    }

    private final int spans;
    private SpanSizeLookup spanSizeLookup;
    /** Where each item goes, by position, in cells. */
    private final List<Cell> cells = new ArrayList<>();
    private int scrollOffset;

    public SpannedGridLayoutManager(Orientation orientation, int spans) {
        this.spans = spans;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        placeItems(state.getItemCount());
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler);
        return consumed;
    }

    private void placeItems(int itemCount) {
        cells.clear();
        List<boolean[]> taken = new ArrayList<>();
        for (int position = 0; position < itemCount; position++) {
            SpanSize size = spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : new SpanSize(1, 1);
            int width = Math.max(1, Math.min(size.width, spans));
            int height = Math.max(1, size.height);
            for (int row = 0; ; row++) {
                int column = freeColumn(taken, row, width, height);
                if (column >= 0) {
                    for (int r = row; r < row + height; r++) {
                        while (taken.size() <= r) {
                            taken.add(new boolean[spans]);
                        }
                        for (int c = column; c < column + width; c++) {
                            taken.get(r)[c] = true;
                        }
                    }
                    cells.add(new Cell(column, row, width, height));
                    break;
                }
            }
        }
    }

    /** The first column in the row where a width x height block is free, or -1. */
    private int freeColumn(List<boolean[]> taken, int row, int width, int height) {
        for (int column = 0; column + width <= spans; column++) {
            boolean free = true;
            for (int r = row; free && r < row + height && r < taken.size(); r++) {
                for (int c = column; c < column + width; c++) {
                    if (taken.get(r)[c]) {
                        free = false;
                        break;
                    }
                }
            }
            if (free) {
                return column;
            }
        }
        return -1;
    }

    private int cellSize() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / spans;
    }

    private int contentHeight() {
        int rows = 0;
        for (Cell cell : cells) {
            rows = Math.max(rows, cell.row + cell.height);
        }
        return rows * cellSize();
    }

    private int maxScroll() {
        return Math.max(0, contentHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    /** Lays out the items that overlap the visible area at the current scroll offset. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int cell = cellSize();
        int visibleTop = scrollOffset;
        int visibleBottom = scrollOffset + getHeight() - getPaddingTop() - getPaddingBottom();
        for (int position = 0; position < cells.size(); position++) {
            Cell area = cells.get(position);
            int top = area.row * cell;
            int bottom = top + area.height * cell;
            if (bottom <= visibleTop || top >= visibleBottom) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            int width = area.width * cell;
            int height = area.height * cell;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            int left = getPaddingLeft() + area.column * cell;
            int y = getPaddingTop() + top - scrollOffset;
            layoutDecorated(view, left, y, left + width, y + height);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private static final class Cell {
        final int column;
        final int row;
        final int width;
        final int height;

        Cell(int column, int row, int width, int height) {
            this.column = column;
            this.row = row;
            this.width = width;
            this.height = height;
        }
    }
}

/*
 * Flattens a CollectionData into list rows and shows them through a private BaseAdapter. setData
 * walks the sections once, adding a header row where a section shows one and then item rows of up
 * to the column count; each row records its section, first item, item count and a running item
 * index across the whole collection. The adapter's getView builds each row's views through the
 * CollectionAdapter, which must be set before data is shown because it is used without a null
 * check. With the HomeFragment as adapter, a scroll listener requests the next page.
 */
package talvoro.punjab.com.mivedex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import talvoro.punjab.com.mivedex.ui.HomeFragment;

/**
 * A list of sections, each an optional header then its items laid out in rows of a number of
 * columns (a first item may take a whole row). The views come from a CollectionAdapter. On the
 * home screen, reaching the end of the list while its paging footer is open asks for the next
 * page.
 */
public class CollectionView extends ListView {
    private CollectionAdapter collectionAdapter;
    /**
     * Replaced by each setData; getView reads each section's firstItemLarge from it.
     */
    private CollectionData data = new CollectionData();
    /**
     * One int[] per list row: section index, item index (-1 for a header), number of items in the
     * row, and the collection index of the row's first item. setData rebuilds it from scratch.
     */
    private final List<int[]> rows = new ArrayList<>();
    private final RowAdapter rowAdapter = new RowAdapter();
    /**
     * The list count at which the last page request was made; -1 means none yet. Keeping it stops
     * one end of the list from triggering a second request.
     */
    private int pagedAtCount = -1;

    public CollectionView(Context context) {
        super(context);
    }

    public CollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class CollectionSection {
        final int index;

        /**
         * Never below 1, because setColumns clamps it.
         */
        int columns = 1;
        boolean showHeader;
        boolean showDivider;
        /**
         * When true, item 0 gets a row to itself, whatever the column count.
         */
        boolean firstItemLarge;
        /**
         * With zero items a section produces no item rows, only its header if shown.
         */
        int itemCount;

        public CollectionSection(int index) {
            this.index = index;
        }

        public CollectionSection setColumns(int columns) {
            // Clamped because a column count of 0 would make a row hold 0 items, and the row loop
            // in setData would then never advance.
            this.columns = Math.max(1, columns);
            return this;
        }

        public CollectionSection setColumnCount(int columns) {
            return setColumns(columns);
        }

        public CollectionSection setShowHeader(boolean showHeader) {
            this.showHeader = showHeader;
            return this;
        }

        public CollectionSection setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        public CollectionSection setItemCount(int itemCount) {
            this.itemCount = itemCount;
            return this;
        }

        /**
         * Sets the same field as setFirstItemLarge.
         */
        public void setFullSpan(boolean fullSpan) {
            firstItemLarge = fullSpan;
        }

        public void setFirstItemLarge(boolean large) {
            firstItemLarge = large;
        }
    }

    /**
     * A section in the section list's terms: tiles in a row, and the number of items.
     */
    public static class Section extends CollectionSection {
        public Section(int index) {
            super(index);
        }

        public Section tilesInRow(int tiles) {
            setColumns(tiles);
            return this;
        }

        /**
         * Returns the section unchanged without storing the flag.
         */
        public Section includeInScroll(boolean include) {
            return this;
        }

        /**
         * Sets the section's item count.
         */
        public Section rowItemsSpan(int count) {
            setItemCount(count);
            return this;
        }

        public void setFirstItemHighlighted(boolean highlighted) {
            setFirstItemLarge(highlighted);
        }
    }

    public static class CollectionData {
        final List<CollectionSection> sections = new ArrayList<>();

        /**
         * Sections are laid out in the order they are added; setData uses each section's position
         * in this list, not its index field.
         */
        public void addSection(CollectionSection section) {
            sections.add(section);
        }
    }

    public static class SectionList extends CollectionData {
    }

    public void setCollectionAdapter(CollectionAdapter adapter) {
        // Replaces any adapter set before. Only for the home screen is a scroll listener
        // installed, and it replaces any other OnScrollListener on this list.
        collectionAdapter = adapter;
        if (adapter instanceof HomeFragment) {
            final HomeFragment home = (HomeFragment) adapter;
            setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // The paging footer is found by its "footer" tag; a layout height of exactly 1
                    // counts as closed, and any other height counts as open.
                    View footer = findViewWithTag("footer");
                    // Pages when the last row is visible (first + visible >= total, e.g. 10 + 5 >=
                    // 15), the count differs from the one last paged at, the footer exists and is
                    // open, and no reload is running.
                    if (total > 0 && first + visible >= total && total != pagedAtCount && footer != null
                            && footer.getLayoutParams().height != 1 && !HomeFragment.isNewsReloading) {
                        // Recorded before the request so that further scroll callbacks at the same
                        // count do nothing. This class sets the static reload flag but never
                        // clears it.
                        pagedAtCount = total;
                        HomeFragment.isNewsReloading = true;
                        home.loadNextPage();
                    }
                }
            });
        }
    }

    /**
     * Takes the section list's callbacks as a CollectionAdapter.
     */
    public void setCollectionAdapter(final CollectionViewCallbacks callbacks) {
        // Wraps the callbacks in an anonymous CollectionAdapter; every method that is not
        // overridden falls to the interface defaults, so this form has no footers, first-item
        // views or span flags.
        collectionAdapter = new CollectionAdapter() {
            @Override
            public View newCollectionHeaderView(Context context, ViewGroup group) {
                return callbacks.newHeaderView(context, group);
            }

            @Override
            public void bindCollectionHeaderView(Context context, View view, int sectionIndex, String header) {
                callbacks.bindHeaderView(context, view, sectionIndex, header);
            }

            @Override
            public View newCollectionItemView(Context context, int sectionIndex, int itemIndex, ViewGroup group,
                    boolean large) {
                // The large flag from CollectionView is dropped; newItemView instead receives
                // isAdView's answer for the slot.
                return callbacks.newItemView(context, sectionIndex, itemIndex, group,
                        callbacks.isAdView(sectionIndex, itemIndex));
            }

            @Override
            public void bindCollectionItemView(Context context, View view, int sectionIndex, int itemIndex,
                    int collectionIndex, Object object) {
                callbacks.bindItemView(context, view, sectionIndex, itemIndex, collectionIndex, object);
            }
        };
    }

    /**
     * Switches to the row adapter only when it is not already set, so refreshes keep the scroll
     * position. Example: a section with a header, 3 columns, a large first item and 6 items gives
     * a header row, then rows of 1, 3 and 2 items starting at items 0, 1 and 4.
     */
    public void setData(CollectionData data, boolean keepScroll) {
        this.data = data;
        rows.clear();
        int collectionIndex = 0;
        for (int s = 0; s < data.sections.size(); s++) {
            CollectionSection section = data.sections.get(s);
            if (section.showHeader) {
                // A header row has item index -1 and 0 items, and does not advance the collection
                // index.
                rows.add(new int[]{s, -1, 0, collectionIndex});
            }
            int item = 0;
            while (item < section.itemCount) {
                // The count is 1 for a large first item, otherwise the column count capped by the
                // items left: with 3 columns and 2 items left it is 2.
                int count = item == 0 && section.firstItemLarge ? 1 : Math.min(section.columns, section.itemCount - item);
                rows.add(new int[]{s, item, count, collectionIndex});
                item += count;
                // The collection index carries on across sections, so it numbers every item in the
                // collection: after a 6-item first section, the next section's first item gets 6.
                collectionIndex += count;
            }
        }
        ListAdapter current = getAdapter();
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so
        // the wrapped adapter is the one compared.
        if (current instanceof HeaderViewListAdapter) {
            current = ((HeaderViewListAdapter) current).getWrappedAdapter();
        }
        // setAdapter resets the list's position, so it is called only on the first switch; later
        // calls just notify the adapter to redraw from the new rows.
        if (current != rowAdapter) {
            setAdapter(rowAdapter);
        } else {
            rowAdapter.notifyDataSetChanged();
        }
    }

    public void updateSections(CollectionData data, boolean keepScroll) {
        setData(data, keepScroll);
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and new views are built on every call, so the adapter's bind
            // methods must set up each view completely each time.
            int[] row = rows.get(position);
            Context context = getContext();
            if (row[1] < 0) {
                // Headers are bound with a null header string, so the adapter has to find the
                // title from the section index.
                View header = collectionAdapter.newCollectionHeaderView(context, parent);
                if (header == null) {
                    // A null from the adapter becomes an empty View, because getView must return a
                    // view.
                    return new View(context);
                }
                collectionAdapter.bindCollectionHeaderView(context, header, row[0], null);
                return header;
            }
            // Only a section's first item can be large, and only when that item is alone in its
            // row.
            boolean large = row[1] == 0 && data.sections.get(row[0]).firstItemLarge;
            if (row[2] == 1) {
                return itemView(context, parent, row[0], row[1], row[3], large);
            }
            // Multi-item rows share the width equally: each child gets width 0 and weight 1, so a
            // last row of 2 items in a 3-column section stretches those 2 items across the full
            // width.
            LinearLayout layout = new LinearLayout(context);
            for (int i = 0; i < row[2]; i++) {
                View item = itemView(context, layout, row[0], row[1] + i, row[3] + i, false);
                layout.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            return layout;
        }

        private View itemView(Context context, ViewGroup parent, int sectionIndex, int itemIndex,
                int collectionIndex, boolean large) {
            View view = collectionAdapter.newCollectionItemView(context, sectionIndex, itemIndex, parent, large);
            if (view == null) {
                return new View(context);
            }
            // Items are bound with a null object, so the adapter looks up its data by section,
            // item and collection index.
            collectionAdapter.bindCollectionItemView(context, view, sectionIndex, itemIndex, collectionIndex, null);
            return view;
        }
    }
}

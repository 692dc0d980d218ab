/*
 * Shows the volumes of one type from the shelf or its archive in a grid of cells. of() picks the
 * subclass for the type and sets its type, cache and archived list before the view exists. When
 * the view is created, the page shows its given items, else the list cached in ShelfData, else
 * asks ShelfHelper to load. ShelfHelper answers through onShelfLoaded or showEmptyState. A tap on
 * a cell opens that volume in full in the viewer.
 */
package android.wl.paidlib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.wl.paidlib.adapter.IssuesAdapter;
import android.wl.paidlib.cart.PageListener;
import android.wl.paidlib.core.Publication;
import android.wl.paidlib.core.ShelfData;
import android.wl.paidlib.core.ShelfItem;
import android.wl.paidlib.helper.CollectionOpener;
import android.wl.paidlib.helper.ShelfHelper;
import android.wl.paidlib.network.NetworkCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One tab of the shelf or its archive: the items of one type in a grid; a tap opens the volume in
 * the viewer. A shelf page loads its type when shown (keeping it in ShelfData); an archive page
 * shows the archived items it was given. ShelfPage1-9 are the archive's pages, 10-19 the shelf's,
 * each with its own flags.
 */
public abstract class ShelfPage extends Fragment implements PageListener, NetworkCallback {

    /**
     * The order of this list is the order in which of() expects its byType pages, and the titles
     * must match exactly, case included.
     */
    private static final List<String> TYPES = Arrays.asList("Newspapers", "Magazines", "Comics", "Books", "Journals");

    private String type;
    private ShelfData shelfData;
    private ArrayList<? extends Publication> items;
    private GridView grid;
    private TextView emptyText;

    /** The page of byType (in the order of TYPES) for this type title. */
    public static ShelfPage of(String title, ShelfData shelfData, ArrayList<Publication> archived, ShelfPage... byType) {
        // A title not in TYPES makes indexOf return -1, and the array access then throws. byType
        // must also hold at least as many pages as the title's position.
        ShelfPage page = byType[TYPES.indexOf(title)];
        // The lowercased title, e.g. "Magazines" to "magazines", is both the ShelfData key and the
        // value compared with each Publication's type.
        page.type = title.toLowerCase();
        page.shelfData = shelfData;
        // Only archive pages get a list here. It keeps just the archived items whose type equals
        // this page's type. A shelf page leaves items null so that it loads later.
        if (archived != null) {
            ArrayList<Publication> ofType = new ArrayList<>();
            for (Publication p : archived) {
                if (page.type.equals(p.getType())) {
                    ofType.add(p);
                }
            }
            page.items = ofType;
        }
        return page;
    }

    /** Grid columns of this page's layout. */
    protected abstract int layoutMode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        grid = new GridView(getActivity());
        // The subclass's column count is clamped to at least one, so 0 or a negative value still
        // gives a single column.
        grid.setNumColumns(Math.max(1, layoutMode()));
        emptyText = new TextView(getActivity());
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setVisibility(View.GONE);
        root.addView(grid);
        root.addView(emptyText);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An archive list set by of() wins. Otherwise a list already loaded for this type is
        // reused from the shared ShelfData instead of requesting it again.
        if (items == null && shelfData != null && shelfData.get(type) != null) {
            items = shelfData.get(type);
        }
        if (items != null) {
            show();
        } else {
            // With nothing to show, the page asks ShelfHelper for its type. The answer comes back
            // through onShelfLoaded or showEmptyState.
            new ShelfHelper(this).loadShelf(type);
        }
    }

    @Override
    public void onPageShown(int position) {
        // Reloads the type every time the page is shown after its view exists, even when a list is
        // cached. The reload happens only when shelfData is set.
        if (isAdded() && grid != null && shelfData != null) {
            new ShelfHelper(this).loadShelf(type);
        }
    }

    @Override
    public void onShelfLoaded(ArrayList<ShelfItem> loaded) {
        // Stores the list in ShelfData first, so that a later view of this type finds it in
        // onViewCreated.
        shelfData.put(type, loaded);
        items = loaded;
        show();
    }

    @Override
    public void showEmptyState() {
        if (isAdded()) {
            emptyText.setText("Shelf is empty");
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void show() {
        // Network answers can arrive after the fragment has left its activity. Without this check,
        // getActivity() would be null when the grid is built.
        if (!isAdded()) {
            return;
        }
        // An empty list shows the empty text instead of a grid. A non-empty list hides that text
        // again.
        if (items.isEmpty()) {
            showEmptyState();
            return;
        }
        emptyText.setVisibility(View.GONE);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final Publication item = items.get(position);
                return IssuesAdapter.cell(getActivity(), convertView, parent, item.getName(), item.getDate(), item.getImageUrl(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the full volume, not a preview, in the item's own format.
                                new CollectionOpener(getActivity()).open(item.getVolumeId(), false, item.getFormat());
                            }
                        });
            }
        });
    }
}

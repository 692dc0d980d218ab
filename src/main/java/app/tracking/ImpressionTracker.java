/*
 * Decides when an ad view has been on screen long enough to count as an impression. trackView
 * registers a view with its item and asks VisibilityMonitor to watch it; the monitor listener
 * starts a TrackedItem for each registered view that turns visible, drops it when the view turns
 * invisible, and schedules ImpressionScanner on the handler. The scanner reports items whose
 * visible time passes the sampler check, untracks them and reschedules itself while tracked views
 * remain. The default maps are WeakHashMaps keyed by view, and trackedItems is the lock shared by
 * the scanner and removals.
 */
package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import app.ads.prefs.AdSettings;

import com.ixvevel.colombia.android.internal.Log;
import com.ixvevel.colombia.android.service.Item;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.reporting.ItemReporter;

/**
 * Tracks views while they are visible and reports impressions for their items.
 */
public class ImpressionTracker {
    /**
     * The scanner runs 250 ms after scheduleCheck posts it.
     */
    public static final int CHECK_DELAY_MS = 250;
    /**
     * Items registered by trackView, kept whether or not their views are currently on screen.
     */
    public final Map<View, Item> visibleItems;
    /**
     * Views last reported visible, each with a TrackedItem whose timestamp the scanner measures.
     */
    public final Map<View, TrackedItem<Item>> trackedItems;

    public final VisibilityMonitor.Sampler sampler;

    public final VisibilityMonitor visibilityMonitor;
    public VisibilityMonitor.MonitorListener monitorListener;

    public final Handler handler;

    public final ImpressionScanner scanner;

    public ImpressionTracker(Context context) {
        this(new WeakHashMap<View, Item>(),
                new WeakHashMap<View, TrackedItem<Item>>(),
                new VisibilityMonitor.Sampler(),
                new VisibilityMonitor(context),
                new Handler());
    }

    public ImpressionTracker(Map<View, Item> visibleItems,
                      Map<View, TrackedItem<Item>> pendingItems,
                      VisibilityMonitor.Sampler sampler,
                      VisibilityMonitor visibilityMonitor,
                      Handler handler) {
        this.visibleItems = visibleItems;
        this.trackedItems = pendingItems;
        this.sampler = sampler;

        this.visibilityMonitor = visibilityMonitor;
        monitorListener = new VisibilityMonitor.MonitorListener() {
            @Override
            public void onVisibilityChanged(final List<View> visibleViews, final List<View> invisibleViews) {
                for (View view : visibleViews) {
                    Item item = visibleItems.get(view);
                    if (item == null) {
                        untrackView(view);
                    } else {
                        TrackedItem<Item> trackedItem = trackedItems.get(view);
                        // An existing entry for an equal item is kept, so a view reported visible
                        // again does not restart its time; a different item replaces it.
                        if (trackedItem == null || !item.equals(trackedItem.item)) {
                            trackedItems.put(view, new TrackedItem<>(item));
                        }
                    }
                }

                for (View view : invisibleViews) {
                    try {
                        synchronized (trackedItems) {
                            // Leaving the screen discards the entry, so the visible time starts
                            // over when the view returns.
                            trackedItems.remove(view);
                        }
                    } catch (Exception e) {
                        Log.internal("Col:aos:5.3.0", "", e);
                    }
                }
                scheduleCheck();
            }
        };
        this.visibilityMonitor.addListener(monitorListener);
        this.handler = handler;

        scanner = new ImpressionScanner();
    }

    /**
     * Reports impressions for tracked views that were visible long enough.
     */
    public class ImpressionScanner implements Runnable {
        public final ArrayList<View> pendingRemovals = new ArrayList<>();

        @Override
        public void run() {
            try {
                synchronized (trackedItems) {
                    for (Map.Entry<View, TrackedItem<Item>> entry : trackedItems.entrySet()) {

                        final View view = entry.getKey();
                        final TrackedItem<Item> trackedItem = entry.getValue();

                        if (sampler.isSampled(trackedItem.timestamp, AdSettings.getMtv())) {
                            ItemReporter.getInstance().reportImpression(trackedItem.item);
                            // Removal waits until after the loop, because removing from
                            // trackedItems while iterating its entry set would throw
                            // ConcurrentModificationException.
                            pendingRemovals.add(view);
                        }
                    }
                    for (final View pendingRemoval : pendingRemovals) {
                        // untrackView locks trackedItems again; Java monitors are reentrant, so
                        // this thread does not block on itself.
                        untrackView(pendingRemoval);
                    }
                    pendingRemovals.clear();

                    if (!trackedItems.isEmpty()) {
                        scheduleCheck();
                    }
                }
            } catch (Exception e) {
                android.util.Log.e("Col:aos:5.3.0", "", e);
            }
        }
    }

    public void trackView(View view, Item item) {
        // Identity check: tracking the same item on the same view again does nothing, so its
        // timing is not reset.
        if (visibleItems.get(view) == item) {
            return;
        }
        // Any earlier item on this view is cleared first; an already impressed item is then left
        // untracked.
        untrackView(view);
        if (item.isImpressed()) {
            return;
        }

        visibleItems.put(view, item);
        visibilityMonitor.track(view, AdSettings.getMpv());
    }

    public void untrackView(View view) {
        try {
            visibleItems.remove(view);
            removeTrackedView(view);
            visibilityMonitor.untrack(view);

        } catch (Exception e) {
            android.util.Log.e("Col:aos:5.3.0", "", e);
        }
    }

    public void scheduleCheck() {
        // Skips posting while the handler still reports a queued message with code 0.
        if (handler.hasMessages(0)) {
            return;
        }
        handler.postDelayed(scanner, CHECK_DELAY_MS);
    }

    public void stop() {
        clearAll();
        visibilityMonitor.stop();
        monitorListener = null;
    }

    public void clearAll() {
        visibleItems.clear();
        trackedItems.clear();
        visibilityMonitor.clear();
        handler.removeMessages(0);
    }

    private void removeTrackedView(View view) {
        try {
            synchronized (trackedItems) {
                trackedItems.remove(view);
            }
        } catch (ConcurrentModificationException e) {
            Log.internal("Col:aos:5.3.0", "", e);
        }
    }
}

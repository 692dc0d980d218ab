/*
 * Every method has a default, so an implementer overrides only what it needs. The four collection
 * methods fall through to createEmptyView, bindEmptyView, createItemView and bindItemView, whose
 * defaults return null or do nothing. The flag methods default to false, and the first-item and
 * footer hooks to null or no-op. CollectionView replaces a null view with an empty View, so an
 * adapter that overrides nothing shows blank rows rather than failing.
 */
package talvoro.punjab.com.mivedex.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and binds the views of a CollectionView: section headers and items. The home screen
 * implements the new/bind methods, the related-stories screen the create/bind ones; the first set
 * hands on to the second, so either serves. The rest answer what the views ask of a slot.
 */
public interface CollectionAdapter {

    default View newCollectionHeaderView(Context context, ViewGroup group) {
        // A header therefore comes from createEmptyView when only the create/bind set is
        // implemented.
        return createEmptyView(context, group);
    }

    default void bindCollectionHeaderView(Context context, View view, int sectionIndex, String header) {
        bindEmptyView(context, view, sectionIndex, header);
    }

    default View newCollectionItemView(Context context, int sectionIndex, int itemIndex, ViewGroup group,
            boolean large) {
        // The large flag is passed on unchanged; CollectionView sets it only for a section's first
        // item, and only when that item sits alone in its row.
        return createItemView(context, sectionIndex, itemIndex, group, large);
    }

    default void bindCollectionItemView(Context context, View view, int sectionIndex, int itemIndex,
            int collectionIndex, Object object) {
        bindItemView(context, view, sectionIndex, itemIndex, collectionIndex, object);
    }

    /**
     * No separate first-item view unless this is overridden.
     */
    default View newFirstItemView(Context context, ViewGroup group) {
        return null;
    }

    default void bindFirstItemView(Context context, View view, int sectionIndex, int itemIndex,
            int collectionIndex, Object object) {
    }

    /**
     * The ad and apps-section checks default to false, so no slot is treated as an ad or an apps
     * section unless they are overridden.
     */
    default boolean hasAdmobAd(int sectionIndex, int itemIndex) {
        return false;
    }

    default boolean hasColombiaAd(int sectionIndex, int itemIndex) {
        return false;
    }

    default boolean isAppsSection(int sectionIndex) {
        return false;
    }

    default View createEmptyView(Context context, ViewGroup group) {
        return null;
    }

    default void bindEmptyView(Context context, View view, int sectionIndex, String header) {
    }

    default View createItemView(Context context, int sectionIndex, int itemIndex, ViewGroup parent,
            boolean large) {
        return null;
    }

    default void bindItemView(Context context, View view, int sectionIndex, int itemIndex, int collectionIndex,
            Object object) {
    }

    /**
     * No footer view unless this is overridden.
     */
    default View createFooterView(Context context, ViewGroup group) {
        return null;
    }

    default void bindFooterView(Context context, View view, int sectionIndex, int footerType, int itemCount,
            Object object) {
    }

    /**
     * All three layout checks default to false: no full-span slot, no header-span slot and no
     * footer position.
     */
    default boolean isFullSpan(int sectionIndex, int itemIndex) {
        return false;
    }

    default boolean isHeaderSpan(int sectionIndex, int itemIndex) {
        return false;
    }

    default boolean isFooterPosition(int position) {
        return false;
    }
}

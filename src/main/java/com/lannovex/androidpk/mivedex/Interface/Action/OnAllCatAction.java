package com.lannovex.androidpk.mivedex.Interface.Action;

import com.lannovex.androidpk.mivedex.model.CategoryModel;

import java.util.List;

/**
 * Interface callback actions for the category list
 */
public interface OnAllCatAction {

    /**
     * Receives the CategoryModel list together with a tabname string.
     */
    void onFinishAllCatActions(List<CategoryModel> jsonArray, String tabname);

    void onErrorAllCatAction(String message, String tabname);
}

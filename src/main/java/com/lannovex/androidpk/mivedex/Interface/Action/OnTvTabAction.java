/*
 * Delivers a TvModel list with a string on success, or two strings on failure.
 */
package com.lannovex.androidpk.mivedex.Interface.Action;

import com.mivedex.model.Tvmodel.TvModel;

import java.util.List;

public interface OnTvTabAction {
    void onFinishTvTabActions(List<TvModel> jsonArray, String tabname);

    void onErrorTvTabAction(String noresult, String message);
}

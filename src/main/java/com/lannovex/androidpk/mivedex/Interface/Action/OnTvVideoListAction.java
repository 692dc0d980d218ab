/*
 * Success passes a TvVideomodel list with two strings, including a title; failure passes two
 * strings.
 */
package com.lannovex.androidpk.mivedex.Interface.Action;

import com.mivedex.model.Tvmodel.TvVideomodel;

import java.util.List;

public interface OnTvVideoListAction {

    void onFinishTvlistActions(List<TvVideomodel> jsonArray, String tabname, String title);

    void onErrorTvlistViewAction(String noresult, String message);
}

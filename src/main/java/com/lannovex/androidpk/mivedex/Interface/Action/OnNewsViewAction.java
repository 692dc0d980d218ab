/*
 * Success passes a NewsViewModel list plus two strings, one being a title; failure passes two
 * strings.
 */
package com.lannovex.androidpk.mivedex.Interface.Action;

import com.lannovex.androidpk.mivedex.model.NewsViewModel;

import java.util.List;

public interface OnNewsViewAction {
    void onFinishNewsViewActions(List<NewsViewModel> jsonArray, String tabname, String title);

    void onErrorNewsViewAction(String errorlogin, String message);
}

/*
 * Implementers receive a TabModel list with a name on success, or a message with a name on
 * failure.
 */
package com.lannovex.androidpk.mivedex.Interface.Action;

import com.lannovex.androidpk.mivedex.model.TabModel;

import java.util.List;

/**
 * Interface callback actions for tab list
 */
public interface OnTabAction {

    void onFinishActions(List<TabModel> jsonArray, String tabname);

    void onErrorAction(String message, String tabname);
}

/*
 * One method hands over a NotificationhubModel list with a tag; the other reports errors as two
 * strings.
 */
package com.lannovex.androidpk.mivedex.Interface.Action;

import com.lannovex.androidpk.mivedex.model.NotificationhubModel;

import java.util.List;

public interface OnNotiHubAction {

    void onFinishNHActions(List<NotificationhubModel> jsonArray, String tag);

    void onErrorNHAction(String mestatus, String message);


}

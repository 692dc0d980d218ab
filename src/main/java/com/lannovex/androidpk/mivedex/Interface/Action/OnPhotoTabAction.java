/*
 * One method delivers a Phototab list with a string; the other reports failure as two strings.
 */
package com.lannovex.androidpk.mivedex.Interface.Action;

import com.mivedex.model.photomodel.Phototab;

import java.util.List;

public interface OnPhotoTabAction {

    void onFinishPhotoTabActions(List<Phototab> jsonArray, String tabname);

    void onErrorPhotoTabAction(String errorlogin, String message);
}

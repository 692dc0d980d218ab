/*
 * One callback delivers a Photomodel list plus a string; the other reports failure through two
 * strings.
 */
package com.lannovex.androidpk.mivedex.Interface.Action;

import com.mivedex.model.photomodel.Photomodel;

import java.util.List;

public interface OnAllPhotoAction {
    void onFinishAllPhotoActions(List<Photomodel> jsonArray, String tabname);

    void onErrorAllPhotoAction(String errorlogin, String message);
}

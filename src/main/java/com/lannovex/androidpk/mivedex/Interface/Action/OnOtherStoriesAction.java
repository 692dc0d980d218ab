/*
 * Success delivers an ArrayList of TopStoriesModel with a channel, a separate URL string and an
 * integer; failure delivers two strings and an integer.
 */
package com.lannovex.androidpk.mivedex.Interface.Action;

import com.mivedex.model.topstoriesmodel.TopStoriesModel;

import java.util.ArrayList;

/**
 * Interface callback actions for other stories
 */
public interface OnOtherStoriesAction {

    void onFinishOtherSActions(ArrayList<TopStoriesModel> newsJson, String channel, String separateurl, int getHome);

    void onErrorOtherSAction(String message, String tabname, int flag);
}

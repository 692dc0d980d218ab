/*
 * Success delivers a TopStoriesModel list, a channel and an integer; failure returns a message, a
 * name and an integer too.
 */
package com.lannovex.androidpk.mivedex.Interface.Action;

import com.mivedex.model.topstoriesmodel.TopStoriesModel;

import java.util.List;

/**
 * Interface callback actions for top stories
 */
public interface OnTopStoriesAction {

    void onFinishTopSActions(List<TopStoriesModel> newsJson, String channel, int getHome);

    void onErrorTopSAction(String message, String tabname, int gethome);
}

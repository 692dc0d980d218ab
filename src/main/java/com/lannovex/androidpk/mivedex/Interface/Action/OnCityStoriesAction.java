/*
 * Success delivers a MyCityStoriesModel list with a channel string and an integer; failure carries
 * two strings and no integer.
 */
package com.lannovex.androidpk.mivedex.Interface.Action;

import com.mivedex.model.topstoriesmodel.MyCityStoriesModel;

import java.util.List;

/**
 * Interface callback actions for city news
 */
public interface OnCityStoriesAction {

    void onFinishCitySActions(List<MyCityStoriesModel> newsJson, String channel, int getHome);

    void onErrorCitySAction(String message, String tabname);
}

package com.lannovex.androidpk.mivedex.Interface.Action;

import com.lannovex.androidpk.mivedex.model.CityModel;

import java.util.List;

/**
 * Interface callback actions for the city list
 */
public interface OnCityAction {

    /**
     * Success delivers the CityModel list along with a tabname string.
     */
    void onFinishCityActions(List<CityModel> jsonArray, String tabname);

    void onErrorCityAction(String message, String tabname);
}

package com.lannovex.androidpk.mivedex.Interface.Action;

import com.mivedex.model.Pollution.PollutionModel;

import java.util.List;

/**
 * Interface callback actions for city pollution data
 */
public interface OnCityPollstionAction {

    /**
     * Success delivers PollutionModel entries; the error variant takes message and tabname.
     */
    void onFinishCityPActions(List<PollutionModel> jsonArray, String tabname);

    void onErrorCityPAction(String message, String tabname);
}

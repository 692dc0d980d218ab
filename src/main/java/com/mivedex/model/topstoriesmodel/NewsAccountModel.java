package com.mivedex.model.topstoriesmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * Stories counted as read for the profile screen; only the number of rows is shown.
 */
@Table(name = "NewsAccountModel")
public class NewsAccountModel extends Model {

    public NewsAccountModel() {
        super();
    }
}

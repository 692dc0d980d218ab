package com.mivedex.model.topstoriesmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Stories counted as read for the profile screen, each with its reader and story; the profile
 * shows only the number of rows.
 */
@Table(name = "NewsAccountModel")
public class NewsAccountModel extends Model {
    @Column(name = "userids")
    public Integer userid;
    @Column(name = "newsids")
    public Integer newsid;

    public NewsAccountModel() {
        super();
    }
}

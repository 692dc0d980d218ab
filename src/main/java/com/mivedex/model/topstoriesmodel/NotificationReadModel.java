/*
 * Maps one row of the NotificationReadModel table through ActiveAndroid, holding a single Integer
 * id. The id is stored in column notids and read or written by Gson under the same key.
 */
package com.mivedex.model.topstoriesmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "NotificationReadModel")
public class NotificationReadModel extends Model {

    /**
     * The Java name is newsid, but both the database column and the JSON key are notids.
     */
    @Column(name = "notids")
    @SerializedName("notids")
    @Expose
    public Integer newsid;

    public NotificationReadModel(int newsid){
        this.newsid=newsid;
    }

    public NotificationReadModel(){

    }


   public Integer getNewsid() {
        return newsid;
    }

    public void setNewsid(Integer newsid) {
        this.newsid = newsid;
    }
}

/*
 * Stores one text id per row of the ActiveAndroid table "ReadNotificationModel".
 */
package com.lannovex.androidpk.mivedex.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ReadNotificationModel")
public class ReadNotificationModel extends Model {
    /**
     * The field is named cat_id but its column is readcatid, so database queries must use
     * readcatid.
     */
    @Column(name = "readcatid")
    public String cat_id;

    public ReadNotificationModel(String cat_id){
        this.cat_id=cat_id;
    }

    public ReadNotificationModel(){}

    public void setCat_id(String cat_id){
        this.cat_id=cat_id;
    }
    public String getCat_id(){
        return cat_id;
    }

}

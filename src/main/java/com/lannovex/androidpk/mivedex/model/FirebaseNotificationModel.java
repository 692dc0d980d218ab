/*
 * Stores four text values as columns of the ActiveAndroid table "FirebaseNotificationModel". It
 * has no JSON annotations, so it is filled only through its constructor or setters and persisted
 * through ActiveAndroid's Model methods.
 */
package com.lannovex.androidpk.mivedex.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "FirebaseNotificationModel")
public class FirebaseNotificationModel extends Model {
    @Column(name = "notificationf")
    public String notificationf;

    @Column(name = "messagef")
    public String messagef;

    @Column(name = "typef")
    public String typef;

    @Column(name = "urlf")
    public String urlf;

    /**
     * Arguments map in order to the columns notificationf, messagef, typef and urlf.
     */
    public FirebaseNotificationModel(String notificationf, String messagef, String typef, String urlf){
        this.notificationf=notificationf;
        this.messagef=messagef;
        this.typef=typef;
        this.urlf=urlf;
    }

    /**
     * ActiveAndroid creates loaded rows through this constructor.
     */
    public FirebaseNotificationModel(){}

    public void setNotificationf(String notificationf){
        this.notificationf=notificationf;
    }
    public String getNotificationf(){
        return notificationf;
    }

    public void setMessagef(String messagef){
        this.messagef=messagef;
    }
    public String getMessagef(){
        return messagef;
    }

    public void setTypef(String typef){
        this.typef=typef;
    }
    public String getTypef(){
        return typef;
    }

    public void setUrlf(String urlf){
        this.urlf=urlf;
    }
    public String getUrlf(){
        return urlf;
    }
}

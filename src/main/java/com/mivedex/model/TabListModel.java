/*
 * Stores a tab or list entry as a row of the TabListModel table, with its five string values in
 * l-prefixed columns. The two boolean flags have no @Column, so they exist only on the in-memory
 * object and start false on every new or loaded instance.
 */
package com.mivedex.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TabListModel")
public class TabListModel extends Model {

    @Column(name = "lcatid")
    public String cat_id;
    @Column(name = "lcatname")
    public String cat_name;
    @Column(name = "lmobtype")
    public String mob_type;
    @Column(name = "lcaturl")
    public String cat_url;
    @Column(name = "ldescrip")
    public String descrip;
    private boolean islistid = false;
    private boolean istabid = false;


    public TabListModel() {
        super();
    }

    /**
     * Takes values in the order id, name, type, url, description, even though description is
     * assigned first.
     */
    public TabListModel(String cat_id, String cat_name, String mob_type, String cat_url, String descrip) {
        super();
        this.descrip=descrip;
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.mob_type = mob_type;
        this.cat_url = cat_url;
    }


    /**
     * Not persisted, so a reloaded row reports false until setIslistid is called.
     */
    public boolean islistid() {
        return islistid;
    }

    public void setIslistid(boolean islistid) {
        this.islistid = islistid;
    }

    public boolean istabid() {
        return istabid;
    }

    public void setIstabid(boolean istabid) {
        this.istabid = istabid;
    }


    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_id() {
        return cat_id;
    }


    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_name() {
        return cat_name;
    }


    public void setMob_type(String mob_type) {
        this.mob_type = mob_type;
    }

    public String getMob_type() {
        return mob_type;
    }


    public void setCat_url(String cat_url) {
        this.cat_url = cat_url;
    }

    public String getCat_url() {
        return cat_url;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }


}

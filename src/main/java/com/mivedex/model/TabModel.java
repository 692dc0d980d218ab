/*
 * Stores a tab entry as a row of the TabModel table, with the same five string values and two
 * flags as TabListModel but under unprefixed column names such as catid and descrip. The flags
 * have no @Column, so they exist only in memory and are false on each new or loaded object.
 */
package com.mivedex.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TabModel")
public class TabModel extends Model {

    @Column(name = "catid")
    public String cat_id;
    @Column(name = "catname")
    public String cat_name;
    @Column(name = "mobtype")
    public String mob_type;
    @Column(name = "caturl")
    public String cat_url;
    @Column(name = "descrip")
    public String descrip;
    private boolean islistid = false;
    private boolean istabid = false;


    public TabModel() {
        super();
    }

    /**
     * The arguments run id, name, type, url, description, and the order of the assignments has no
     * effect.
     */
    public TabModel(String cat_id, String cat_name, String mob_type, String cat_url, String descrip) {
        super();
        this.descrip=descrip;
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.mob_type = mob_type;
        this.cat_url = cat_url;
    }


    public boolean islistid() {
        return islistid;
    }

    public void setIslistid(boolean islistid) {
        this.islistid = islistid;
    }

    /**
     * Not persisted, so like islistid it resets to false whenever a row is loaded from the table.
     */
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

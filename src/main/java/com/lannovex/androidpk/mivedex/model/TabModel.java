/*
 * Stores one tab's category data as an ActiveAndroid row with four string columns, built either
 * through the four-argument constructor or through the empty one plus setters.
 */
package com.lannovex.androidpk.mivedex.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TabModel")
public class TabModel extends Model {

    /**
     * Column names drop the underscore in the field names, so a query must use catid, catname,
     * mobtype and caturl, not cat_id and the like.
     */
    @Column(name = "catid")
    public String cat_id;
    @Column(name = "catname")
    public String cat_name;
    @Column(name = "mobtype")
    public String mob_type;
    @Column(name="caturl")
    public String cat_url;

    public TabModel(String cat_id, String cat_name, String mob_type, String cat_url) {
        super();
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.mob_type = mob_type;
        this.cat_url = cat_url;
    }

    /**
     * ActiveAndroid uses this to build objects from rows.
     */
    public TabModel() {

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

}

/*
 * Serves as both an ActiveAndroid row and a Gson model: each stored field's column has the same
 * name as its JSON key, so a parsed reply can be saved as it stands. Fields are public and also
 * have getters and setters. Only gmailids has no column and no setter, so it exists only on a
 * freshly parsed object and is lost once the row is reloaded.
 */
package com.mivedex.model.loginmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, parsed from the account replies and stored as a row. The account callers
 * rename each key ending in "id" in a reply to end in "ids" before parsing, so the user id, the
 * Gmail id and the company mail id are read from "ids", "gmailids" and "compEmailids"; the user
 * id is also kept out of the way of the table's own Id column that way.
 */
@Table(name = "User")
public class User extends Model {

    /**
     * Integer rather than int, so a reply without the key leaves it null instead of 0.
     */
    @Column(name = "ids")
    @SerializedName("ids")
    @Expose
    public Integer ids;
    @Column(name = "fullName")
    @SerializedName("fullName")
    @Expose
    public String fullName;
    @Column(name = "email")
    @SerializedName("email")
    @Expose
    public String email;
    /**
     * Also an Integer, so a missing age stays null.
     */
    @Column(name = "age")
    @SerializedName("age")
    @Expose
    public Integer age;
    @Column(name = "phoneNumber")
    @SerializedName("phoneNumber")
    @Expose
    public String phoneNumber;
    @Column(name = "state")
    @SerializedName("state")
    @Expose
    public String state;
    @Column(name = "city")
    @SerializedName("city")
    @Expose
    public String city;
    @Column(name = "profilePicture")
    @SerializedName("profilePicture")
    @Expose
    public String profilePicture;
    @SerializedName("gmailids")
    @Expose
    public String gmailids;
    @Column(name = "compName")
    @SerializedName("compName")
    @Expose
    public String compName;
    @Column(name = "compAddress")
    @SerializedName("compAddress")
    @Expose
    public String compAddress;
    @Column(name = "compContactno")
    @SerializedName("compContactno")
    @Expose
    public String compContactno;
    /**
     * Column and key both end in ids because of the key renaming; a reply key still spelled
     * compEmailid would not match and would leave this null.
     */
    @Column(name = "compEmailids")
    @SerializedName("compEmailids")
    @Expose
    public String compEmailids;
    @Column(name = "compGSTnum")
    @SerializedName("compGSTnum")
    @Expose
    public String compGSTnum;

    /**
     * ActiveAndroid creates rows through this no-argument constructor, and super() sets up the
     * Model state that saving and loading need.
     */
    public User() {
        super();
    }

    public Integer getIds() {
        return ids;
    }

    /**
     * Sets ids, the user id from the reply; the table's own Id column is separate and is not
     * changed.
     */
    public void setId(Integer ids) {
        this.ids = ids;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getGmailids() {
        return gmailids;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompAddress() {
        return compAddress;
    }

    public void setCompAddress(String compAddress) {
        this.compAddress = compAddress;
    }

    public String getCompContactno() {
        return compContactno;
    }

    public void setCompContactno(String compContactno) {
        this.compContactno = compContactno;
    }

    public String getCompEmailids() {
        return compEmailids;
    }

    public void setCompEmailids(String compEmailids) {
        this.compEmailids = compEmailids;
    }

    public String getCompGSTnum() {
        return compGSTnum;
    }

    public void setCompGSTnum(String compGSTnum) {
        this.compGSTnum = compGSTnum;
    }
}

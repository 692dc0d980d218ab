/*
 * Holds the fields of one clip book: id, title, author, cover, summary, lock state, url, thumbnail
 * and subtitle, each filled through its own setter. Only the id, title and lock state can be read
 * back. The class declares itself both Parcelable and Serializable, and describeContents reports
 * no special contents.
 */
package com.android.viewerlib.clips;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ClipBook implements Parcelable, Serializable {

	private String id;
	private String title;
	private String author;
	private String cover;
	private String summary;
	/**
	 * A boxed Boolean, so it stays null until setLocked is called, and getLocked can then return
	 * null.
	 */
	private Boolean locked;
	private String url;
	private String thumbnail;
	private String subtitle;

	public void setId(String id) {
		this.id = id;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
	
	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setLocked(Boolean locked) {
		this.locked = locked;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setSubtitle(String subtitle){
		this.subtitle = subtitle;
	}

	public String getId() {
		return id;
	}

	public String getTitle(){
		return title;
	}

	public Boolean getLocked() {
		return locked;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

}

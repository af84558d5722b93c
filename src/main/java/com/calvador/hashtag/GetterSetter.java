/*
 * Plain holder for one post: eight String fields written by setters and read by getters, with no
 * checks or conversion.
 */
package com.calvador.hashtag;

/**
 * One post of the feed, as HashFragment reads it from the API.
 */
public class GetterSetter {

	/**
	 * Nothing is set at construction, so each getter returns null until its setter has run, and
	 * every value is kept exactly as passed.
	 */
	private String name, tag, like, retweet, pinned_by, pic, profile_pic, post_url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public String getRetweet() {
		return retweet;
	}

	public void setRetweet(String retweet) {
		this.retweet = retweet;
	}

	public String getPinned_by() {
		return pinned_by;
	}

	public void setPinned_by(String pinned_by) {
		this.pinned_by = pinned_by;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getProfile_pic() {
		return profile_pic;
	}

	public void setProfile_pic(String profile_pic) {
		this.profile_pic = profile_pic;
	}

	public String getPost_url() {
		return post_url;
	}

	public void setPost_url(String post_url) {
		this.post_url = post_url;
	}
}

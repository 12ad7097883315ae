/*
 * Holds one course: the name and id are fixed when it is built, while the image URL and the
 * duration are set afterwards through setters and may stay unset.
 */
package com.cyvalin.model;

/**
 * A course of the web service: a named set of dictionaries with a picture and a duration.
 */
public class Course {

	private final String name;
	private final long id;
	private String imageUrl;
	private int duration;

	public Course(String name, long id) {
		this.name = name;
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}

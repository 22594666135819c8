/*
 * Immutable project record with access flags and identifiers, read from JSON with unknown keys
 * ignored and copied through @With methods.
 */
package com.example.wistiaapi.Model.Project;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.RequiredArgsConstructor;
import lombok.Value;
import lombok.With;
import lombok.experimental.NonFinal;

@With
@Value
@NonFinal
@RequiredArgsConstructor
@JsonIgnoreProperties(ignoreUnknown =  true)
public class Project {
	private int id;
	private String name;
	/**
	 * The count is kept as a String, not a number.
	 */
	private String mediaCount;
	private String created;
	private String updated;
	private String hashId;
	private boolean anonymousCanUpload;
	private boolean anonymousCanDownload;
	/**
	 * Binds the JSON key public, which cannot be a Java field name because it is a keyword.
	 */
	@JsonProperty(value = "public")
	private boolean isPublic;
	private String publicId;

	public Project(){
		this.id = 0;
		this.name = null;
		this.mediaCount = null;
		this.created = null;
		this.updated = null;
		this.hashId = null;
		this.anonymousCanUpload = false;
		this.anonymousCanDownload = false;
		this.isPublic = false;
		this.publicId = null;
	}
}

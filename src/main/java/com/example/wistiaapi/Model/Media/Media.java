/*
 * Immutable value for one media item read from JSON, nesting a MediaType thumbnail, a Project and
 * a collection of MediaType assets. @With methods return copies with one field replaced, and
 * unknown keys are ignored.
 */
package com.example.wistiaapi.Model.Media;

import com.example.wistiaapi.Model.Media.Asset.MediaType;
import com.example.wistiaapi.Model.Project.Project;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.RequiredArgsConstructor;
import lombok.Value;
import lombok.With;
import lombok.experimental.NonFinal;

import java.util.Collection;

@With
@Value
@NonFinal
@RequiredArgsConstructor
@JsonIgnoreProperties(ignoreUnknown =  true)
public class Media {
    private int id;
    private String name;
    private String type;
    private String created;
    private String updated;
    private long duration;
    private String hashed_id;
    private String description;
    private int progress;
    private MediaType thumbnail;
    private Project project;
    /**
     * Null rather than empty in the no-arg instance, so callers must check before iterating.
     */
    private Collection<MediaType> assets;
    private String embedCode;

    /**
     * Gives a zero and null instance, and each final field must be assigned exactly once.
     */
    public Media() {
        this.id = 0;
        this.name = null;
        this.type = null;
        this.created = null;
        this.updated = null;
        this.duration = 0;
        this.hashed_id = null;
        this.description = null;
        this.progress = 0;
        this.thumbnail = null;
        this.project = null;
        this.assets = null;
        this.embedCode = null;
    }
}

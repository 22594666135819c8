/*
 * Immutable value for one media file: URL, pixel width and height, byte size and type labels, with
 * unknown JSON keys ignored when read.
 */
package com.example.wistiaapi.Model.Media.Asset;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.RequiredArgsConstructor;
import lombok.Value;
import lombok.With;
import lombok.experimental.NonFinal;

@With
@Value
@NonFinal
@RequiredArgsConstructor
@JsonIgnoreProperties(ignoreUnknown =  true)
public class MediaType {
    private String url;
    private int width;
    private int height;
    private int fileSize;
    private String contentType;
    private String type;

    public MediaType(){
        this.url = null;
        this.width = 0;
        this.height = 0;
        this.fileSize = 0;
        this.contentType = null;
        this.type = null;
    }
}

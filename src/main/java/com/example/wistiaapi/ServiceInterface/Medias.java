/*
 * Declares a REST client that fetches all media records or one by hash, with a replaceable error
 * handler.
 */
package com.example.wistiaapi.ServiceInterface;

import com.example.wistiaapi.Model.Media.Media;

import java.util.Collection;

import org.androidannotations.rest.spring.api.RestErrorHandler;

public interface Medias  {
    Collection<Media> getAllMedias(String api_password);

    Media getMedia(String media_hash,String api_password);

    void setRestErrorHandler(RestErrorHandler rerh);
}

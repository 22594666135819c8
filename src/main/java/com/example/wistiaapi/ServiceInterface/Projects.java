/*
 * Declares a REST client that fetches all projects or one by public id, with a replaceable error
 * handler.
 */
package com.example.wistiaapi.ServiceInterface;

import com.example.wistiaapi.Model.Project.Project;

import java.util.Collection;

import org.androidannotations.rest.spring.api.RestErrorHandler;

public interface Projects {

    Collection<Project> getAllProjects(String api_password);

    Project getProject(String public_id,String api_password);

    void setRestErrorHandler(RestErrorHandler rerh);

}

/*
 * Static holder for the Medias and Projects clients and the API password. initializeServices
 * builds both clients with the given context and the same error handler. Until it runs, getMedias
 * and getProjects return null.
 */
package com.example.wistiaapi.HelperService;

import android.content.Context;

import com.example.wistiaapi.Error.WSRestErrorHandler;
import com.example.wistiaapi.ServiceInterface.Medias;
import com.example.wistiaapi.ServiceInterface.Medias_;
import com.example.wistiaapi.ServiceInterface.Projects;
import com.example.wistiaapi.ServiceInterface.Projects_;

public class WistiaAPP {

    /**
     * Shared process-wide, so setApiPassword changes the value every caller sees.
     */
    protected static String API_PASSWORD = "";

    protected static Medias medias;
    protected static Projects projects;

    public static Medias getMedias() {
        return medias;
    }

    public static Projects getProjects() {
        return projects;
    }


    public static String getApiPassword() {
        return API_PASSWORD;
    }

    public static void setApiPassword(String apiPassword) {
        WistiaAPP.API_PASSWORD = apiPassword;
    }

    public static void initializeServices(Context context , WSRestErrorHandler restErrorHandler){
        medias = new Medias_(context);
        medias.setRestErrorHandler(restErrorHandler);

        projects = new Projects_(context);
        projects.setRestErrorHandler(restErrorHandler);

    }

}

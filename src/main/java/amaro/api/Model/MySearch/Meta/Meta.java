/*
 * Metadata block of a search result, with title, description, banner and content texts; unknown
 * JSON properties are skipped.
 */
package amaro.api.Model.MySearch.Meta;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Meta {
    @Getter
    @Setter
    private String canonical;
    /**
     * Only canonical has accessors; this and the fields below have no getters or setters in this
     * class.
     */
    private String description;
    private String banner_link;
    private String banner_alt;
    private String banner_url;
    private String title;
    private String keywords;
    private String custom_html;
    private String content_title;
    private String content_subtitle;
    private String content_description;
    private String query;
}

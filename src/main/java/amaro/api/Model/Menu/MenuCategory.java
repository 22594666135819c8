/*
 * Mutable menu entry bound from JSON through Lombok getters and setters; submenu holds entries of
 * the same type, so nested levels bind recursively.
 */
package amaro.api.Model.Menu;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collection;

import lombok.Getter;
import lombok.Setter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MenuCategory {

	@Getter
	@Setter
	private String app_link;


	@Getter
	@Setter
	private String icon_png;

	@Getter
	@Setter
	private String img_url;

	@Getter
	@Setter
	private String name;

	@Getter
    @Setter
	private Collection<MenuCategory> submenu;

    @Getter
	@Setter
	private String web_link;
}

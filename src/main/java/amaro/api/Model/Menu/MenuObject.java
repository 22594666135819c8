/*
 * Binds a menu node from JSON, mapping the keys "children", "link" and the "is_" flags onto
 * differently named fields, and adds a visibility flag toggled by show and hide.
 */
package amaro.api.Model.Menu;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Wither;

@JsonIgnoreProperties(ignoreUnknown = true)
@Wither
@AllArgsConstructor
public class MenuObject {

	@Getter
	@Setter
	private String name;

	/**
	 * There is no setter, so Jackson writes this field directly through its annotation.
	 */
	@JsonProperty("children")
	@Getter
	private List<MenuObject> submenu;

	@JsonProperty("link")
	@Getter
	@Setter
	private String app_link;

	@Getter
	private String img_url;

	@Getter
	private String img_url_xl;

	@Getter
	private String icon_svg;

	@Getter
	private String icon_png;

	@JsonProperty("is_active")
	@Getter
	private boolean active;

	@JsonProperty("is_featured")
	@Getter
	private boolean featured;

	@JsonProperty("is_sale")
	@Getter
	private boolean sale;

	@JsonProperty("is_external")
	@Getter
	private boolean external;

	/**
	 * Starts true, so a node stays visible until hide is called.
	 */
	@Getter
	private boolean isVisible = true;

	public MenuObject() {}
	
	/**
	 * Lombok skips its own getter because this one exists; a missing link yields "" instead of
	 * null.
	 */
	public String getApp_link() {

		return this.app_link == null ? "" : this.app_link;
		
	}

	public void show() {
		this.isVisible = true;
	}

	public void hide() {
		this.isVisible = false;
	}
}

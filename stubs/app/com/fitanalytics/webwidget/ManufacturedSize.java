/*
 * Stand-in for the Fit Analytics web widget SDK (com.fitanalytics.webwidget, not served by the
 * registry): ManufacturedSize, one size a product is made in and whether it is in stock.
 */
package com.fitanalytics.webwidget;

/** A size code, e.g. "M", and its availability. */
public class ManufacturedSize {
    final String size;
    final boolean available;

    public ManufacturedSize(String size, Boolean available) {
        this.size = size;
        this.available = available != null && available;
    }
}

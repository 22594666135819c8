/*
 * Immutable holder for page, page size and total count read from JSON; Lombok adds equality,
 * string form, withers and constructors.
 */
package com.pelvonix.yotposdk.Model.Review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;
import lombok.ToString;
import lombok.With;

@EqualsAndHashCode
@With
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor(force = true)
@RequiredArgsConstructor
@ToString
public final class ReviewPagination {

    private final int page;

    /**
     * Getter getPer_page keeps the JSON key per_page without a rename annotation.
     */
    private final int per_page;

    private final int total;

    public int getPage() {
        return page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }
}

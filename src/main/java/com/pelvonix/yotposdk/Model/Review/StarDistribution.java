/*
 * Immutable count per star rating, one to five, read from a JSON object keyed by the digits;
 * Lombok provides equality, string form, withers and constructors.
 */
package com.pelvonix.yotposdk.Model.Review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;
import lombok.ToString;
import lombok.With;

@EqualsAndHashCode
@With
@NoArgsConstructor(force = true)
@RequiredArgsConstructor
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public final class StarDistribution {
    /**
     * Keys are matched literally, so {"1":2,"5":10} gives one=2 and five=10, while two, three and
     * four keep the forced default of 0.
     */
    @JsonProperty("1")
    private final int one;
    @JsonProperty("2")
    private final int two;
    @JsonProperty("3")
    private final int three;
    @JsonProperty("4")
    private final int four;
    @JsonProperty("5")
    private final int five;

    public int getOne() {
        return one;
    }

    public int getTwo() {
        return two;
    }

    public int getThree() {
        return three;
    }

    public int getFour() {
        return four;
    }

    public int getFive() {
        return five;
    }
}

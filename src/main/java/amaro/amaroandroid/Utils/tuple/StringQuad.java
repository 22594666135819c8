/*
 * Holds four strings that are set in the constructor and read through getters. With no setters,
 * each value stays fixed after construction.
 */
package amaro.amaroandroid.Utils.tuple;

public class StringQuad {

    private String first;
    private String second;
    private String third;
    private String fourth;

    public StringQuad(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public String getThird() {
        return third;
    }

    public String getFourth() {
        return fourth;
    }
}

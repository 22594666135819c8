/*
 * Mutable holder for a review's author, title, date, body and location, each kept as a plain
 * string with a matching getter and setter. Every field starts null until it is set, and the date
 * is stored as text rather than as a date type.
 */
package amaro.amaroandroid.Areas.review.model;

public class ReviewDetails {

    private String author;
    private String title;
    private String date;
    private String body;
    private String location;

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

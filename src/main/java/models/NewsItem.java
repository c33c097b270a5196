/*
 * Plain holder for one news post, with every field kept as the string given to the constructor.
 */
package models;

public class NewsItem {
    public String id, title, description, image, date;

    public NewsItem(String id, String title, String description, String image, String date) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.date = date;
    }
}

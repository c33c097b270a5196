package models;

/**
 * One notification; link is the page it opens ("" or "#" for none).
 */
public class NotificationItem {

    public String title;
    public String message;
    public String image;
    public String link;

    public NotificationItem(String title, String message, String image, String link) {
        this.title = title;
        this.message = message;
        this.image = image;
        this.link = link;
    }
}

package models;

/**
 * One slide of the home screen slider.
 */
public class Slider {

    public String id;
    public String image;
    public String url;

    public Slider(String id, String image, String url) {
        this.id = id;
        this.image = image;
        this.url = url;
    }
}

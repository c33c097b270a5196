package models;

/**
 * One row of the top inviters list: rank, name and points.
 */
public class InviteItem {

    public String num;
    public String name;
    public String point;

    public InviteItem(String num, String name, String point) {
        this.num = num;
        this.name = name;
        this.point = point;
    }
}

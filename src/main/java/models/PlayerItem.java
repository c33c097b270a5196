/*
 * Plain holder for one player row: five string fields, all set once by the constructor and read
 * directly.
 */
package models;

public class PlayerItem {
    public String number, id, name, photo, roles;

    public PlayerItem(String number, String id, String name, String photo, String roles) {
        this.number = number;
        this.id = id;
        this.name = name;
        this.photo = photo;
        this.roles = roles;
    }
}

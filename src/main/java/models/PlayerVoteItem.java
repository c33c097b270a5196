/*
 * Plain holder pairing a player id with a display name.
 */
package models;

public class PlayerVoteItem {
    public String id, name;

    public PlayerVoteItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}

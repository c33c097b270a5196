/*
 * Plain holder for one T-shirt winner row: a number string and a name.
 */
package models;

public class TshirtWinner {
    public String num, name;

    public TshirtWinner(String num, String name) {
        this.num = num;
        this.name = name;
    }
}

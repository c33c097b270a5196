/*
 * Plain holder of three strings for one row: num, name and amount.
 */
package models;

public class Earn500User {
    public String num, name, amount;

    public Earn500User(String num, String name, String amount) {
        this.num = num;
        this.name = name;
        this.amount = amount;
    }
}

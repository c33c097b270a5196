package models;

/**
 * One recent withdrawal shown in the wallet's pager.
 */
public class PagerItem {

    public String mobile;
    public String points;

    public PagerItem(String mobile, String points) {
        this.mobile = mobile;
        this.points = points;
    }
}

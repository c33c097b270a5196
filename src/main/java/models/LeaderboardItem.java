/*
 * Plain holder for one leaderboard row. Every field, times and points included, is kept as a
 * string, unconverted.
 */
package models;

public class LeaderboardItem {
    public String name, photo, rank, endTime, startTime, points;

    public LeaderboardItem(String name, String photo, String rank, String endTime, String startTime, String points) {
        this.name = name;
        this.photo = photo;
        this.rank = rank;
        this.endTime = endTime;
        this.startTime = startTime;
        this.points = points;
    }
}

// Stand-in for WorkManager's WorkSpecDao (not served here), written for this project: only the members the app calls.
package w1;

public interface WorkSpecDao {
}

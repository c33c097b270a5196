// Stand-in for WorkManager's WorkSpec (not served here), written for this project: only the members the app calls.
package w1;

public class WorkSpec {
    public final String id;
    public final boolean running;

    public WorkSpec(String id, boolean running) {
        this.id = id;
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }
}

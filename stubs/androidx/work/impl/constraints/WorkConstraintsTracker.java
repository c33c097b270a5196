// Stand-in for WorkManager's WorkConstraintsTracker (not served here), written for this project: only the members the app calls.
package androidx.work.impl.constraints;

import w1.WorkSpec;

public class WorkConstraintsTracker {
    /** The work specs whose constraints are tracked: the last ones given to b. */
    public Iterable<WorkSpec> workSpecs;

    /** Replaces the tracked work specs. */
    public void b(Iterable<WorkSpec> workSpecs) {
        this.workSpecs = workSpecs;
    }
}

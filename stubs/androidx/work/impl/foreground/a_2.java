// Stand-in for WorkManager's SystemForegroundDispatcher (not served here), written for this project: only the members the app calls.
package androidx.work.impl.foreground;

import androidx.work.impl.constraints.WorkConstraintsTracker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import w1.WorkSpec;

public class a_2 {
    /** Lock for i, j and k. */
    public final Object f = new Object();
    /** Tracked work specs by id. */
    public final Map<String, WorkSpec> i = new HashMap<>();
    /** Tracked work specs. */
    public final Set<WorkSpec> j = new HashSet<>();
    /** Constraint tracker for j. */
    public final WorkConstraintsTracker k = new WorkConstraintsTracker();
}

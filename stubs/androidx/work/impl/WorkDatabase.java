// Stand-in for WorkManager's WorkDatabase (not served here), written for this project: only the members the app calls.
package androidx.work.impl;

import w1.WorkSpecDao;
import w1.WorkSpecDaoImpl;

public class WorkDatabase {
    private final WorkSpecDao workSpecDao = new WorkSpecDaoImpl();

    /** The work spec table. */
    public WorkSpecDao q() {
        return workSpecDao;
    }
}

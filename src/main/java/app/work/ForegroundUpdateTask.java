/*
 * Looks up a WorkSpec by id. Only when it exists and isRunning() is true does it record it in the
 * tracker while holding the tracker's f monitor.
 */
package app.work;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.a_2;

import w1.WorkSpec;
import w1.WorkSpecDao;
import w1.WorkSpecDaoImpl;

/**
 * 查询 WorkSpec，满足条件时加入跟踪集合并通知更新
 */
public class ForegroundUpdateTask implements Runnable {

    public final a_2 tracker;
    public final WorkDatabase database;

    public final String workSpecId;

    public ForegroundUpdateTask(
            a_2 tracker,
            WorkDatabase database,
            String workSpecId) {
        this.tracker = tracker;
        this.database = database;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkSpecDao workSpecDao = database.q();
        WorkSpec workSpec = ((WorkSpecDaoImpl) workSpecDao).getWorkSpec(workSpecId);
        if (workSpec != null && workSpec.isRunning()) {
            // The put into i, the add to j and the call passing j to k.b happen under one monitor,
            // so other code synchronizing on f never sees them half done.
            synchronized (tracker.f) {
                tracker.i.put(workSpecId, workSpec);
                tracker.j.add(workSpec);
                tracker.k.b(tracker.j);
            }
        }
    }
}

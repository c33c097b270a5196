// Stand-in for WorkManager's WorkSpecDao_Impl (not served here), written for this project: only the members the app calls.
package w1;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the work specs by id in memory.
 */
public class WorkSpecDaoImpl implements WorkSpecDao {
    private final Map<String, WorkSpec> workSpecs = new HashMap<>();

    public void insertWorkSpec(WorkSpec workSpec) {
        workSpecs.put(workSpec.id, workSpec);
    }

    public WorkSpec getWorkSpec(String id) {
        return workSpecs.get(id);
    }
}

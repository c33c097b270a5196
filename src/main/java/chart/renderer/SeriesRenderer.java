/*
 * Abstract ChartRenderer that passes the data model and viewport straight through and adds nothing
 * else.
 */
package chart.renderer;

import chartcore.Viewport;
import data.DataModel;

public abstract class SeriesRenderer extends ChartRenderer {

    public SeriesRenderer(DataModel dataModel,
                          Viewport viewport) {
        super(dataModel, viewport);
    }
}

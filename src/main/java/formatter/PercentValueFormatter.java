package formatter;

import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jaltadex.easy_earn.activity.QuizResultActivity;

import java.text.DecimalFormat;

/**
 * Writes the quiz result chart's slice values with one decimal and a percent sign, as long as the
 * activity's chart shows percent values.
 */
public class PercentValueFormatter extends ValueFormatter {

    public final QuizResultActivity activity;
    public final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public PercentValueFormatter(QuizResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }

    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        if (activity.chart != null && activity.chart.isUsePercentValuesEnabled()) {
            return getFormattedValue(value);
        }
        return format.format(value);
    }
}

// Stand-in for the Android-wheel library (kankan.wheel): only the members this app calls.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Wheel items minValue..maxValue, each shown through format (plain number when null). */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;

    private final int maxValue;

    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}

/*
 * Callback interface through which listeners receive ChartEvent notifications.
 */
package pv.jfcx.chart;

import java.util.EventListener;

public interface ChartListener extends EventListener {
    public void actionPerformed(ChartEvent evt);
}

/*
 * Supplies the data and the display appearance for a row and field.
 */
package pv.util;

public interface PVModel
{
    public Object getData(Object row, Object field);

    public Object getAppearance(Object row, Object field);
}

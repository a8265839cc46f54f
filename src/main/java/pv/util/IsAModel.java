package pv.util;

//***************************************************************************
//class IsAModel
//this interface defines the required behavior for the (inner class or outer class
//or class that derives) model class that is associated with many of the
//GUI components
public interface IsAModel {
    //returns an arbitrary piece of data from the given
//row (record) and col (field).
    public Object getValueAt(int row, int col);

}

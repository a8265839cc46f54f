package pv.util;

//*************************************************************************
//interface HasAModel
//abstract:
//		This Interface defines the notion that
//the underlying object HAS a model instead of
//it being a model (in its own right)
//*************************************************************************
public interface HasAModel {
    /**
     * Returns the model this object holds, not the object itself.
     */
    public IsAModel getModel();

    public void setModel(IsAModel m);
}

/**
 * Declares handlers that take a MultiColumnList and a row index, one for single clicks and one for
 * double clicks.
 */
interface MultiColumnCallback{
  public void singleClick(MultiColumnList Caller, int TheRow);
  public void doubleClick(MultiColumnList Caller, int TheRow);
}

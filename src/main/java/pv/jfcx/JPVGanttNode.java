/*
 * Keeps a node's Gantt data as a flat run of alternating keys and values, held either as a Vector
 * or as an Object array, plus an appearance sequence with one slot per key/value pair. addData
 * appends a pair and, when given an appearance, stores it in that pair's slot; removeData deletes
 * the last matching pair and its slot so both sequences stay aligned. The model getters return the
 * whole fields and ignore their arguments.
 */
package pv.jfcx;

import java.util.Vector;

import pv.util.PVModel;

public class JPVGanttNode extends PVNode implements PVModel
{
  public Object m_data;
  public Object m_bar;
  public Object m_key;

  public JPVGanttNode() { this(null); }

  public JPVGanttNode( Object userObject )
  {
    this( userObject, null, null, null );
  }

  public JPVGanttNode( Object userObject, Object data, Object bar )
  {
    this( userObject, data, bar, null );
  }

  public JPVGanttNode( Object userObject, Object data, Object bar, Object key )
  {
    super(userObject);
    m_data = data;
    m_bar  = bar;
    m_key  = key;
  }

  public void addData( Object key, Object value, Object appearance )
  {
    // j ends as the data length after appending, so j/2-1 indexes the new pair; for example, four
    // array entries grow to six and the appearance goes to slot 2.
    int j=2;
    if ( m_data == null ) m_data = new Vector(2);
    if (m_data instanceof Vector )
    {
      ((Vector)m_data).addElement(key);
      ((Vector)m_data).addElement(value);
      j = ((Vector)m_data).size();
    }
    if (m_data instanceof Object[] )
    {
      j = ((Object[])m_data).length;
      Object o[] = new Object[j+=2];
      System.arraycopy( (Object[]) m_data, 0, o, 0, j-2 );
      o[j-2] = key;
      o[j-1] = value;
      m_data = o;
    }
    if ( appearance != null )
    {
      if (m_bar instanceof Object[] )
      {
        int k = ((Object[])m_bar).length;
        // Stops the copy from reaching the new slot, or running past the new array, when the old
        // appearance array already has a slot for every pair.
        if ( k>=j/2 ) k=j/2-1;
        Object o[] = new Object[j/2];
        System.arraycopy( (Object[]) m_bar, 0, o, 0, k );
        o[j/2-1] = appearance;
        m_bar = o;
      }
      if ( m_bar==null ) m_bar = new Vector(j/2);
      // The Vector is resized to exactly one slot per pair, padding with null, before the new
      // pair's slot is set.
      if (m_bar instanceof Vector )
      {
        ((Vector)m_bar).setSize(j/2);
        ((Vector)m_bar).setElementAt(appearance,j/2-1);
      }
    }
  }

  public boolean removeData( Object key )
  {
    int j=0, i=0, cnt=0;
    boolean bVector=false;
    if ( m_data instanceof Vector )
    {
      bVector = true;
      cnt = ((Vector)m_data).size();
    }
    else
      if ( m_data instanceof Object[] )
        cnt = ((Object[])m_data).length;

    // keys sit at even positions, each followed by its value
    for ( j=cnt-1-1; j>=0; j-=2 )
    {
      if ( key.equals(bVector ? ((Vector)m_data).elementAt(j) :
                                ((Object[])m_data)[j]) )
      {
        i=j; break;
      }
    }
    // Also reached when m_data is null or of another type, since cnt stays 0 and the loop starts
    // below zero.
    if ( j<0 ) return false;

    // A Vector loses index j twice because the value moves into the key's position after the first
    // removal.
    if ( !bVector )
    {
      // The first loop shifts the entries after the pair down by two; the second copies the
      // entries before it unchanged.
      Object o[] = new Object[cnt-2];
      for ( ; cnt-- > i+2; ) o[cnt-2] = ((Object[])m_data)[cnt];
      for ( ; j-- > 0; ) o[j] = ((Object[])m_data)[j];
      m_data = o;
    }
    else
    {
      ((Vector)m_data).removeElementAt(j);
      ((Vector)m_data).removeElementAt(j);
    }

    // Turns the key's entry index into its pair index, which is the appearance slot to drop; a key
    // at index 4 drops slot 2.
    j=i/2;

    if (m_bar instanceof Object[] )
    {
      int k = ((Object[])m_bar).length;
      if ( k>j )
      {
        Object o[] = new Object[k-1];
        for ( ; k-- > Math.max( j, 1 ); ) o[k-1] = ((Object[])m_bar)[k];
        for ( ; j-- > 0; ) o[j] = ((Object[])m_bar)[j];
        m_bar = o;
      }
    }

    if (m_bar instanceof Vector )
    {
      if ( ((Vector)m_bar).size() > j )
        ((Vector)m_bar).removeElementAt(j);
    }

    return true;
  }

  public Object getKey()
  {
    return m_key;
  }

  public Object getData( Object row, Object key )
  {
    return m_data;
  }

  public Object getAppearance( Object row, Object key )
  {
    return m_bar;
  }

}

package pv.jfcx;

import java.util.EventObject;

/**
 * Event handed to a PVTreeListener by a JPVTree: the node acted on, its (new) parent and the
 * modifier keys of the action (bit 2 set means CTRL, a copy).
 */
public class PVTreeEvent extends EventObject
{
  /** The node deleted, inserted or dragged. */
  public PVNode nodeSource;
  /** The parent or drop target, null when there is none. */
  public PVNode nodeTarget;
  /** Modifier keys, or the insert index for the insert key events. */
  public int modifiers;

  public PVTreeEvent(Object source, PVNode child, PVNode parent, int alt)
  {
    super(source);
    nodeSource = child;
    nodeTarget = parent;
    modifiers = alt;
  }
}

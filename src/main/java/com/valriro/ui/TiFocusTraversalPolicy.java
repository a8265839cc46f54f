/*
 * A focus policy that lets callers fix a jump target for a component. Forward and backward
 * traversal from a registered component both go to that target; other components use the normal
 * layout order.
 */
package com.valriro.ui;

import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;

import javax.swing.LayoutFocusTraversalPolicy;

public class TiFocusTraversalPolicy
    extends LayoutFocusTraversalPolicy
{
	/**
	 * Maps each source component to its jump target; Hashtable rejects null keys and values.
	 */
	Hashtable Jumpers = new Hashtable();

    public TiFocusTraversalPolicy()
    {
        System.out.println("iii=======> "+this.getComparator());
    }

	public static void main(String[] args)
	{
		new TiFocusTraversalPolicy();
	}

	public Component getComponentAfter(Container focusCycleRoot, Component aComponent)
	{
		if(Jumpers.containsKey(aComponent))
		{
			return (Component)Jumpers.get(aComponent);
		}
		return super.getComponentAfter(focusCycleRoot, aComponent);
	}

	public Component getComponentBefore(Container focusCycleRoot, Component aComponent)
	{
		if(Jumpers.containsKey(aComponent))
		{
			return (Component)Jumpers.get(aComponent);
		}
		return super.getComponentBefore(focusCycleRoot, aComponent);
	}

	public void setFocusJumper(Component from, Component to)
	{
		// Registering the same component again replaces its earlier target.
		Jumpers.put(from, to);
	}
}

package com.valriro.ui;

import javax.swing.LayoutFocusTraversalPolicy;

class TiFocusTraversalPolicy
    extends LayoutFocusTraversalPolicy
{
    public TiFocusTraversalPolicy()
    {
        // Prints the comparator in use whenever a policy is built.
        System.out.println("iii=======> "+this.getComparator());
    }
}

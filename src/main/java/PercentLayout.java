/*
 * Places a container's children one after another along one axis, sizing each from a constraint
 * kept per child in a hashtable. Each constraint given at add time, String or Number, is turned
 * into a single double code. layoutContainer walks the children in container order, turns each
 * code into a length along the axis and advances a cursor by that length plus the gap. Across the
 * axis a child either fills the whole inner size or keeps its preferred size, depending on fill.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Hashtable;

//
// the PercentLayout Manager.
// Lays out components in a row or column, each sized by a percentage, a pixel count,
// the remaining space ("*") or its preferred size ("").
//
public class PercentLayout implements java.awt.LayoutManager2 {
    /**
     * HORIZONTAL, NONE and LEFT share the value 0, and VERTICAL, BOTH and RIGHT share 1, so the
     * constructor only checks that each argument is one of its two values.
     */
    public final static int HORIZONTAL=0;
    public final static int VERTICAL=1;
    public final static int NONE=0;
    public final static int BOTH=1;
    public final static int LEFT=0;
    public final static int RIGHT=1;
    private int direction;
    private int align;
    private int fill;
    
    /**
     * Maps each child to its code: a fraction from 0 to 1 of the shared space, a pixel count above
     * 1, -1 for the rest of the space, or -2 for the preferred size.
     */
    private Hashtable comptable;
    
    private int hgap;
    private int vgap;

    public PercentLayout() {
        this (HORIZONTAL, LEFT, 0, BOTH);
    }

    public PercentLayout(int direction) {
        this (direction, LEFT, 0, BOTH);
    }

    public PercentLayout(int direction, int align) {
        this (direction, align, 0, BOTH);
    }

    public PercentLayout(int direction, int align, int fill) {
        this(direction, align, 0, fill);
    }

    public PercentLayout(int direction, int align, int gap, int fill) {
        super();
        if (direction!=HORIZONTAL && direction!=VERTICAL) throw new IllegalArgumentException("Illegal value for direction :"+String.valueOf(direction));
        this.direction=direction;
        // Only the gap along the layout direction is set; the other gap stays 0.
        if (direction==HORIZONTAL) hgap=gap; else vgap=gap;
        comptable = new Hashtable();
        if (fill!=BOTH && fill!=NONE) throw new IllegalArgumentException("Illegal value for fill :"+String.valueOf(fill));
        this.fill=fill;
        if (align!=LEFT && align!=RIGHT) throw new IllegalArgumentException("Illegal value for alignment :"+String.valueOf(align));
        this.align=align;
    }

    /**
     * Stores the value unchecked, as setConstraints does; anything above 1 is later read as
     * pixels.
     */
    public void addLayoutComponent(Component comp, double percent) {
    	comptable.put(comp, new Double(percent));
    }

    /**
     * Reached through Container.add(comp, constraint). A child added with no constraint arrives as
     * null and is refused by the last branch, and text that is not a number makes Double.valueOf
     * throw NumberFormatException.
     */
    public void addLayoutComponent(Component comp, Object percentOrPixel) {
	    if (percentOrPixel instanceof Number) {
            comptable.put(comp, new Double(((Number)percentOrPixel).doubleValue()));
        } else if (percentOrPixel instanceof String) {
            String percent=(String)percentOrPixel;
            if (percent.equals("*")) {
                comptable.put(comp, new Double(-1D));
            } else if (percent.equals("")) {
                comptable.put(comp, new Double(-2D));
            } else if (percent.endsWith("%")) {
                // For example "25%" becomes 0.25.
                double value = Double.valueOf(percent.substring(0, percent.length()-1)).doubleValue()/100D;
                if (value>1D || value < 0) throw new IllegalArgumentException("percent value must be >= 0 and <= 100");
                comptable.put(comp, new Double(value));
            } else {
                double v=Double.valueOf(percent).doubleValue();
                // A pixel count must exceed 1 because layoutContainer reads any value up to 1 as a
                // fraction, so "1" would mean the full width.
                if (v <= 1D) {
                	throw new IllegalArgumentException("constraints in pixels must be greater than 1");
                } else {
                    comptable.put(comp, new Double(v));                	
                }
            }
        } else throw new IllegalArgumentException("constraints must be a number");
    }

    public void setConstraints(Component c, double percent) {
        comptable.put(c, new Double(percent));
    }
    
    /**
     * Throws NullPointerException for a component that has no stored constraint.
     */
    public double getConstraints(Component c) {
    	return ((Double)comptable.get(c)).doubleValue();
    }
	
    public float getLayoutAlignmentX(Container p1) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container p1) {
   		return 0.5f;
    }
    
    /**
     * Nothing is cached between layouts, so there is nothing to clear.
     */
    public void invalidateLayout(Container p1) {}

    public void addLayoutComponent(String p1, Component p2) {
    }

    public void removeLayoutComponent(Component comp) {
        comptable.remove(comp);
    }
	
	
	  /**
	   * Fixed sizes whatever the children are; only the container's actual size drives
	   * layoutContainer.
	   */
	  public Dimension preferredLayoutSize(Container p1) {
	      return new Dimension(200, 200);
	  }
	
		
  public Dimension minimumLayoutSize(Container p1) {
      return new Dimension(200, 200);
  }

  public Dimension maximumLayoutSize(Container p1) {
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container parent) {
        Insets insets= parent.getInsets();
        Dimension size = parent.getSize();
        int top=insets.top;
        int bottom=size.height-insets.bottom;
        int left=insets.left;
        int right=size.width-insets.right;
        Component []list=parent.getComponents();
        // newPref is the space that fractions share: the inner size minus one gap per child plus
        // one more. Example: width 300, three children and hgap 5 give 300-15-5 = 280.
        Dimension newPref = new Dimension(size.width - insets.left - insets.right - (list.length*hgap)-hgap, size.height - insets.top - insets.bottom - (list.length*vgap)-vgap);
        for (int i=0; i<list.length; i++) {
            // Each child needs a stored code; one without it fails here with NullPointerException.
            double percent = ((Double)comptable.get(list[i])).doubleValue();
            Dimension pref=list[i].getPreferredSize();
            if (direction==HORIZONTAL) {
                // -1 takes everything from the cursor to the far edge, so any child after it
                // starts beyond that edge. Example: width 300 and no gaps, with a 30% child (90)
                // and a 3-pixel child, leaves 300-93 = 207.
                if (percent==-1D) pref.width=right-left;
                else if (percent!=-2D) pref.width=(percent>1)?((int)percent):((int)(newPref.width*percent));
                // BOTH stretches each child over the whole cross axis; NONE keeps its preferred
                // height.
                if (fill==BOTH) pref.height=newPref.height;
                // LEFT places children from the left or top in sequence; RIGHT places them from the
                // far edge, by the space already taken.
                if (align==LEFT) list[i].setBounds(left, top, pref.width, pref.height);
                else list[i].setBounds(right-(left-insets.left)-pref.width, top, pref.width, pref.height);

                // The cursor moves by the width just used plus the gap, which is the distance
                // RIGHT alignment measures from the far edge.
                left=left+pref.width+hgap;
            } else {
                // Same rules as the horizontal case, applied to heights and the vertical cursor.
                if (percent==-1D) pref.height=bottom-top;
                else if (percent!=-2D) pref.height=(percent>1)?((int)percent):((int)(newPref.height*percent));
                if (fill==BOTH) pref.width=newPref.width;
                if (align==LEFT) list[i].setBounds(left, top, pref.width, pref.height);
                else list[i].setBounds(left ,bottom-(top-insets.top)-pref.height, pref.width, pref.height);
                top=top+pref.height+vgap;
            }
            
        }
    };
}

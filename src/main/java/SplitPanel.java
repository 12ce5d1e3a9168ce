/*
 * Splits its area between two components along one axis with a PercentLayout, with a thin Button
 * between them as a drag handle. Mouse events come only from that button. A press records where
 * the drag began, each drag draws an XOR guide line inside whichever component the pointer is
 * over, and the release turns the distance moved into a new fraction for the first component and
 * lays the panel out again. A registered SplitPanelListener is told after each completed resize.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

//
// a Container where you can easily change the ratio of available space among its components
//
public class SplitPanel extends Container implements MouseListener, MouseMotionListener {
  /**
   * Holds a single listener; setListener replaces it, and null means none.
   */
  SplitPanelListener TheListener;
  /**
   * Passed straight to PercentLayout, whose HORIZONTAL and VERTICAL have the same values 0 and 1.
   */
  public final static int HORIZONTAL=0;
  public final static int VERTICAL=1;
  private PercentLayout pl;
  protected Component c1;
  protected Component c2;
  /**
   * Component whose constraint the release rewrites; both constructors set it to the first
   * component.
   */
  protected Component ResizableComp;
  /**
   * Component now holding the guide line, so the line can be erased there when the pointer crosses
   * to the other side.
   */
  private Component activeComp;
  protected Button sep;
  private int orientation;
  /**
   * Press coordinate inside the separator along the split axis.
   */
  private int pos;


    public SplitPanel(Component comp1, String percent1, Component comp2) {
        // With no orientation given the split is VERTICAL: comp1 above, comp2 below.
        this(comp1, percent1, comp2, VERTICAL);
    }


    
    public SplitPanel(Component comp1, String percent1, Component comp2, int orientation) {
        super();
        this.orientation=orientation;

        setLayout(pl=new PercentLayout(orientation));
        c1=comp1;
        add(c1, percent1);
        // The separator is sep_width pixels wide: field initializers run before the constructor
        // body, so sep_width is already 3 here, wherever it stands in the file.
        add(sep=new Button(""), String.valueOf(sep_width));
        c2=comp2;
        // "*" makes comp2 take whatever the first component and the separator leave.
        add(c2, "*");
        
        sep.addMouseListener(this);
        sep.addMouseMotionListener(this);
        activeComp=comp1;
        ResizableComp=comp1;
    }
    
    private boolean pressed=false;
    private int sep_width=3;
    /**
     * Position of the guide line now drawn, in activeComp's coordinates; -1 lies just outside the
     * component, so the first erase shows nothing.
     */
    private int xDragLast=-1;
    private int yDragLast=-1;
        
    public SplitPanel(Component comp1, String percent1, Component comp2, String percent2,int orientation) {
        super();
        this.orientation=orientation;
        setLayout(pl=new PercentLayout(orientation));
        c1=comp1;
        add(c1, percent1);
        add(sep=new Button(""), String.valueOf(sep_width));
        c2=comp2;
        // comp2 keeps percent2 as its own share; a drag changes only the first component's, so the
        // two shares need not add up to the panel.
        add(c2, percent2);
        
        sep.addMouseListener(this);
        sep.addMouseMotionListener(this);
        activeComp=comp1;
        ResizableComp=comp1;

    }

    void setListener(SplitPanelListener Listener) {
        TheListener=Listener;
    }

    /**
     * Fixed sizes, so the panel does not pass its children's preferred sizes to its parent.
     */
    public Dimension getPreferredSize() {
        return new Dimension(100, 100);
    }

    public Dimension getMinimumSize() {
        return new Dimension(100, 100);
    }

    public void mouseClicked(MouseEvent e) {
    
    }
    
    /**
     * The cursor is set on the panel while the pointer is over the separator, and reset on exit
     * and on release.
     */
    public void mouseEntered(MouseEvent e) {
        setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    }

    public void mouseExited(MouseEvent e) {
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Events come from the separator, so the coordinate is relative to its corner; pressed gates
     * the drag and release handling.
     */
    public void mousePressed(MouseEvent e) {
        if (orientation==HORIZONTAL) {
            pos=e.getX();
        } else pos=e.getY();
        pressed=true;
    }


    public void mouseReleased(MouseEvent e) {
        setCursor(Cursor.getDefaultCursor());
        if (pressed) {
            // Adds the movement, as a share of the whole panel, to c1's current fraction and
            // clamps it to 0.1..0.9. Example: width 400, fraction 0.3, pressed at x 1 and released
            // at x 41 gives 0.3 + 40/400 = 0.4. The result is always a fraction, even when c1
            // began with a pixel or "*" constraint.
            double con=pl.getConstraints(c1);
            Dimension dim=getSize();
            if (orientation == HORIZONTAL) {
                int off = e.getX()-pos;
                xDragLast=-1;
                double newCon=Math.min(0.9, Math.max(con+(double)off/(double)dim.width, 0.1));
                pl.setConstraints(ResizableComp, newCon);
            } else {
                int off = e.getY()-pos;
                yDragLast=-1;
                double newCon=Math.min(0.9, Math.max(con+(double)off/(double)dim.height, 0.1));
                pl.setConstraints(ResizableComp, newCon);
            }
            // Invalidating the panel and both children before validate makes PercentLayout run
            // again with the new fraction.
            invalidate();
            c1.invalidate();
            c2.invalidate();
            getToolkit().sync();
            validate();
            pressed=false;
            // The listener hears only completed drags, after the new layout.
            if (TheListener!=null) TheListener.resizeEvent();
        }
    }

    public void mouseMoved(MouseEvent e) {
          
    }
    
    /**
     * Draws in XOR mode, where drawing the same line twice restores the pixels, so each move
     * redraws the previous line to erase it before drawing the new one.
     */
    public void mouseDragged(MouseEvent e) {
        if (pressed) {
            if (orientation==HORIZONTAL) {
                // A negative x means the pointer is left of the separator, inside c1, whose right
                // edge meets the separator's left edge, so the line goes at c1's width plus x.
                // Example: c1 120 wide and x -20 give a line at 100.
                if (e.getX()<0) {
                    // Crossing back from c2 first erases the line left there.
                    if (activeComp!=c1) {
                        Graphics g=c2.getGraphics();
                        g.setColor(Color.red);
                        g.setColor(c2.getBackground());
                        g.setXORMode(Color.black);
                        g.drawLine(xDragLast, 0, xDragLast, c2.getSize().height);
                    }
                    int newX=c1.getSize().width+e.getX();
                    Graphics g=c1.getGraphics();

                    g.setColor(Color.red);
                    g.setColor(c1.getBackground());
                    g.setXORMode(Color.black);
                    g.drawLine(xDragLast, 0, xDragLast, c1.getSize().height);
                    g.drawLine(newX, 0, newX, c1.getSize().height);
                    g.setColor(Color.black);
                    g.setPaintMode();
                    xDragLast=newX;
                    activeComp=c1;
                } else if (e.getX()==0) { // stationary
                } else {
                    if (activeComp!=c2) {
                        Graphics g=c1.getGraphics();
                        g.setColor(c1.getBackground());
                        g.setXORMode(Color.black);
                        g.drawLine(xDragLast, 0, xDragLast, c1.getSize().height);
                    }
                    // c2 starts sep_width pixels right of the separator's origin, so x 23 puts the
                    // line at 20 in c2.
                    int newX=e.getX()-sep_width;
                    Graphics g=c2.getGraphics();
                    activeComp.getGraphics();
                    g.setColor(c2.getBackground());
                    g.setXORMode(Color.black);
                    g.drawLine(xDragLast, 0, xDragLast, c2.getSize().height);
                    g.drawLine(newX, 0, newX, c1.getSize().height);
                    g.setColor(Color.black);
                    g.setPaintMode();
                    xDragLast=newX;
                    activeComp=c2;
                }
            } else {
                // Mirrors the horizontal branch on y, using c1's height and the top of c2; a y of
                // exactly 0 draws nothing.
                if (e.getY()<0) {
                    if (activeComp!=c1) {
                        Graphics g=c2.getGraphics();
                        g.setColor(Color.red);
                        g.setColor(c2.getBackground());
                        g.setXORMode(Color.black);
                        g.drawLine(0, yDragLast, c2.getSize().width, yDragLast);
                    }
                    int newY=c1.getSize().height+e.getY();
                    Graphics g=c1.getGraphics();
                    g.setColor(Color.red);
                    g.setColor(c1.getBackground());
                    g.setXORMode(Color.black);
                    g.drawLine(0, yDragLast, c1.getSize().width, yDragLast);
                    g.drawLine(0, newY, c1.getSize().width, newY);
                    g.setColor(Color.black);
                    g.setPaintMode();
                    yDragLast=newY;
                    activeComp=c1;
                } else if (e.getY()>0) {
                    if (activeComp!=c2) {
                        Graphics g=c1.getGraphics();
                        g.setColor(c1.getBackground());
                        g.setXORMode(Color.black);
                        g.drawLine(0, yDragLast, c1.getSize().width, yDragLast);
                    }
                    int newY=e.getY()-sep_width;
                    Graphics g=c2.getGraphics();
                    activeComp.getGraphics();
                    g.setColor(c2.getBackground());
                    g.setXORMode(Color.black);
                    g.drawLine(0, yDragLast, c2.getSize().width, yDragLast);
                    g.drawLine(0, newY, c2.getSize().width, newY);
                    g.setColor(Color.black);
                    g.setPaintMode();
                    yDragLast=newY;
                    activeComp=c2;
                }
            }
        }
    }
}

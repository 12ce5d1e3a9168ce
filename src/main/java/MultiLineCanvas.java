/*
 * Shows a string as several lines: the text is cut at EOLChar, and lines wider than the available
 * width are wrapped at spaces. The available width is ForceWidth when it is nonzero, otherwise the
 * current width, but never less than the widest character. Each setter stores its value and calls
 * invalidate, which drops the cached image and re-splits the text. setText, setWrap, setLineGap
 * and setForceWidth then call refreshSize to resize to the preferred size. paint draws into an
 * offscreen image only when none is cached, then copies that image to the screen.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

// A simple multi-line-capable label

public class MultiLineCanvas extends Component
{
  private char     EOLChar = '\n';
  // Set here, before the constructors' setFont splits the text for the first time.
  private String   TheString = "";
  /**
   * Extra pixels between one line's bottom and the next line's top.
   */
  private int      LineGap;
  private int      HAlignment = LEFT;
  /**
   * Zero means no forced width; any other value replaces the widths passed to setBounds and
   * setSize.
   */
  private int      ForceWidth;
  private Vector   TheLines = new Vector();
  private Font     TheFont;
  private int CharWidths[];
  /**
   * Widest advance in the font; splitLines sets it, and it is the smallest width the component
   * takes.
   */
  private int OneCharWidth;
  private boolean ShouldWrap;
  
  /**
   * paint only checks for RIGHT and CENTER, so any other value draws the text left-aligned.
   */
  public static final int LEFT   = 0x00;
  public static final int RIGHT  = 0x01;
  public static final int TOP    = 0x00;
  public static final int BOTTOM = 0x01;
  public static final int CENTER = 0x02;
  
  public MultiLineCanvas()
  {
    setFont(TheFont = new Font("Dialog", Font.PLAIN, 12));
    TheString = "";
    LineGap = 0;
    ShouldWrap = true;
    ForceWidth = 0;
    TheLines = new Vector();
    Offscreen = null;
  }
  
  public MultiLineCanvas(char NewCR)
  {
    setFont(TheFont = new Font("Dialog", Font.PLAIN, 12));
    TheString = "";
    LineGap = 0;
    ShouldWrap = true;
    ForceWidth = 0;
    EOLChar = NewCR;
    TheLines = new Vector();
    Offscreen = null;
  }
  
  public MultiLineCanvas(String TheText)
  {
    this();
    setText(TheText);
  }
  
  public MultiLineCanvas(String TheText, char NewCR)
  {
    this(NewCR);
    setText(TheText);
  }
  
  public MultiLineCanvas(String TheText, int Width)
  {
    this();
    setForceWidth(Width);
    setText(TheText);
  }
  
  public MultiLineCanvas(String TheText, int Width, char NewCR)
  {
    this(NewCR);
    setForceWidth(Width);
    setText(TheText);
  }
  
  
  /**
   * Calls super.invalidate to skip the re-split, because alignment only changes where lines are
   * drawn; clearing Offscreen still forces a redraw.
   */
  public void setHAlignment(int HAlign){
    HAlignment = HAlign;
    super.invalidate();
    Offscreen = null;
    repaint();
  }
  
  
  public Dimension getMinimumSize()
  {
    FontMetrics TheFontMetrics = null;
    
    if (TheFont != null) TheFontMetrics = getFontMetrics(TheFont);
    else System.err.println("No Font!");
    
    int FontHeight = TheFontMetrics.getHeight();
    
    // Each line after the first adds its height plus the gap: font height 15, gap 2 and 3 lines
    // give 15 + 17*2 = 49.
    int AdjustedHeight = FontHeight + ((FontHeight + LineGap) * (TheLines.size()-1));
    //the font height added is for descenders on the last line
    
    if (ForceWidth != 0) return new Dimension(ForceWidth, AdjustedHeight);
    return new Dimension(Math.max(getSize().width, TheFontMetrics.getMaxAdvance()), AdjustedHeight);
  }
  
  public Dimension getPreferredSize()
  {
    return getMinimumSize();
  }
  
  public void setLineGap(int NewGap)
  {
    LineGap = NewGap;
    invalidate();
    refreshSize();
    repaint();
  }
  
  private Image Offscreen;
  
  public void paint(Graphics TheGraphics)
  {
    if ( Offscreen == null ) {
      Offscreen = createImage(getSize().width, getSize().height);
      Graphics OffGraphics = Offscreen.getGraphics();
      int TheWidth = getSize().width;
      int Offset;
      
      Font ActiveFont = getFont();
      if (  ActiveFont == null ) return;
      
      OffGraphics.setColor(getBackground());
      OffGraphics.fillRect(0, 0, getSize().width, getSize().height);
      OffGraphics.setColor(getForeground());
      FontMetrics TheFontMetrics = OffGraphics.getFontMetrics(ActiveFont);
      
      int Height = TheFontMetrics.getHeight();
      int Descent = TheFontMetrics.getDescent();
      
      // Offset tracks the bottom of the current line, and text is drawn at Offset - Descent so
      // descenders fit inside that line.
      Offset = Height;
      
      for(Enumeration e = TheLines.elements(); e.hasMoreElements();)
      {
        String CurrentLine = (String)(e.nextElement());
        if ( HAlignment == RIGHT ) {
          // Right alignment puts each line's end at the component's right edge; centering splits
          // the leftover width evenly on both sides.
          OffGraphics.drawString(CurrentLine, TheWidth - TheFontMetrics.stringWidth(CurrentLine), Offset - Descent);
        }
        else if ( HAlignment == CENTER ) {
          OffGraphics.drawString(CurrentLine, (TheWidth - TheFontMetrics.stringWidth(CurrentLine))/2, Offset - Descent);
        }
        else {
          OffGraphics.drawString(CurrentLine, 0, Offset - Descent);
        }
        Offset += LineGap + Height;
      }
      OffGraphics.dispose();
    }
    
    if (Offscreen != null) TheGraphics.drawImage(Offscreen, 0, 0, this);
  }
  
  
  protected void splitLines()
  {
    Font ActiveFont = getFont();
    if (  ActiveFont == null ) return;
    
    FontMetrics TheFontMetrics = getFontMetrics(ActiveFont);
    
    // getWidths covers only the first 256 character codes; GetLastVisibleSpace indexes it by
    // character and asks the font for any other.
    CharWidths = TheFontMetrics.getWidths();
    OneCharWidth = TheFontMetrics.getMaxAdvance();
    
    int LineWidth = 0;
    if ( ForceWidth != 0 ) LineWidth = ForceWidth;
    else LineWidth = Math.max(getSize().width, OneCharWidth); //single character min size
    
    String String2Render;
    int pos = 0, pnt;
    
    // Rebuilt from scratch on each call, so every invalidate yields a full fresh line list.
    TheLines.removeAllElements();
    
    while ( pos < TheString.length() ) {
      pnt = TheString.indexOf(EOLChar, pos);
      if ( pnt == -1 ) pnt = TheString.length();
      String2Render = TheString.substring(pos, pnt);
      // Skips the EOL character; a trailing EOL yields no extra empty line, two in a row a blank one.
      pos = pnt + 1;
      if (String2Render.length() == 0) TheLines.addElement(String2Render);
      
      int pnt2 = 0;
      while ( pnt2 < String2Render.length() ) {
        // Measures the whole rest of the segment; if it fits, it becomes the last line of this
        // segment, and if not, GetLastVisibleSpace finds the break.
        String S = String2Render.substring(pnt2);
        pnt = TheFontMetrics.stringWidth(S);
        if (pnt <= LineWidth) {
          TheLines.addElement(S);
          break;
        }
        if (! ShouldWrap) break; //Stop carrying the rest of the string over
        int NewLinePoint = GetLastVisibleSpace(String2Render, pnt2, String2Render.length(), LineWidth);
        TheLines.addElement(String2Render.substring(pnt2, NewLinePoint));
        pnt2 = NewLinePoint;
      }
    }
  }
  
  public void setBounds(int x, int y, int w, int h)
  {
    int CurrentWidth = getSize().width, CurrentHeight = getSize().height;
    if (ForceWidth != 0 )
    {
      super.setBounds(x, y, ForceWidth, h);
    }
    else super.setBounds(x, y, Math.max(OneCharWidth, w), h);
    
    // Only re-lays out and repaints when both width and height change.
    if ((w != CurrentWidth) && (h != CurrentHeight)) {
      invalidate();
      validate();
      repaint();
    }
  }
  
  public void setForceWidth(int ToWidth)
  {
    // Clamped to the widest character, so 0 passed in before splitLines has set OneCharWidth stays
    // 0, which means no forced width.
    ForceWidth = Math.max(OneCharWidth, ToWidth);
    if (ForceWidth != getSize().width)
    {
      invalidate();
      refreshSize();
      repaint();
    }
  }
  
  public synchronized void setSize(int ToWidth, int ToHeight)
  {
    if ( (ToWidth != getSize().width) || (ToHeight!=getSize().height) ) {
      if (ForceWidth != 0) super.setSize(ForceWidth, ToHeight);
      else super.setSize(ToWidth, ToHeight);
      
      Point CurrentPosition = getLocation();
      // Passes through setBounds at the same location, so the ForceWidth and minimum-width rules
      // run here too.
      setBounds(CurrentPosition.x, CurrentPosition.y, ToWidth, ToHeight);
    }
  }
  
  public void setText(String Text)
  {
    TheString = new String(Text);
    invalidate();
    refreshSize();
    repaint();
  }
  
  public void setWrap(boolean DoIt)
  {
    ShouldWrap = DoIt;
    invalidate();
    refreshSize();
    repaint();
  }
  
  private void refreshSize()
  {
    // Splits again before reading the preferred size, because the preferred height depends on the
    // line count.
    splitLines();
    Dimension NewSize = getPreferredSize();
    setSize(NewSize.width, NewSize.height);
  }
  
  // Returns the index to break the line at: just after the last space that
  // still fits, or at the first overflowing character if there is none.
  private final int GetLastVisibleSpace(String TheString, int pos, int length, int AvailableLength)
  {
    int space_pos = pos, string_length = 0;
    for (int x = pos; x < length; x++)
    {
      char CurrentChar = TheString.charAt(x);
      try {
        // Codes of 256 and above are past the table, and the font measures them instead.
        string_length += CharWidths[CurrentChar];
      }
      catch (ArrayIndexOutOfBoundsException e1) {
        string_length += getFontMetrics(getFont()).charWidth(CurrentChar);
      }
      if (CurrentChar == ' ') space_pos = x + 1;
      if (string_length > AvailableLength)
      {
        // With no space before the overflow, the break comes before the overflowing character.
        // Example with each character 6 wide and 20 available: for "ab cd", the space sets
        // space_pos 3 and 'c' reaches 24, so the line is "ab " and "cd" starts the next one.
        if (space_pos == pos) space_pos = x;
        return space_pos;
      }
    }
    return length;
  }
  
  public void setFont(Font TheFont)
  {
    // Keeps its own copy because getMinimumSize measures with TheFont; unlike setText, this method
    // does not call refreshSize, so the size is left as it is.
    this.TheFont = TheFont;
    super.setFont(TheFont);
    invalidate();
    repaint();
  }
  
  public void setEOLChar(char NewCR)
  {
    // Re-splits the current text on the new character through invalidate, but does not resize.
    EOLChar = NewCR;
    invalidate();
    repaint();
  }
  
  
  /**
   * Overridden so that any invalidation, including one from AWT layout, discards the cached image
   * and recomputes the lines against the current width and font.
   */
  public void invalidate()
  {
    super.invalidate();
    Offscreen = null;
    splitLines();
  }
  
}

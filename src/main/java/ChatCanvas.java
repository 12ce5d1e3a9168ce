/*
 * Renders chat lines written in a small tag markup (b, blink, i, font color, and the &gt; &lt;
 * &amp; entities) onto a scrollable AWT canvas, drawing on a worker thread that the constructor
 * starts. onNewData wakes run(), which calls drawBuffer. drawBuffer parses and draws each raw line
 * in TheBuffer with parseAndDrawLine, which also stores a LineData of replayable LineComponent
 * objects in TheParsedBuffer, and then empties the raw buffer. When DrawAll is set by setSize,
 * invalidate or a first paint, drawParsedLine replays the stored lines, so nothing has to be
 * parsed again. Lines are stacked bottom-up in CurrentImg and merged into PreparedImg, which paint
 * only copies to the screen; getClickData maps a y position back to a stored line's click text,
 * and the DrawSynchObj and PreparedImg monitors keep the two threads from overlapping.
 */
import org.apache.oro.text.perl.Perl5Util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Two threads use the fields below: the worker running run(), and the AWT thread calling paint,
 * setSize, reset and setBackground. drawBuffer can run on either thread and always holds
 * DrawSynchObj for the whole pass.
 */
class ChatCanvas extends Canvas implements Runnable
{
  /**
   * Raw lines waiting to be drawn, shared with the code that passed the Buffer in. It is locked on
   * its own monitor while read and emptied at the end of each drawBuffer pass, so a line is drawn
   * from here once and afterwards only replayed from TheParsedBuffer.
   */
  Buffer TheBuffer;
  /**
   * Parsed lines as LineData in arrival order, with the oldest at index 0. drawBuffer appends each
   * pass's new lines after the existing ones and removes lines from the front once a pass finds
   * them above the top of the window.
   */
  Buffer TheParsedBuffer;

  /**
   * Metrics for the four fonts, fetched once in the constructor. setupFont points CurrentFM at one
   * of them and drawString measures with CurrentFM, so the font on the Graphics and the widths
   * used for wrapping stay in step.
   */
  FontMetrics DefaultFM, BoldFM, ItalicsFM, BoldItalicsFM;
  FontMetrics CurrentFM;
  Font DefaultF, BoldF, ItalicsF, BoldItalicsF;
  Font Current;
  /**
   * Taken from the default font only, so bold and italic text share its row spacing. LineHeight
   * adds one pixel between rows, and FontAscent is the baseline of a line's first row inside
   * LineImg.
   */
  int FontHeight, LineHeight, FontAscent;

  /**
   * One parsed line. DrawData holds its LineComponent objects in drawing order, and ClickData is
   * the text getClickData returns for it; ClickData is null when the line had no b or blink tag
   * followed by text. Height is the line's pixel height in whole rows.
   */
  class LineData
  {
    public Vector DrawData;
    public String ClickData;
    public int Height;

    public LineData(Vector DrawData, String ClickData, int Height)
    {
      this.DrawData = DrawData;
      this.ClickData = ClickData;
      this.Height = Height;
    }
  }

  /**
   * Mutable pen state that the components of one line pass along in order: the bold and italic
   * flags, the Graphics drawn on, and the pen point P, whose y is a baseline. Each line gets a new
   * state with both flags false, so bold and italic never carry over from one line to the next.
   */
  class DrawState
  {
    boolean Bold, Italics;
    Font F;
    Point P;
    Graphics G;

    DrawState()
    {
      Bold = false;
      Italics = false;
    }

    /**
     * Picks one of the four fonts from the two flags, sets it on g and points the shared CurrentFM
     * at its metrics. It must run after any flag change and before the next drawString, or text
     * would be measured with the wrong widths.
     */
    void setupFont(Graphics g)
    {
      if (Bold) {
        if (Italics) {
          g.setFont(BoldItalicsF);
          CurrentFM = BoldItalicsFM;
        } else {
          g.setFont(BoldF);
          CurrentFM = BoldFM;
        }
      } else {
        if (Italics) {
          g.setFont(ItalicsF);
          CurrentFM = ItalicsFM;
        } else {
          g.setFont(DefaultF);
          CurrentFM = DefaultFM;
        }
      }
    }
  }

  /**
   * One replayable step of a parsed line; process either changes the state or draws with it, and
   * returns the same DrawState for the next step.
   */
  interface LineComponent
  {
    DrawState process(DrawState State);
  }

  /**
   * Draws its text at State.P through drawString, wrapping as needed, and stores the advanced pen
   * back in State.P.
   */
  class StringComponent implements LineComponent
  {
    String S;

    StringComponent(String S)
    {
      this.S = S;
    }

    public DrawState process(DrawState State)
    {
      State.P = drawString(State.G, S, State.P);
      return State;
    }
  }

  /**
   * Turns bold on or off; reselecting the font also updates CurrentFM for the text that follows.
   */
  class BoldComponent implements LineComponent
  {
    boolean On;

    BoldComponent(boolean On)
    {
      this.On = On;
    }

    public DrawState process(DrawState State)
    {
      State.Bold = On;
      State.setupFont(State.G);
      return State;
    }
  }

  /**
   * Same as BoldComponent, for the italic flag.
   */
  class ItalicsComponent implements LineComponent
  {
    boolean On;

    ItalicsComponent(boolean On)
    {
      this.On = On;
    }

    public DrawState process(DrawState State)
    {
      State.Italics = On;
      State.setupFont(State.G);
      return State;
    }
  }

  /**
   * A colour change on State.G; a null colour stands for a closing font tag and restores
   * DefaultColor.
   */
  class ColorComponent implements LineComponent
  {
    Color C;

    ColorComponent(Color C)
    {
      this.C = C;
    }

    public DrawState process(DrawState State)
    {
      if (this.C != null)
        State.G.setColor(this.C);
      else
        State.G.setColor(DefaultColor);
      return State;
    }
  }

  /**
   * Colour for text after a closing font tag, and for colour values that colConvert cannot read.
   */
  Color DefaultColor = Color.black;

  /**
   * Width is two pixels less than the width given to setSize, and Height is LineHeight times the
   * buffer's MaxSize. Both are zero until setSize runs, and all three images are created at this
   * size.
   */
  int Width, Height;
  Image PreparedImg; // This is what gets displayed to the user.
  Graphics gPreparedImg;

  Image CurrentImg; // This is what gets copied to PreparedImg.
  Graphics gCurrentImg;

  /**
   * Made as big as the whole canvas, so a line that wraps onto many rows still fits; drawBuffer
   * copies only its top rows, as many as the line takes.
   */
  Image LineImg; // This is where a single line is created.
  Graphics gLineImg;

  /**
   * DrawAll asks the next drawBuffer pass to replay the stored lines as well as draw the new ones.
   * ClearWindow makes that pass blank PreparedImg instead of scrolling it. The pass that acts on
   * each flag clears it.
   */
  boolean DrawAll, ClearWindow;

  /**
   * Maps colour names to Color; createColorTable fills it once and colConvert reads it with exact,
   * case-sensitive keys.
   */
  Hashtable ColorTable;

  /**
   * perl does the entity substitutions in parseAndDrawLine and perl2 does colConvert's quote
   * match. group reads the instance's last match, so the match and the group call must use the
   * same instance.
   */
  Perl5Util perl, perl2;

  Thread TheThread;
  /**
   * A lock object of its own. drawBuffer holds it for a whole pass, and setSize, reset and
   * invalidate hold it while they swap images or clear buffers.
   */
  Boolean DrawSynchObj = new Boolean(true);

  /**
   * Needs a Buffer with MaxSize set, because the parsed buffer and, in setSize, the canvas height
   * are sized from it. The worker is started last, once the fonts, metrics, buffers and colour
   * table exist.
   */
  public ChatCanvas(Buffer B)
  {
    super();
    TheBuffer = B;
    TheParsedBuffer = new Buffer(TheBuffer.MaxSize);
    DefaultF = new Font("Times New Roman", Font.PLAIN, 12);
    BoldF = new Font("Times New Roman", Font.BOLD, 12);
    ItalicsF = new Font("Times New Roman", Font.ITALIC, 12);
    BoldItalicsF = new Font("Times New Roman", Font.BOLD+Font.ITALIC, 12);
    setFont(DefaultF);
    perl = new Perl5Util();
    perl2 = new Perl5Util();
    ColorTable = createColorTable();

    CurrentImg = null;
    gCurrentImg = null;
    LineImg = null;
    gLineImg = null;

    DefaultFM = getFontMetrics(DefaultF);
    BoldFM = getFontMetrics(BoldF);
    ItalicsFM = getFontMetrics(ItalicsF);
    BoldItalicsFM = getFontMetrics(BoldItalicsF);
    FontHeight = DefaultFM.getHeight();
    LineHeight = FontHeight + 1;
    FontAscent = DefaultFM.getAscent();
    // Calls the superclass directly, bypassing this class's setBackground, so construction does
    // not run invalidate.
    super.setBackground(Color.white);

    // The worker waits in run() until TheBuffer has lines or DrawAll is set.
    TheThread = new Thread(this);
    TheThread.start();
}

  /**
   * On the first paint, or the first one after invalidate, PreparedImg is rebuilt blank and a full
   * drawBuffer pass runs right here on the painting thread before the image is copied. Later
   * paints only copy the finished image.
   */
  public void paint(Graphics g)
  {
    if (PreparedImg == null) {
      PreparedImg = createImage(Width, Height);
      gPreparedImg = PreparedImg.getGraphics();
      gPreparedImg.setClip(0, 0, Width, Height);
      gPreparedImg.setColor(getBackground());
      gPreparedImg.clearRect(0, 0, Width, Height);
      DrawAll = true;
      drawBuffer();
    }
    drawPreparedImage(g);
  }

  // Overriding this avoids re-painting the background, thus reducing flicker.
  public void update(Graphics g)
  {
    paint(g);
  }

  public void setSize(int w, int h)
  {
    // The two pixels removed here are added back in super.setSize, so the component keeps the
    // width it was given while lines wrap within the narrower Width.
    Width = w - 2;
    // The height passed in is ignored: the canvas is made tall enough for MaxSize lines of
    // LineHeight, and the scroll pane shows a part of it.
    h = LineHeight * TheBuffer.MaxSize;
    Height = h;
    super.setSize(Width + 2, Height);
    // Under drawBuffer's lock, so a pass under way never draws into a half swapped set of images.
    synchronized (DrawSynchObj) {
    // Only images that already exist are remade at the new size; if none exist yet, drawBuffer
    // creates them on its next pass. PreparedImg is swapped while holding the old image's monitor,
    // which is the one drawPreparedImage holds while copying it.
    if (PreparedImg != null) {
      synchronized (PreparedImg) {
        PreparedImg = createImage(Width, Height);
        gPreparedImg = PreparedImg.getGraphics();
      }
      CurrentImg = createImage(Width, Height);
      gCurrentImg = CurrentImg.getGraphics();
      LineImg = createImage(Width, Height);
      gLineImg = LineImg.getGraphics();
    }
    else if (CurrentImg != null) {
      CurrentImg = createImage(Width, Height);
      gCurrentImg = CurrentImg.getGraphics();
      LineImg = createImage(Width, Height);
      gLineImg = LineImg.getGraphics();
    }
    // The new images are empty, so the next pass must replay every stored line at the new width.
    DrawAll = true;
    }
    ((ChatScrollPane) getParent()).getVAdjustable().setUnitIncrement(LineHeight);
    ((ChatScrollPane) getParent()).getVAdjustable().setBlockIncrement(LineHeight *10);
    // Wakes the worker, which finds DrawAll set and redraws.
    onNewData();
  }

  /**
   * Empties both buffers under DrawSynchObj, then relies on invalidate. The next pass, on either
   * thread, sees ClearWindow, blanks the window, and draws only lines that arrived after the
   * reset.
   */
  public void reset()
  {
    // Under drawBuffer's lock, so a pass under way never inserts at an index the reset made stale.
    synchronized (DrawSynchObj) {
    synchronized(TheBuffer) {
      TheBuffer.reset();
    }
    synchronized(TheParsedBuffer) {
      TheParsedBuffer.reset();
    }
    }
    ClearWindow = true;
    invalidate();
  }

  // Draws the new lines (and, when DrawAll is set, the already parsed ones)
  // from the bottom up into CurrentImg and merges the result into PreparedImg.
  private void drawBuffer()
  {
    synchronized (DrawSynchObj) {
    Point p;
    Point LineEnd;
    int NewParsedCount;

    // On the first pass the work images are created here and DrawAll is forced, since nothing has
    // been drawn into them yet.
    if (CurrentImg == null) {
      CurrentImg = createImage(Width, Height);
      gCurrentImg = CurrentImg.getGraphics();
      LineImg = createImage(Width, Height);
      gLineImg = LineImg.getGraphics();
      DrawAll = true;
    }

    // CurrentImg is rebuilt from scratch on each pass; only the band this pass fills is later
    // copied into PreparedImg.
    gCurrentImg.setClip(0, 0, Width, Height);
    gCurrentImg.setColor(getBackground());
    gCurrentImg.clearRect(0, 0, Width, Height);

    // The pen starts at the bottom edge and moves up by each line's height, so the newest line
    // ends up lowest.
    p = new Point(0, Height);
    // This is both the index where new lines are inserted and the count of lines stored before
    // this pass. Raw lines are walked newest first and each is inserted at this same index, so
    // earlier lines push later ones right. With 3 stored lines and raw lines A then B, B goes in
    // at 3, then A goes in at 3, giving ..., A, B.
    NewParsedCount = TheParsedBuffer.size();
    synchronized(TheBuffer) {
      if (TheBuffer != null && TheBuffer.size() > 0) {
        for (int i = TheBuffer.size() - 1; i >= 0; i --) {
          gLineImg.setColor(getBackground());
          gLineImg.clearRect(0, 0, Width, Height);
          gLineImg.setColor(Color.black);
          LineEnd = parseAndDrawLine(gLineImg, new Point(0, FontAscent), (String) TheBuffer.elementAt(i), NewParsedCount);
          // Rounds the last row's baseline up to whole rows. With FontAscent 11 and LineHeight 15,
          // a one-row line ends at y 11 and takes 15 pixels, and a two-row line ends at 26 and
          // takes 30. This matches the Height stored in LineData.
          LineEnd.setLocation(LineEnd.x, LineHeight * (LineEnd.y / LineHeight + 1));
          p.translate(0, -LineEnd.y);
          // The clip limits the copy to this line's band, so the blank rest of LineImg does not
          // wipe the lines already drawn below it.
          gCurrentImg.setClip(0, p.y, Width, LineEnd.y);
          gCurrentImg.drawImage(LineImg, 0, p.y, this);
          // Once the pen passes the top, the lines stored before this pass sit at indices 0 to
          // NewParsedCount - 1 and are all removed. NewParsedCount is left at 0, so the replay
          // below does nothing. Raw lines older than this one are never parsed.
          if (p.y < 0) {
            // The window is full, so the older parsed lines are no longer visible.
            for (; NewParsedCount > 0; NewParsedCount--)
              TheParsedBuffer.removeElementAt(0);
            break;
          }
        }
      }
      // Empties the raw buffer while still holding its lock; lines skipped by the break above are
      // discarded here without being parsed.
      TheBuffer.reset();
    }

    // On a full redraw, stored lines older than this pass's new ones are replayed from the newest
    // down, continuing upward from where the new lines ended. The replay is skipped when the new
    // lines already filled the window, since p.y is then not above 0.
    if (DrawAll) {
      DrawAll = false;

      if (p.y > 0) {
        synchronized(TheParsedBuffer) {
          // NewParsedCount is still the count of older lines here, and they sit at the indices
          // below the new ones.
          for (int i=NewParsedCount-1; i >= 0; i--) {
              gLineImg.setColor(getBackground());
              gLineImg.clearRect(0, 0, Width, Height);
              gLineImg.setColor(Color.black);
              // Replaying also rewrites the line's Height, so after a width change the heights
              // getClickData uses match the new wrapping.
              LineEnd = drawParsedLine(gLineImg, new Point(0, FontAscent), (LineData) TheParsedBuffer.elementAt(i));
              LineEnd.setLocation(LineEnd.x, LineHeight * (LineEnd.y / LineHeight + 1));
              p.translate(0, -LineEnd.y);
              gCurrentImg.setClip(0, p.y, Width, LineEnd.y);
              gCurrentImg.drawImage(LineImg, 0, p.y, this);
              if (p.y < 0) {
                // Line i reached past the top but is partly visible, so it stays. The i lines
                // before it are wholly above the window and are removed from the front, one
                // removeElementAt(0) each.
                for (int j=i-1; j >= 0; j--)
                  TheParsedBuffer.removeElementAt(0);
                break;
              }
          }
        }
      }
    }
    // invalidate may have dropped PreparedImg; it is rebuilt blank here, so the copy below starts
    // from an empty window.
    if (PreparedImg == null) {
      PreparedImg = createImage(Width, Height);
      gPreparedImg = PreparedImg.getGraphics();
      gPreparedImg.setClip(0, 0, Width, Height);
      gPreparedImg.setColor(getBackground());
      gPreparedImg.clearRect(0, 0, Width, Height);
    }
    // Held while PreparedImg changes, so drawPreparedImage never copies it half updated.
    synchronized(PreparedImg) {
      // Set by reset: the old contents are blanked instead of scrolled.
      if (ClearWindow) {
        gPreparedImg.setColor(getBackground());
        gPreparedImg.clearRect(0, 0, Width, Height);
        ClearWindow = false;
        repaint();
      } else {
        if (p.y > 0 && p.y < Height) {
          gPreparedImg.setClip(0, 0, Width, Height);
          gPreparedImg.copyArea(0, Height - p.y, Width, p.y, 0, p.y - Height);
        }
      }
  
      // Copies only the band this pass drew, from p.y down to the bottom. When the pass drew
      // nothing, p.y is still Height, so the window is left as it was and no repaint is asked for.
      if (p.y < Height) {
        gPreparedImg.setClip(0, p.y, Width, Height - p.y);
        gPreparedImg.drawImage(CurrentImg, 0, 0, this);
        repaint();
      }
    } } // End of synchronized stuff.
  }

  /**
   * Parses one raw line and draws it into g at p, keeping tag and font state as it goes. It
   * records the same steps as LineComponent objects in a LineData inserted at DestLine. It returns
   * the pen after the last text, whose y is the baseline of the last row.
   */
  private Point parseAndDrawLine(Graphics g, Point p, String Line, int DestLine)
  {
    int Vdist;
    String s, ClickData;
    Vector DrawCommands;
    StringTokenizer Tokenizer;
    // Counts the b and blink tags seen, opening or closing, so the text after the first of them
    // can be taken as ClickData.
    int Bolds = 0;
    DrawState State;

    Vdist = p.y;
    DrawCommands = new Vector();
    ClickData = null;
    s = "";
    // Delimiters are returned as tokens, so a lone '<' or '>' switches InTag, and everything
    // between them is one tag's text, attributes included.
    Tokenizer = new StringTokenizer(Line, "<>", true);

    State = new DrawState();
    // Starts plain and sets CurrentFM before any text is measured.
    State.setupFont(g);

    boolean InTag = false;
    while (Tokenizer.hasMoreTokens()) {
      s = Tokenizer.nextToken();
      if (s.length() >= 1) {
        if (s.length() == 1) {
          if (s.charAt(0) == '<') {
            InTag = true;
            continue;
          }

          if (s.charAt(0) == '>') {
            InTag = false;
            continue;
          }
        }

        if (InTag) {
          boolean CloseTag=false;
          // The tag's first word, lower-cased, names it; a leading '/' marks a closing tag.
          StringTokenizer InnerTokens = new StringTokenizer(s);
          String TagLabel;
          if (InnerTokens.hasMoreTokens()) {
            TagLabel = InnerTokens.nextToken().toLowerCase();
            if (TagLabel.charAt(0) == '/') {
              CloseTag = true;
              TagLabel = TagLabel.substring(1);
            }
            // b and blink both mean bold. Opening and closing tags alike set the flag for this
            // pass, record a component and reselect the font, so a replay goes through the same
            // sequence.
            if (TagLabel.equals("b") || TagLabel.equals("blink")) {
              Bolds++;
              State.Bold = !CloseTag;
              DrawCommands.addElement(new BoldComponent(!CloseTag));
              State.setupFont(g);
            } else if (TagLabel.equals("i")) {
              State.Italics = !CloseTag;
              DrawCommands.addElement(new ItalicsComponent(!CloseTag));
              State.setupFont(g);
            } else if (TagLabel.equals("font")) {
              if (CloseTag) {
                // A closing font tag restores DefaultColor, both now and on replay.
                g.setColor(DefaultColor);
                DrawCommands.addElement(new ColorComponent(null));
              } else if (InnerTokens.hasMoreTokens()) {
                // Drops the tag name from the original text, keeping the case of what follows, and
                // takes the whole rest as the attribute. Only a rest that begins with a lower-case
                // color= changes the colour. For <font color="#ff0000">, the rest is
                // color="#ff0000", and colConvert gets "#ff0000" with its quotes.
                TagLabel = s.substring(TagLabel.length()).trim();
                // TODO: more font tag attributes.
                if (TagLabel.startsWith("color=")) {
                  Color C = colConvert(TagLabel.substring(6));
                  g.setColor(C);
                  DrawCommands.addElement(new ColorComponent(C));
                }
              }
            } else if (TagLabel.equals("a")) {
              // TODO: tag anchors.
              // TODO: tag href.
              System.out.println("TODO <a> tag");
            } else if (TagLabel.equals("br")) {
              // Line breaks are ignored.
            } else {
              // Any other tag name is printed and skipped; nothing is recorded for it, so a replay
              // skips it too.
              System.out.println("Ignoring <" + TagLabel + "> tag");
            }
          }
          continue;
        }
        // Entities are turned back into characters after tag splitting, so an escaped '<' or '>'
        // draws as text and never opens a tag. The ';' is optional, and &amp; is done last so
        // "&amp;lt;" gives "&lt;", not "<".
        s = perl.substitute("s/&gt;?/>/g",s);
        s = perl.substitute("s/&lt;?/</g",s);
        s = perl.substitute("s/&amp;?/&/g",s);
        // The text is drawn now and recorded as a StringComponent, so a replay draws exactly the
        // same decoded string.
        p = drawString(g, s, p);
        DrawCommands.addElement(new StringComponent(s));
        // The first text after the first bold tag becomes ClickData, and setting Bolds to 2 stops
        // later text from replacing it. For "<b>alice</b> hi" the ClickData is "alice", and for
        // "hi <b>alice</b>" it is also "alice".
        if (Bolds == 1) {
          ClickData = s;
          Bolds=2;
        }
      }
    }
    // The stored height is the line's rows times LineHeight, as drawBuffer rounds it, so wrapped
    // lines count all their rows; getClickData uses it.
    TheParsedBuffer.insertElementAt(new LineData(DrawCommands, ClickData, p.y - Vdist + LineHeight), DestLine);

    return p;
  }

  /**
   * Replays a stored line into g from p without parsing. Each component updates the shared state
   * in turn, and the line's new height is stored afterwards.
   */
  private Point drawParsedLine(Graphics g, Point p, LineData L)
  {
    int Vdist;
    Enumeration E;
    DrawState State;

    // The pen starts at the first row's baseline.
    Vdist = p.y;
    E = L.DrawData.elements();

    // A fresh state starts plain, as in parseAndDrawLine; G and P must be set before the loop
    // because the components draw with them.
    State = new DrawState();

    State.setupFont(g);
    State.G = g;
    State.P = p;

    while (E.hasMoreElements())
    {
      LineComponent C = (LineComponent) E.nextElement();
      // process returns the same object, so reassigning State only keeps the loop variable in
      // step.
      State = C.process(State);
    }
    // Same height rule as parseAndDrawLine: the rows taken times LineHeight.
    L.Height = State.P.y - Vdist + LineHeight;
    return State.P;
  }

  /**
   * Turns a font color value into a Color. Surrounding double quotes are removed, then the value
   * is read as a number with Color.decode, adding '#' if it is missing; failing that it is looked
   * up in ColorTable, and DefaultColor is the last resort. Decoding comes first, so a value made
   * only of hex digits, such as abc, gives the value 0xABC even without a '#'.
   */
  Color colConvert(String colName)
  {
    String s;
    Color col = null;
    Color tcol;

    s = colName;
    // Keeps the text between the first and the last double quote, so "red" becomes red.
    if (perl2.match("/\"(.*)\"/", s))
      s = perl2.group(1);
    try {
      // An empty value throws here on charAt. That case, and any value Color.decode rejects, ends
      // in the catch and falls through to the table.
      if (s.charAt(0)=='#') {
        col = Color.decode(s);
      } else {
        col = Color.decode("#" + s);
      }
    } catch (Exception E) {
      // It just needs to fall back on the color table checks.
      if (s.length() > 0 && s.charAt(0) == '#')
        E.printStackTrace();
    }
    if (col != null)
      return col;
    // Table keys are exact, so values such as Red or LIGHTBLUE are not found and give
    // DefaultColor.
    tcol = (Color) ColorTable.get(s);
    if (tcol != null) {
      return tcol;
    }
    return DefaultColor;
  }

  /**
   * Draws s at p with the current font and returns p moved past it. If s does not fit in what is
   * left of the row, it is split at spaces and tabs and wrapped, with continuation rows starting
   * at x 10, one LineHeight lower each. The returned point is the same object as p.
   */
  private Point drawString(Graphics g, String s, Point p)
  {
    int x, y, sWidth;
    x = p.x;
    y = p.y;
    // Measured with CurrentFM, so setupFont must already have matched it to the font on g.
    sWidth = CurrentFM.stringWidth(s);

    if (x >= Width) {
      System.out.println("drawString(), already at end of line");
      p.setLocation(10, y + LineHeight);
    }
    if (sWidth + x > Width) {
      // OK, the line is long.  Are there break points???
      boolean LineEmpty;

      // Delimiters are returned as tokens, so each space or tab becomes its own token and the
      // spacing between words is kept.
      StringTokenizer Tokens = new StringTokenizer(s, " \t", true);

      // Only a segment that starts at the left edge begins on an empty row.
      LineEmpty = (x==0);

      while (Tokens.hasMoreTokens()) {
        int TSize;
        s = Tokens.nextToken().trim();
        // A delimiter trims to an empty token and is drawn as a single space, so a tab takes the
        // width of one space.
        if (s.length() == 0) {
          // Blanks at the start of an empty line are skipped.
          if (LineEmpty)
            continue;
          s = " ";
          TSize = CurrentFM.charWidth(' ');
        } else {
          LineEmpty = false;
          TSize = CurrentFM.stringWidth(s);
        }

        // A token that would cross the right edge starts a new row. With Width 200, x at 150 and a
        // word 80 wide, 230 exceeds 200, so the word is drawn at x 10 on the next row and x
        // becomes 90. A word wider than the whole row is still drawn from x 10.
        if (x + TSize > Width) {
          x = 10;
          y += LineHeight;
          // A space that would start the new row is dropped instead of drawn.
          if (s.charAt(0) == ' ')
            continue;
        }

        g.drawString(s, x, y);
        x += TSize;
      }
      p.setLocation(x, y);
      return p;
    }

    // The text fits on the row, so one drawString call draws it and the pen moves right by the
    // measured width.
    g.drawString(s, p.x, p.y);
    p.setLocation(p.x + sWidth, p.y);
    return p;
  }

  /**
   * Reports Width, which is two pixels less than the width handed to super.setSize, and the full
   * Height rather than the visible part.
   */
  public Dimension getPreferredSize()
  {
    return new Dimension(Width, Height);
  }

  public Dimension getMinimumSize()
  {
    return new Dimension(Width, Height);
  }

  /**
   * Returns FontHeight, one pixel less than the LineHeight that rows are spaced by, or 10 when the
   * metrics gave no height.
   */
  public int getLineHeight()
  {
    if (FontHeight > 0) {
      return FontHeight;
    }
    return (10);
  }

  /**
   * Builds the name-to-colour table that colConvert falls back on. Keys are matched exactly, so
   * multi-word names are entered both with spaces and run together in capitals, such as "light
   * blue" and "LightBlue".
   */
  private Hashtable createColorTable()
  {
    Hashtable T = new Hashtable();

    T.put("snow", new Color(255, 250, 250));
    T.put("ghost white", new Color(248, 248, 255));
    T.put("GhostWhite", new Color(248, 248, 255));
    T.put("white smoke", new Color(245, 245, 245));
    T.put("WhiteSmoke", new Color(245, 245, 245));
    T.put("gainsboro", new Color(220, 220, 220));
    T.put("floral white", new Color(255, 250, 240));
    T.put("FloralWhite", new Color(255, 250, 240));
    T.put("old lace", new Color(253, 245, 230));
    T.put("OldLace", new Color(253, 245, 230));
    T.put("linen", new Color(250, 240, 230));
    T.put("antique white", new Color(250, 235, 215));
    T.put("AntiqueWhite", new Color(250, 235, 215));
    T.put("papaya whip", new Color(255, 239, 213));
    T.put("PapayaWhip", new Color(255, 239, 213));
    T.put("blanched almond", new Color(255, 235, 205));
    T.put("BlanchedAlmond", new Color(255, 235, 205));
    T.put("bisque", new Color(255, 228, 196));
    T.put("peach puff", new Color(255, 218, 185));
    T.put("PeachPuff", new Color(255, 218, 185));
    T.put("navajo white", new Color(255, 222, 173));
    T.put("NavajoWhite", new Color(255, 222, 173));
    T.put("moccasin", new Color(255, 228, 181));
    T.put("cornsilk", new Color(255, 248, 220));
    T.put("ivory", new Color(255, 255, 240));
    T.put("lemon chiffon", new Color(255, 250, 205));
    T.put("LemonChiffon", new Color(255, 250, 205));
    T.put("seashell", new Color(255, 245, 238));
    T.put("honeydew", new Color(240, 255, 240));
    T.put("mint cream", new Color(245, 255, 250));
    T.put("MintCream", new Color(245, 255, 250));
    T.put("azure", new Color(240, 255, 255));
    T.put("alice blue", new Color(240, 248, 255));
    T.put("AliceBlue", new Color(240, 248, 255));
    T.put("lavender", new Color(230, 230, 250));
    T.put("lavender blush", new Color(255, 240, 245));
    T.put("LavenderBlush", new Color(255, 240, 245));
    T.put("misty rose", new Color(255, 228, 225));
    T.put("MistyRose", new Color(255, 228, 225));
    T.put("white", new Color(255, 255, 255));
    T.put("black", new Color(0, 0, 0));
    T.put("dark slate gray", new Color(47, 79, 79));
    T.put("DarkSlateGray", new Color(47, 79, 79));
    T.put("dark slate grey", new Color(47, 79, 79));
    T.put("DarkSlateGrey", new Color(47, 79, 79));
    T.put("dim gray", new Color(105, 105, 105));
    T.put("DimGray", new Color(105, 105, 105));
    T.put("dim grey", new Color(105, 105, 105));
    T.put("DimGrey", new Color(105, 105, 105));
    T.put("slate gray", new Color(112, 128, 144));
    T.put("SlateGray", new Color(112, 128, 144));
    T.put("slate grey", new Color(112, 128, 144));
    T.put("SlateGrey", new Color(112, 128, 144));
    T.put("light slate gray", new Color(119, 136, 153));
    T.put("LightSlateGray", new Color(119, 136, 153));
    T.put("light slate grey", new Color(119, 136, 153));
    T.put("LightSlateGrey", new Color(119, 136, 153));
    T.put("gray", new Color(190, 190, 190));
    T.put("grey", new Color(190, 190, 190));
    T.put("light grey", new Color(211, 211, 211));
    T.put("LightGrey", new Color(211, 211, 211));
    T.put("light gray", new Color(211, 211, 211));
    T.put("LightGray", new Color(211, 211, 211));
    T.put("midnight blue", new Color(25, 25, 112));
    T.put("MidnightBlue", new Color(25, 25, 112));
    T.put("navy", new Color(0, 0, 128));
    T.put("navy blue", new Color(0, 0, 128));
    T.put("NavyBlue", new Color(0, 0, 128));
    T.put("cornflower blue", new Color(100, 149, 237));
    T.put("CornflowerBlue", new Color(100, 149, 237));
    T.put("dark slate blue", new Color(72, 61, 139));
    T.put("DarkSlateBlue", new Color(72, 61, 139));
    T.put("slate blue", new Color(106, 90, 205));
    T.put("SlateBlue", new Color(106, 90, 205));
    T.put("medium slate blue", new Color(123, 104, 238));
    T.put("MediumSlateBlue", new Color(123, 104, 238));
    T.put("light slate blue", new Color(132, 112, 255));
    T.put("LightSlateBlue", new Color(132, 112, 255));
    T.put("medium blue", new Color(0, 0, 205));
    T.put("MediumBlue", new Color(0, 0, 205));
    T.put("royal blue", new Color(65, 105, 225));
    T.put("RoyalBlue", new Color(65, 105, 225));
    T.put("blue", new Color(0, 0, 255));
    T.put("dodger blue", new Color(30, 144, 255));
    T.put("DodgerBlue", new Color(30, 144, 255));
    T.put("deep sky blue", new Color(0, 191, 255));
    T.put("DeepSkyBlue", new Color(0, 191, 255));
    T.put("sky blue", new Color(135, 206, 235));
    T.put("SkyBlue", new Color(135, 206, 235));
    T.put("light sky blue", new Color(135, 206, 250));
    T.put("LightSkyBlue", new Color(135, 206, 250));
    T.put("steel blue", new Color(70, 130, 180));
    T.put("SteelBlue", new Color(70, 130, 180));
    T.put("light steel blue", new Color(176, 196, 222));
    T.put("LightSteelBlue", new Color(176, 196, 222));
    T.put("light blue", new Color(173, 216, 230));
    T.put("LightBlue", new Color(173, 216, 230));
    T.put("powder blue", new Color(176, 224, 230));
    T.put("PowderBlue", new Color(176, 224, 230));
    T.put("pale turquoise", new Color(175, 238, 238));
    T.put("PaleTurquoise", new Color(175, 238, 238));
    T.put("dark turquoise", new Color(0, 206, 209));
    T.put("DarkTurquoise", new Color(0, 206, 209));
    T.put("medium turquoise", new Color(72, 209, 204));
    T.put("MediumTurquoise", new Color(72, 209, 204));
    T.put("turquoise", new Color(64, 224, 208));
    T.put("cyan", new Color(0, 255, 255));
    T.put("light cyan", new Color(224, 255, 255));
    T.put("LightCyan", new Color(224, 255, 255));
    T.put("cadet blue", new Color(95, 158, 160));
    T.put("CadetBlue", new Color(95, 158, 160));
    T.put("medium aquamarine", new Color(102, 205, 170));
    T.put("MediumAquamarine", new Color(102, 205, 170));
    T.put("aquamarine", new Color(127, 255, 212));
    T.put("dark green", new Color(0, 100, 0));
    T.put("DarkGreen", new Color(0, 100, 0));
    T.put("dark olive green", new Color(85, 107, 47));
    T.put("DarkOliveGreen", new Color(85, 107, 47));
    T.put("dark sea green", new Color(143, 188, 143));
    T.put("DarkSeaGreen", new Color(143, 188, 143));
    T.put("sea green", new Color(46, 139, 87));
    T.put("SeaGreen", new Color(46, 139, 87));
    T.put("medium sea green", new Color(60, 179, 113));
    T.put("MediumSeaGreen", new Color(60, 179, 113));
    T.put("light sea green", new Color(32, 178, 170));
    T.put("LightSeaGreen", new Color(32, 178, 170));
    T.put("pale green", new Color(152, 251, 152));
    T.put("PaleGreen", new Color(152, 251, 152));
    T.put("spring green", new Color(0, 255, 127));
    T.put("SpringGreen", new Color(0, 255, 127));
    T.put("lawn green", new Color(124, 252, 0));
    T.put("LawnGreen", new Color(124, 252, 0));
    T.put("green", new Color(0, 255, 0));
    T.put("chartreuse", new Color(127, 255, 0));
    T.put("medium spring green", new Color(0, 250, 154));
    T.put("MediumSpringGreen", new Color(0, 250, 154));
    T.put("green yellow", new Color(173, 255, 47));
    T.put("GreenYellow", new Color(173, 255, 47));
    T.put("lime green", new Color(50, 205, 50));
    T.put("LimeGreen", new Color(50, 205, 50));
    T.put("yellow green", new Color(154, 205, 50));
    T.put("YellowGreen", new Color(154, 205, 50));
    T.put("forest green", new Color(34, 139, 34));
    T.put("ForestGreen", new Color(34, 139, 34));
    T.put("olive drab", new Color(107, 142, 35));
    T.put("OliveDrab", new Color(107, 142, 35));
    T.put("dark khaki", new Color(189, 183, 107));
    T.put("DarkKhaki", new Color(189, 183, 107));
    T.put("khaki", new Color(240, 230, 140));
    T.put("pale goldenrod", new Color(238, 232, 170));
    T.put("PaleGoldenrod", new Color(238, 232, 170));
    T.put("light goldenrod yellow", new Color(250, 250, 210));
    T.put("LightGoldenrodYellow", new Color(250, 250, 210));
    T.put("light yellow", new Color(255, 255, 224));
    T.put("LightYellow", new Color(255, 255, 224));
    T.put("yellow", new Color(255, 255, 0));
    T.put("gold", new Color(255, 215, 0));
    T.put("light goldenrod", new Color(238, 221, 130));
    T.put("LightGoldenrod", new Color(238, 221, 130));
    T.put("goldenrod", new Color(218, 165, 32));
    T.put("dark goldenrod", new Color(184, 134, 11));
    T.put("DarkGoldenrod", new Color(184, 134, 11));
    T.put("rosy brown", new Color(188, 143, 143));
    T.put("RosyBrown", new Color(188, 143, 143));
    T.put("indian red", new Color(205, 92, 92));
    T.put("IndianRed", new Color(205, 92, 92));
    T.put("saddle brown", new Color(139, 69, 19));
    T.put("SaddleBrown", new Color(139, 69, 19));
    T.put("sienna", new Color(160, 82, 45));
    T.put("peru", new Color(205, 133, 63));
    T.put("burlywood", new Color(222, 184, 135));
    T.put("beige", new Color(245, 245, 220));
    T.put("wheat", new Color(245, 222, 179));
    T.put("sandy brown", new Color(244, 164, 96));
    T.put("SandyBrown", new Color(244, 164, 96));
    T.put("tan", new Color(210, 180, 140));
    T.put("chocolate", new Color(210, 105, 30));
    T.put("firebrick", new Color(178, 34, 34));
    T.put("brown", new Color(165, 42, 42));
    T.put("dark salmon", new Color(233, 150, 122));
    T.put("DarkSalmon", new Color(233, 150, 122));
    T.put("salmon", new Color(250, 128, 114));
    T.put("light salmon", new Color(255, 160, 122));
    T.put("LightSalmon", new Color(255, 160, 122));
    T.put("orange", new Color(255, 165, 0));
    T.put("dark orange", new Color(255, 140, 0));
    T.put("DarkOrange", new Color(255, 140, 0));
    T.put("coral", new Color(255, 127, 80));
    T.put("light coral", new Color(240, 128, 128));
    T.put("LightCoral", new Color(240, 128, 128));
    T.put("tomato", new Color(255, 99, 71));
    T.put("orange red", new Color(255, 69, 0));
    T.put("OrangeRed", new Color(255, 69, 0));
    T.put("red", new Color(255, 0, 0));
    T.put("hot pink", new Color(255, 105, 180));
    T.put("HotPink", new Color(255, 105, 180));
    T.put("deep pink", new Color(255, 20, 147));
    T.put("DeepPink", new Color(255, 20, 147));
    T.put("pink", new Color(255, 192, 203));
    T.put("light pink", new Color(255, 182, 193));
    T.put("LightPink", new Color(255, 182, 193));
    T.put("pale violet red", new Color(219, 112, 147));
    T.put("PaleVioletRed", new Color(219, 112, 147));
    T.put("maroon", new Color(176, 48, 96));
    T.put("medium violet red", new Color(199, 21, 133));
    T.put("MediumVioletRed", new Color(199, 21, 133));
    T.put("violet red", new Color(208, 32, 144));
    T.put("VioletRed", new Color(208, 32, 144));
    T.put("magenta", new Color(255, 0, 255));
    T.put("violet", new Color(238, 130, 238));
    T.put("plum", new Color(221, 160, 221));
    T.put("orchid", new Color(218, 112, 214));
    T.put("medium orchid", new Color(186, 85, 211));
    T.put("MediumOrchid", new Color(186, 85, 211));
    T.put("dark orchid", new Color(153, 50, 204));
    T.put("DarkOrchid", new Color(153, 50, 204));
    T.put("dark violet", new Color(148, 0, 211));
    T.put("DarkViolet", new Color(148, 0, 211));
    T.put("blue violet", new Color(138, 43, 226));
    T.put("BlueViolet", new Color(138, 43, 226));
    T.put("purple", new Color(160, 32, 240));
    T.put("medium purple", new Color(147, 112, 219));
    T.put("MediumPurple", new Color(147, 112, 219));
    T.put("thistle", new Color(216, 191, 216));
    
    // Numbered variants of the base names; each is a key of its own, so "snow" and "snow1" are
    // separate entries.
    T.put("snow1", new Color(255, 250, 250));
    T.put("snow2", new Color(238, 233, 233));
    T.put("snow3", new Color(205, 201, 201));
    T.put("snow4", new Color(139, 137, 137));
    T.put("seashell1", new Color(255, 245, 238));
    T.put("seashell2", new Color(238, 229, 222));
    T.put("seashell3", new Color(205, 197, 191));
    T.put("seashell4", new Color(139, 134, 130));
    T.put("AntiqueWhite1", new Color(255, 239, 219));
    T.put("AntiqueWhite2", new Color(238, 223, 204));
    T.put("AntiqueWhite3", new Color(205, 192, 176));
    T.put("AntiqueWhite4", new Color(139, 131, 120));
    T.put("bisque1", new Color(255, 228, 196));
    T.put("bisque2", new Color(238, 213, 183));
    T.put("bisque3", new Color(205, 183, 158));
    T.put("bisque4", new Color(139, 125, 107));
    T.put("PeachPuff1", new Color(255, 218, 185));
    T.put("PeachPuff2", new Color(238, 203, 173));
    T.put("PeachPuff3", new Color(205, 175, 149));
    T.put("PeachPuff4", new Color(139, 119, 101));
    T.put("NavajoWhite1", new Color(255, 222, 173));
    T.put("NavajoWhite2", new Color(238, 207, 161));
    T.put("NavajoWhite3", new Color(205, 179, 139));
    T.put("NavajoWhite4", new Color(139, 121, 94));
    T.put("LemonChiffon1", new Color(255, 250, 205));
    T.put("LemonChiffon2", new Color(238, 233, 191));
    T.put("LemonChiffon3", new Color(205, 201, 165));
    T.put("LemonChiffon4", new Color(139, 137, 112));
    T.put("cornsilk1", new Color(255, 248, 220));
    T.put("cornsilk2", new Color(238, 232, 205));
    T.put("cornsilk3", new Color(205, 200, 177));
    T.put("cornsilk4", new Color(139, 136, 120));
    T.put("ivory1", new Color(255, 255, 240));
    T.put("ivory2", new Color(238, 238, 224));
    T.put("ivory3", new Color(205, 205, 193));
    T.put("ivory4", new Color(139, 139, 131));
    T.put("honeydew1", new Color(240, 255, 240));
    T.put("honeydew2", new Color(224, 238, 224));
    T.put("honeydew3", new Color(193, 205, 193));
    T.put("honeydew4", new Color(131, 139, 131));
    T.put("LavenderBlush1", new Color(255, 240, 245));
    T.put("LavenderBlush2", new Color(238, 224, 229));
    T.put("LavenderBlush3", new Color(205, 193, 197));
    T.put("LavenderBlush4", new Color(139, 131, 134));
    T.put("MistyRose1", new Color(255, 228, 225));
    T.put("MistyRose2", new Color(238, 213, 210));
    T.put("MistyRose3", new Color(205, 183, 181));
    T.put("MistyRose4", new Color(139, 125, 123));
    T.put("azure1", new Color(240, 255, 255));
    T.put("azure2", new Color(224, 238, 238));
    T.put("azure3", new Color(193, 205, 205));
    T.put("azure4", new Color(131, 139, 139));
    T.put("SlateBlue1", new Color(131, 111, 255));
    T.put("SlateBlue2", new Color(122, 103, 238));
    T.put("SlateBlue3", new Color(105, 89, 205));
    T.put("SlateBlue4", new Color(71, 60, 139));
    T.put("RoyalBlue1", new Color(72, 118, 255));
    T.put("RoyalBlue2", new Color(67, 110, 238));
    T.put("RoyalBlue3", new Color(58, 95, 205));
    T.put("RoyalBlue4", new Color(39, 64, 139));
    T.put("blue1", new Color(0, 0, 255));
    T.put("blue2", new Color(0, 0, 238));
    T.put("blue3", new Color(0, 0, 205));
    T.put("blue4", new Color(0, 0, 139));
    T.put("DodgerBlue1", new Color(30, 144, 255));
    T.put("DodgerBlue2", new Color(28, 134, 238));
    T.put("DodgerBlue3", new Color(24, 116, 205));
    T.put("DodgerBlue4", new Color(16, 78, 139));
    T.put("SteelBlue1", new Color(99, 184, 255));
    T.put("SteelBlue2", new Color(92, 172, 238));
    T.put("SteelBlue3", new Color(79, 148, 205));
    T.put("SteelBlue4", new Color(54, 100, 139));
    T.put("DeepSkyBlue1", new Color(0, 191, 255));
    T.put("DeepSkyBlue2", new Color(0, 178, 238));
    T.put("DeepSkyBlue3", new Color(0, 154, 205));
    T.put("DeepSkyBlue4", new Color(0, 104, 139));
    T.put("SkyBlue1", new Color(135, 206, 255));
    T.put("SkyBlue2", new Color(126, 192, 238));
    T.put("SkyBlue3", new Color(108, 166, 205));
    T.put("SkyBlue4", new Color(74, 112, 139));
    T.put("LightSkyBlue1", new Color(176, 226, 255));
    T.put("LightSkyBlue2", new Color(164, 211, 238));
    T.put("LightSkyBlue3", new Color(141, 182, 205));
    T.put("LightSkyBlue4", new Color(96, 123, 139));
    T.put("SlateGray1", new Color(198, 226, 255));
    T.put("SlateGray2", new Color(185, 211, 238));
    T.put("SlateGray3", new Color(159, 182, 205));
    T.put("SlateGray4", new Color(108, 123, 139));
    T.put("LightSteelBlue1", new Color(202, 225, 255));
    T.put("LightSteelBlue2", new Color(188, 210, 238));
    T.put("LightSteelBlue3", new Color(162, 181, 205));
    T.put("LightSteelBlue4", new Color(110, 123, 139));
    T.put("LightBlue1", new Color(191, 239, 255));
    T.put("LightBlue2", new Color(178, 223, 238));
    T.put("LightBlue3", new Color(154, 192, 205));
    T.put("LightBlue4", new Color(104, 131, 139));
    T.put("LightCyan1", new Color(224, 255, 255));
    T.put("LightCyan2", new Color(209, 238, 238));
    T.put("LightCyan3", new Color(180, 205, 205));
    T.put("LightCyan4", new Color(122, 139, 139));
    T.put("PaleTurquoise1", new Color(187, 255, 255));
    T.put("PaleTurquoise2", new Color(174, 238, 238));
    T.put("PaleTurquoise3", new Color(150, 205, 205));
    T.put("PaleTurquoise4", new Color(102, 139, 139));
    T.put("CadetBlue1", new Color(152, 245, 255));
    T.put("CadetBlue2", new Color(142, 229, 238));
    T.put("CadetBlue3", new Color(122, 197, 205));
    T.put("CadetBlue4", new Color(83, 134, 139));
    T.put("turquoise1", new Color(0, 245, 255));
    T.put("turquoise2", new Color(0, 229, 238));
    T.put("turquoise3", new Color(0, 197, 205));
    T.put("turquoise4", new Color(0, 134, 139));
    T.put("cyan1", new Color(0, 255, 255));
    T.put("cyan2", new Color(0, 238, 238));
    T.put("cyan3", new Color(0, 205, 205));
    T.put("cyan4", new Color(0, 139, 139));
    T.put("DarkSlateGray1", new Color(151, 255, 255));
    T.put("DarkSlateGray2", new Color(141, 238, 238));
    T.put("DarkSlateGray3", new Color(121, 205, 205));
    T.put("DarkSlateGray4", new Color(82, 139, 139));
    T.put("aquamarine1", new Color(127, 255, 212));
    T.put("aquamarine2", new Color(118, 238, 198));
    T.put("aquamarine3", new Color(102, 205, 170));
    T.put("aquamarine4", new Color(69, 139, 116));
    T.put("DarkSeaGreen1", new Color(193, 255, 193));
    T.put("DarkSeaGreen2", new Color(180, 238, 180));
    T.put("DarkSeaGreen3", new Color(155, 205, 155));
    T.put("DarkSeaGreen4", new Color(105, 139, 105));
    T.put("SeaGreen1", new Color(84, 255, 159));
    T.put("SeaGreen2", new Color(78, 238, 148));
    T.put("SeaGreen3", new Color(67, 205, 128));
    T.put("SeaGreen4", new Color(46, 139, 87));
    T.put("PaleGreen1", new Color(154, 255, 154));
    T.put("PaleGreen2", new Color(144, 238, 144));
    T.put("PaleGreen3", new Color(124, 205, 124));
    T.put("PaleGreen4", new Color(84, 139, 84));
    T.put("SpringGreen1", new Color(0, 255, 127));
    T.put("SpringGreen2", new Color(0, 238, 118));
    T.put("SpringGreen3", new Color(0, 205, 102));
    T.put("SpringGreen4", new Color(0, 139, 69));
    T.put("green1", new Color(0, 255, 0));
    T.put("green2", new Color(0, 238, 0));
    T.put("green3", new Color(0, 205, 0));
    T.put("green4", new Color(0, 139, 0));
    T.put("chartreuse1", new Color(127, 255, 0));
    T.put("chartreuse2", new Color(118, 238, 0));
    T.put("chartreuse3", new Color(102, 205, 0));
    T.put("chartreuse4", new Color(69, 139, 0));
    T.put("OliveDrab1", new Color(192, 255, 62));
    T.put("OliveDrab2", new Color(179, 238, 58));
    T.put("OliveDrab3", new Color(154, 205, 50));
    T.put("OliveDrab4", new Color(105, 139, 34));
    T.put("DarkOliveGreen1", new Color(202, 255, 112));
    T.put("DarkOliveGreen2", new Color(188, 238, 104));
    T.put("DarkOliveGreen3", new Color(162, 205, 90));
    T.put("DarkOliveGreen4", new Color(110, 139, 61));
    T.put("khaki1", new Color(255, 246, 143));
    T.put("khaki2", new Color(238, 230, 133));
    T.put("khaki3", new Color(205, 198, 115));
    T.put("khaki4", new Color(139, 134, 78));
    T.put("LightGoldenrod1", new Color(255, 236, 139));
    T.put("LightGoldenrod2", new Color(238, 220, 130));
    T.put("LightGoldenrod3", new Color(205, 190, 112));
    T.put("LightGoldenrod4", new Color(139, 129, 76));
    T.put("LightYellow1", new Color(255, 255, 224));
    T.put("LightYellow2", new Color(238, 238, 209));
    T.put("LightYellow3", new Color(205, 205, 180));
    T.put("LightYellow4", new Color(139, 139, 122));
    T.put("yellow1", new Color(255, 255, 0));
    T.put("yellow2", new Color(238, 238, 0));
    T.put("yellow3", new Color(205, 205, 0));
    T.put("yellow4", new Color(139, 139, 0));
    T.put("gold1", new Color(255, 215, 0));
    T.put("gold2", new Color(238, 201, 0));
    T.put("gold3", new Color(205, 173, 0));
    T.put("gold4", new Color(139, 117, 0));
    T.put("goldenrod1", new Color(255, 193, 37));
    T.put("goldenrod2", new Color(238, 180, 34));
    T.put("goldenrod3", new Color(205, 155, 29));
    T.put("goldenrod4", new Color(139, 105, 20));
    T.put("DarkGoldenrod1", new Color(255, 185, 15));
    T.put("DarkGoldenrod2", new Color(238, 173, 14));
    T.put("DarkGoldenrod3", new Color(205, 149, 12));
    T.put("DarkGoldenrod4", new Color(139, 101, 8));
    T.put("RosyBrown1", new Color(255, 193, 193));
    T.put("RosyBrown2", new Color(238, 180, 180));
    T.put("RosyBrown3", new Color(205, 155, 155));
    T.put("RosyBrown4", new Color(139, 105, 105));
    T.put("IndianRed1", new Color(255, 106, 106));
    T.put("IndianRed2", new Color(238, 99, 99));
    T.put("IndianRed3", new Color(205, 85, 85));
    T.put("IndianRed4", new Color(139, 58, 58));
    T.put("sienna1", new Color(255, 130, 71));
    T.put("sienna2", new Color(238, 121, 66));
    T.put("sienna3", new Color(205, 104, 57));
    T.put("sienna4", new Color(139, 71, 38));
    T.put("burlywood1", new Color(255, 211, 155));
    T.put("burlywood2", new Color(238, 197, 145));
    T.put("burlywood3", new Color(205, 170, 125));
    T.put("burlywood4", new Color(139, 115, 85));
    T.put("wheat1", new Color(255, 231, 186));
    T.put("wheat2", new Color(238, 216, 174));
    T.put("wheat3", new Color(205, 186, 150));
    T.put("wheat4", new Color(139, 126, 102));
    T.put("tan1", new Color(255, 165, 79));
    T.put("tan2", new Color(238, 154, 73));
    T.put("tan3", new Color(205, 133, 63));
    T.put("tan4", new Color(139, 90, 43));
    T.put("chocolate1", new Color(255, 127, 36));
    T.put("chocolate2", new Color(238, 118, 33));
    T.put("chocolate3", new Color(205, 102, 29));
    T.put("chocolate4", new Color(139, 69, 19));
    T.put("firebrick1", new Color(255, 48, 48));
    T.put("firebrick2", new Color(238, 44, 44));
    T.put("firebrick3", new Color(205, 38, 38));
    T.put("firebrick4", new Color(139, 26, 26));
    T.put("brown1", new Color(255, 64, 64));
    T.put("brown2", new Color(238, 59, 59));
    T.put("brown3", new Color(205, 51, 51));
    T.put("brown4", new Color(139, 35, 35));
    T.put("salmon1", new Color(255, 140, 105));
    T.put("salmon2", new Color(238, 130, 98));
    T.put("salmon3", new Color(205, 112, 84));
    T.put("salmon4", new Color(139, 76, 57));
    T.put("LightSalmon1", new Color(255, 160, 122));
    T.put("LightSalmon2", new Color(238, 149, 114));
    T.put("LightSalmon3", new Color(205, 129, 98));
    T.put("LightSalmon4", new Color(139, 87, 66));
    T.put("orange1", new Color(255, 165, 0));
    T.put("orange2", new Color(238, 154, 0));
    T.put("orange3", new Color(205, 133, 0));
    T.put("orange4", new Color(139, 90, 0));
    T.put("DarkOrange1", new Color(255, 127, 0));
    T.put("DarkOrange2", new Color(238, 118, 0));
    T.put("DarkOrange3", new Color(205, 102, 0));
    T.put("DarkOrange4", new Color(139, 69, 0));
    T.put("coral1", new Color(255, 114, 86));
    T.put("coral2", new Color(238, 106, 80));
    T.put("coral3", new Color(205, 91, 69));
    T.put("coral4", new Color(139, 62, 47));
    T.put("tomato1", new Color(255, 99, 71));
    T.put("tomato2", new Color(238, 92, 66));
    T.put("tomato3", new Color(205, 79, 57));
    T.put("tomato4", new Color(139, 54, 38));
    T.put("OrangeRed1", new Color(255, 69, 0));
    T.put("OrangeRed2", new Color(238, 64, 0));
    T.put("OrangeRed3", new Color(205, 55, 0));
    T.put("OrangeRed4", new Color(139, 37, 0));
    T.put("red1", new Color(255, 0, 0));
    T.put("red2", new Color(238, 0, 0));
    T.put("red3", new Color(205, 0, 0));
    T.put("red4", new Color(139, 0, 0));
    T.put("DeepPink1", new Color(255, 20, 147));
    T.put("DeepPink2", new Color(238, 18, 137));
    T.put("DeepPink3", new Color(205, 16, 118));
    T.put("DeepPink4", new Color(139, 10, 80));
    T.put("HotPink1", new Color(255, 110, 180));
    T.put("HotPink2", new Color(238, 106, 167));
    T.put("HotPink3", new Color(205, 96, 144));
    T.put("HotPink4", new Color(139, 58, 98));
    T.put("pink1", new Color(255, 181, 197));
    T.put("pink2", new Color(238, 169, 184));
    T.put("pink3", new Color(205, 145, 158));
    T.put("pink4", new Color(139, 99, 108));
    T.put("LightPink1", new Color(255, 174, 185));
    T.put("LightPink2", new Color(238, 162, 173));
    T.put("LightPink3", new Color(205, 140, 149));
    T.put("LightPink4", new Color(139, 95, 101));
    T.put("PaleVioletRed1", new Color(255, 130, 171));
    T.put("PaleVioletRed2", new Color(238, 121, 159));
    T.put("PaleVioletRed3", new Color(205, 104, 137));
    T.put("PaleVioletRed4", new Color(139, 71, 93));
    T.put("maroon1", new Color(255, 52, 179));
    T.put("maroon2", new Color(238, 48, 167));
    T.put("maroon3", new Color(205, 41, 144));
    T.put("maroon4", new Color(139, 28, 98));
    T.put("VioletRed1", new Color(255, 62, 150));
    T.put("VioletRed2", new Color(238, 58, 140));
    T.put("VioletRed3", new Color(205, 50, 120));
    T.put("VioletRed4", new Color(139, 34, 82));
    T.put("magenta1", new Color(255, 0, 255));
    T.put("magenta2", new Color(238, 0, 238));
    T.put("magenta3", new Color(205, 0, 205));
    T.put("magenta4", new Color(139, 0, 139));
    T.put("orchid1", new Color(255, 131, 250));
    T.put("orchid2", new Color(238, 122, 233));
    T.put("orchid3", new Color(205, 105, 201));
    T.put("orchid4", new Color(139, 71, 137));
    T.put("plum1", new Color(255, 187, 255));
    T.put("plum2", new Color(238, 174, 238));
    T.put("plum3", new Color(205, 150, 205));
    T.put("plum4", new Color(139, 102, 139));
    T.put("MediumOrchid1", new Color(224, 102, 255));
    T.put("MediumOrchid2", new Color(209, 95, 238));
    T.put("MediumOrchid3", new Color(180, 82, 205));
    T.put("MediumOrchid4", new Color(122, 55, 139));
    T.put("DarkOrchid1", new Color(191, 62, 255));
    T.put("DarkOrchid2", new Color(178, 58, 238));
    T.put("DarkOrchid3", new Color(154, 50, 205));
    T.put("DarkOrchid4", new Color(104, 34, 139));
    T.put("purple1", new Color(155, 48, 255));
    T.put("purple2", new Color(145, 44, 238));
    T.put("purple3", new Color(125, 38, 205));
    T.put("purple4", new Color(85, 26, 139));
    T.put("MediumPurple1", new Color(171, 130, 255));
    T.put("MediumPurple2", new Color(159, 121, 238));
    T.put("MediumPurple3", new Color(137, 104, 205));
    T.put("MediumPurple4", new Color(93, 71, 139));
    T.put("thistle1", new Color(255, 225, 255));
    T.put("thistle2", new Color(238, 210, 238));
    T.put("thistle3", new Color(205, 181, 205));
    T.put("thistle4", new Color(139, 123, 139));
    // Both spellings, gray and grey, get their own numbered keys.
    T.put("gray0", new Color(0, 0, 0));
    T.put("gray1", new Color(20, 20, 20));
    T.put("gray2", new Color(41, 41, 41));
    T.put("gray3", new Color(61, 61, 61));
    T.put("gray4", new Color(82, 82, 82));
    T.put("gray5", new Color(102, 102, 102));
    T.put("gray6", new Color(120, 120, 120));
    T.put("gray7", new Color(140, 140, 140));
    T.put("gray8", new Color(161, 161, 161));
    T.put("gray9", new Color(181, 181, 181));
    T.put("gray10", new Color(201, 201, 201));
    T.put("gray11", new Color(222, 222, 222));
    T.put("gray12", new Color(240, 240, 240));
    T.put("gray13", new Color(255, 255, 255));
    T.put("grey0", new Color(0, 0, 0));
    T.put("grey1", new Color(20, 20, 20));
    T.put("grey2", new Color(41, 41, 41));
    T.put("grey3", new Color(61, 61, 61));
    T.put("grey4", new Color(82, 82, 82));
    T.put("grey5", new Color(102, 102, 102));
    T.put("grey6", new Color(120, 120, 120));
    T.put("grey7", new Color(140, 140, 140));
    T.put("grey8", new Color(161, 161, 161));
    T.put("grey9", new Color(181, 181, 181));
    T.put("grey10", new Color(201, 201, 201));
    T.put("grey11", new Color(222, 222, 222));
    T.put("grey12", new Color(240, 240, 240));
    T.put("grey13", new Color(255, 255, 255));
    T.put("dark grey", new Color(169, 169, 169));
    T.put("DarkGrey", new Color(169, 169, 169));
    T.put("dark gray", new Color(169, 169, 169));
    T.put("DarkGray", new Color(169, 169, 169));
    T.put("dark blue", new Color(0, 0, 139));
    T.put("DarkBlue", new Color(0, 0, 139));
    T.put("dark cyan", new Color(0, 139, 139));
    T.put("DarkCyan", new Color(0, 139, 139));
    T.put("dark magenta", new Color(139, 0, 139));
    T.put("DarkMagenta", new Color(139, 0, 139));
    T.put("dark red", new Color(139, 0, 0));
    T.put("DarkRed", new Color(139, 0, 0));
    T.put("light green", new Color(144, 238, 144));
    T.put("LightGreen", new Color(144, 238, 144));

    return T;
  }

  /**
   * Worker loop: waits for onNewData() only while no line and no full redraw is pending, so data
   * that comes while a pass runs is drawn by the next pass.
   */
  public void run()
  {
    for (;;) {
      try {
        synchronized(this) {
          // The condition is checked before waiting, so lines already in the buffer are drawn
          // without another notify, and it is checked again after every wake.
          while (TheBuffer.size() == 0 && !DrawAll)
            wait(); // Wait for onNewData() to call notify().
        }
      } catch (ThreadDeath e) {
        // ThreadDeath is passed on, so Thread.stop can still end the worker. Any other exception
        // from waiting, such as an interrupt, is ignored, and the loop goes on to drawBuffer.
        throw e;
      } catch (Exception e) {
      }
      try {
        // A failed pass is printed, and the worker keeps looping.
        drawBuffer();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Copies the finished image to the screen while holding its monitor; paint makes sure
   * PreparedImg exists first.
   */
  private void drawPreparedImage(Graphics g)
  {
    synchronized(PreparedImg) {
      g.drawImage(PreparedImg, 0, 0, this);
    }
  }

  /**
   * Wakes the worker. Call it after adding lines to the buffer given to the constructor, because
   * the worker only looks at that buffer when woken or before it starts to wait.
   */
  public void onNewData()
  {
    synchronized(this) {
      // notify needs this monitor to be held, which is why it is taken here.
      notify();
    }
  }

  /**
   * Only PreparedImg is dropped here, under drawBuffer's lock; whichever pass comes next, paint's or
   * the worker's, rebuilds it and does a full redraw from the parsed buffer.
   */
  public void invalidate()
  {
    synchronized (DrawSynchObj) {
      PreparedImg = null;
      DrawAll = true;
    }
    // Asks AWT for a paint, which finds PreparedImg null and runs the full pass itself.
    repaint();
  }

  /**
   * drawBuffer clears with getBackground(), so everything must be redrawn on the new colour.
   */
  public void setBackground(Color bg)
  {
    super.setBackground(bg);
    invalidate();
  }

  public String getClickData(Point p)
  {
    int Click = p.y;
    int Size = TheParsedBuffer.size()-1;
    int WinTop = Height;

    int i = Size;
    LineData L;
    // The loop stops once the summed heights reach the top of the canvas or the lines run out, so
    // a click above the oldest stored line gives null.
    while (i >= 0 && WinTop > 0) {
      L = (LineData) TheParsedBuffer.elementAt(i);
      WinTop -= L.Height;
      if (WinTop < Click)
        return (L.ClickData);
      i--;
    }
    return (null);
  }
}

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

class MessageListDialog extends OneButtonDialog {
  
  Button Custom;
  Panel ButtonBar;
  int Response;
  boolean HasList = false;
  org.apache.oro.text.perl.Perl5Util Perl;
  
  public MessageListDialog(Frame parent, String title, String type, String contents, int buttons) {
    super(parent, title, type);
    setSize(245, 204);
    
    int ColumnCount = 0;
    String[] Columns = null;
    
    // contents is "<type>:<payload>"
    int Colon = contents.indexOf(':');
    String MessageType = contents.substring(0, Colon);
    contents = contents.substring(Colon+1);
    MultiColumnList List = null;
    
    if (MessageType.equals("list")) {
      Perl = new org.apache.oro.text.perl.Perl5Util();
      HasList = true;
      Vector Cols = new Vector(1);
      int Index = contents.indexOf('\u0001');
      if (Index>-1)
      {
        // the first \u0001-terminated entry holds the \u0002-separated column headings
        String Headings = contents.substring(0, Index);
        if (contents.length()>Index+1) contents = contents.substring(Index+1);
        else contents = "";
        while (Headings.length()>0) {
          Index = Headings.indexOf('\u0002');
          if (Index>=0) {
            Cols.addElement(Headings.substring(0, Index));
            Headings = Headings.substring(Index+1);
          }
          else {
            Cols.addElement(Headings);
            Headings = "";
          }
        }
      }
      else Cols.addElement("");
      Columns = new String[ColumnCount = Cols.size()];
      Cols.copyInto(Columns);
      List = new MultiColumnList(Columns);
      List.setBackground(Color.white);
      List.setForeground(Color.black);
    }
    
    
    int Offset = -1;
    
    while ((Offset = contents.indexOf('\u0001'))>-1) {
      
      if (HasList){
        // strip markup tags, then split into columns
        Vector SplitContents = Perl.split(ColumnSeparator, Perl.substitute("s/<[^>]+>//g", contents.substring(0, Offset)));
        
        while (SplitContents.size()<ColumnCount) SplitContents.addElement("");
        SplitContents.setSize(ColumnCount);
        SplitContents.copyInto(Columns);
        List.addItem(Columns);
      }
      else add(contents.substring(0, Offset));
      contents = contents.substring(Offset+1);
    }
    if (contents.length()>0) {
      if (HasList){
        Vector SplitContents = Perl.split(ColumnSeparator, Perl.substitute("s/<[^>]+>//g", contents));
        while (SplitContents.size()<ColumnCount) SplitContents.addElement("");
        SplitContents.setSize(ColumnCount);
        SplitContents.copyInto(Columns);
        List.addItem(Columns);
      }
      else add(contents);
    }
    if (HasList) {
      List.setBounds(10, 65, 224, 64);
      List.setFont(new Font("Courier", Font.PLAIN, 12));
      List.setForeground(Color.black);
      List.setBackground(Color.white);
      
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.BOTH;
      c.weighty = 1.0;
      c.insets = new java.awt.Insets(5, 10, 2, 10);
      add(List, c);
    }
    
    switch (buttons) {
      case (OK):
        setButtonLabel("Ok");
        break;
      case (CANCEL):
        setButtonLabel("Cancel");
        break;
    }
  }
  
  private static String ColumnSeparator = new StringBuffer("/").append('\u0002').append("/").toString();
  
  public static final int OK = 1;
  public static final int CANCEL = 2;
  
  protected void onComingVisible()
  {
    if (!HasList) super.onComingVisible();
    else {
      invalidate();
      validate();
      Rectangle ParentSize = getParent().getBounds();
      Rectangle OurSize = getBounds();
      setLocation(ParentSize.x + (ParentSize.width - OurSize.width)/2,
      ParentSize.y + (ParentSize.height - OurSize.height)/2);
    }
    
  }
  
  
}

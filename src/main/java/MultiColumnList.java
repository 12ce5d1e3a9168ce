import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * A list of rows in columns under a line of headings. Each cell is padded to the widest entry of
 * its column, so the columns line up in the monospaced font the caller sets. A click on a row is
 * told to the MultiColumnCallback, rows counted from 0 in the order they were added.
 */
class MultiColumnList extends Panel implements ItemListener, ActionListener {

  String[] Headings;
  Vector Rows;
  int[] Widths;
  Label HeadingLabel;
  List TheList;
  MultiColumnCallback TheCallback;

  /**
   * The headings give each column its starting width.
   */
  public MultiColumnList(String[] _Headings) {
    // Copied: MessageListDialog fills the same array with each row afterwards.
    Headings = _Headings.clone();
    Rows = new Vector();
    Widths = new int[Headings.length];
    setLayout(new BorderLayout());
    HeadingLabel = new Label();
    TheList = new List();
    TheList.addItemListener(this);
    TheList.addActionListener(this);
    add(HeadingLabel, BorderLayout.NORTH);
    add(TheList, BorderLayout.CENTER);
    widen(Headings);
    HeadingLabel.setText(pad(Headings));
  }

  public void setCallback(MultiColumnCallback Callback) {
    TheCallback = Callback;
  }

  /**
   * The cells are copied, so the caller may reuse its array for the next row.
   */
  public void addItem(String[] Row) {
    // A short row is filled with empty cells and extra cells are dropped. For example, {"bob",
    // "games", "extra"} under two headings keeps {"bob", "games"}.
    String[] Cells = new String[Widths.length];
    for (int i = 0; i < Cells.length; i++)
      Cells[i] = i < Row.length ? Row[i] : "";
    Rows.addElement(Cells);
    if (widen(Cells)) {
      // A wider entry moves its column, so every line is padded again.
      HeadingLabel.setText(pad(Headings));
      TheList.removeAll();
      for (int i = 0; i < Rows.size(); i++)
        TheList.add(pad((String[]) Rows.elementAt(i)));
    } else {
      // No column grew, so the lines already listed stay aligned and only the new one is added.
      TheList.add(pad(Cells));
    }
  }

  // Widens the columns to fit Cells; true when any column grew.
  private boolean widen(String[] Cells) {
    boolean Grown = false;
    for (int i = 0; i < Widths.length; i++) {
      if (Cells[i].length() > Widths[i]) {
        Widths[i] = Cells[i].length();
        Grown = true;
      }
    }
    return Grown;
  }

  /**
   * Cells are joined by one space, and each cell, the last too, is padded to its column width.
   * With widths {5, 5}, {"bob", "games"} gives "bob   games".
   */
  private String pad(String[] Cells) {
    StringBuffer Line = new StringBuffer();
    for (int i = 0; i < Widths.length; i++) {
      if (i > 0) Line.append(' ');
      Line.append(Cells[i]);
      for (int j = Cells[i].length(); j < Widths[i]; j++) Line.append(' ');
    }
    return Line.toString();
  }

  public void itemStateChanged(ItemEvent e) {
    // Deselections are ignored. For a List the item is the row index as an Integer.
    if (TheCallback != null && e.getStateChange() == ItemEvent.SELECTED)
      TheCallback.singleClick(this, ((Integer) e.getItem()).intValue());
  }

  public void actionPerformed(ActionEvent e) {
    // The index of the selected row, or -1 when none is selected.
    if (TheCallback != null)
      TheCallback.doubleClick(this, TheList.getSelectedIndex());
  }
}

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.text.ParseException;
import java.util.Stack;

public class HelpDialog extends PositionalDialog implements ActionListener
{

	/* Help files consist of lines starting with a header character:
	 * '#' remark, '*' topic title, 'H' header, 'T' text,
	 * 'L' link (topic|text), 'S' see-also link (topic|text)
	 */

	/* the help panel inside the scrollpane */
	HelpPanel ThePanel;

	/* the current help topic */
	String TopicName;

	/* the "contents" topic */
	String ContentsName;

	/* where the help files are kept */
	String HelpPath;

	/* A stack of topics visited recently */
	Stack	History;

	/* the 'topic' label */
	Label	TopicLabel;

	/* the scrollpane */
	HelpScrollPane SPane;

	/* the 'back' and 'contents' buttons */
	Button BackBtn,ContentsBtn;

	/* the 'see also' header */
	Panel SeeAlsoPanel;


	// ----------------- The HelpPanel class --------------------
	/* the help panel */
	static class HelpPanel extends Panel {

		/* the dialog we belong to, to allow us to make 'new
		 * helptopic' calls from mouseclicks */

		private HelpDialog helpDialog;

		/* For error reporting */

		int LineNo;

		/* the grid bag layout we use */
		GridBagLayout TheLayout;

		/* Whether any content has been added since the last header,
		 * used to set the correct inset */

		boolean AnyContent;

		/* A specialized component to handle clicking and
		 * cursor shape changing and such. Used from
		 * 'S' and 'L' lines
		 */

		static class ClickArea extends java.awt.Component implements MouseListener {

			private HelpPanel helpPanel;

			/* The label */
			String Text;

			/* The action command */
			String Action;

			/* Constructor: construct with HelpPanel, text and 
			 * action.
			 */

			public ClickArea(HelpPanel helpPanel, String text, String action)
			{
				super();

				this.helpPanel = helpPanel;

				Text = text;
				Action = action;

				/* Set a "hand" cursor */

				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));            

				/* subscribe for mouse events */

				addMouseListener(this);
			}

			public void paint(Graphics g) {

				g.setColor(getForeground());

				FontMetrics fm = g.getFontMetrics();

				/* the text */
				g.drawString(Text, 0, fm.getMaxAdvance());

				/* the underline */
				g.drawLine(0, fm.getMaxAdvance()+2,
						fm.stringWidth(Text), 
						fm.getMaxAdvance()+2);
			}

			public void setText(String text) {
				Text = text;
				invalidate();
			}

			public String getText() {
				return Text;
			}

			public Dimension getMinimumSize() {

				FontMetrics fm;

				if (getFont() == null ||
						(fm = getFontMetrics(getFont())) == null) {

					return new Dimension(10,10);	
				}

				return new Dimension( fm.stringWidth(Text),
						fm.getMaxAdvance()+8);
			}

			public Dimension getPreferredSize() {
				return getMinimumSize();
			}

			/* mouse listeners */

			public void mousePressed(MouseEvent event) {}

			public void mouseReleased(MouseEvent event) {}

			public void mouseClicked(MouseEvent event)
			{
				/* create a new help topic */
				helpPanel.helpDialog.newHelpTopic(Action);
			}

			public void mouseEntered(MouseEvent event) {}

			public void mouseExited(MouseEvent event) {}

			/* invalidate also repaints (the underline may have
			 * changed length)
			 */

			public void invalidate() {

				super.invalidate();

				repaint();
			}

		}

		/* the constructor */
		public HelpPanel(HelpDialog helpDialog, String helpFile) {

			/* mark who we are */

			this.helpDialog = helpDialog;

			/* nothing yet */

			AnyContent = false;

			/* get the layout set */

			TheLayout = new GridBagLayout();
			this.setLayout(TheLayout);

			/* parse the file */

			parseHelpFile(helpFile);
		}

		/* Swap with a new help file */
		protected void newHelpTopic(String helpFile)
		{
			// Clears the old topic's components before parsing; the "See also" links sit in the
			// dialog's own panel, so the callers clear them separately.
			removeAll();
			invalidate();
			parseHelpFile(helpFile);
		}

		/* walk thru file */

		protected boolean parseHelpFile(String helpFile)
		{
			BufferedReader in=null;
			String line;

			/* in case we are called with a null */
			LineNo = -1;

			try {

				/* read, parse */

				in = new BufferedReader(new FileReader(helpFile));

				/* Loop on read and parse line */

				LineNo = 1;

				AnyContent = false;

				while ((line = in.readLine()) != null) {

					/* parse this line */
					parseLine(line);

					/* next line */
					LineNo++;
				}

				in.close();

				/* complete */
				
				Label L = new Label("");

				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0; gbc.gridy = GridBagConstraints.RELATIVE;
				gbc.fill = GridBagConstraints.BOTH;
				gbc.anchor = GridBagConstraints.CENTER;
				gbc.weightx = 1.0;
				gbc.weighty = 2.0;

				TheLayout.setConstraints(L,gbc);
				add(L);

				/* ok */
				return(true);

			} catch (Exception e) {

				/* failed */
				parseFailed(e);
				return(false);

			} finally {

				/* clean up */
				if (in != null) {
					// Closes a reader left open when the parse stopped early; after a normal run
					// it closes an already closed reader, and any error is ignored.
					try { in.close(); } catch (Exception e) { }
				}

				/* force layout */

				invalidate();
				// Runs even after a failure, so the components parsed before the error still get
				// laid out.
				doLayout();
			}

		}

		/* Parse an individual line */

		protected void parseLine(String line) throws ParseException
		{
			/* ignore blank lines */
			if (line.length() < 1) return;

			/* Look at the first character, which is one of
			 * the header characters, or '#' for a remark
			 */

			switch (line.charAt(0)) {

			/* ---- 'T' <text> ------*/
			/* text */
			case 'T':
				{
					// Text begins at the third character, past the header and one separator; a
					// line that is only "T" throws and stops the parse.
					MultiLineCanvas mlc = new MultiLineCanvas(line.substring(2));
					mlc.setForeground(Color.black.brighter());
					GridBagConstraints gbc = new GridBagConstraints();

					gbc.gridx = 0; gbc.gridy = GridBagConstraints.RELATIVE;
					gbc.fill = GridBagConstraints.HORIZONTAL;
					gbc.anchor = GridBagConstraints.NORTHWEST;
					gbc.weightx = 1.0;

					/* if there is any preceeding, place at 10 else 0 */
					if (AnyContent)
					{
						// 10 pixels of space above text that follows other content, none directly
						// under a header; the left inset of 10 indents text past the headers,
						// which sit at 5.
						gbc.insets = new Insets(10, 10, 0, 0);
					}

					else
					{
						gbc.insets = new Insets(0, 10, 0, 0);
					}

					TheLayout.setConstraints(mlc, gbc);
					add(mlc);

					/* something */

					AnyContent = true;
	
					break;
				}

			/* --- 'H' <text> --- */
			/* header */
			case 'H':
				{
					Label H = new Label(line.substring(2));
					H.setFont(new Font("Dialog", Font.BOLD, 14));
					H.setForeground(Color.black);
					GridBagConstraints gbc = new GridBagConstraints();

					gbc.gridx = 0; gbc.gridy = GridBagConstraints.RELATIVE;
					gbc.fill = GridBagConstraints.HORIZONTAL;
					gbc.anchor = GridBagConstraints.NORTHWEST;
					gbc.weightx = 1.0;

					/* less leading */
					gbc.ipady = -5;

					/* something? */
					if (AnyContent)
					{
						gbc.insets = new Insets(10, 5, 0, 0);
					}

					else
					{
						gbc.insets = new Insets(0, 5, 0, 0);
					}

					TheLayout.setConstraints(H, gbc);
					add(H);

					/* false again */
					AnyContent = false;

					break;
				}

			/* ---- 'L' entry|action ---*/

			case 'L':

				/* in case there's more than one,
				 * split the string */

				int ix = line.indexOf("|");

				/* create clickarea */

				ClickArea ca = new ClickArea(this,
						line.substring(ix+1),
						line.substring(2,ix));

				/* a different color */

				ca.setForeground(Color.blue);

				/* constraints */
				GridBagConstraints gbc = new GridBagConstraints();

				gbc.gridx = 0; gbc.gridy = GridBagConstraints.RELATIVE;
				gbc.anchor = GridBagConstraints.NORTHWEST;
				gbc.weightx = 1.0;

				/* less leading */
				gbc.ipady = -4;

				/* indent */
				gbc.insets = new Insets(0, 10, 0, 0);

				/* here! */

				TheLayout.setConstraints(ca, gbc);
				add(ca);

				/* there has been something */

				AnyContent = true;

				break;
			/* ---- 'S' entry|action ---*/

			case 'S':

				/* find existing numer of components
				 * in 'seealsopanel */

				int count = helpDialog.SeeAlsoPanel.getComponentCount();

				/* if not empty, add a comma to the last component */

				if (count > 1) {

					// SeeAlsoPanel always holds the "See also:" label at index 0, so a count above
					// 1 means an earlier link exists; only that link, which must be a ClickArea,
					// gets the trailing comma.
					ClickArea last = (ClickArea)helpDialog.SeeAlsoPanel.getComponent(count-1);

					String txt = last.getText();

					/* add comma */
					last.setText(txt + ",");
				}

				/* in case there's more than one,
				 * split the string */

				int ix1 = line.indexOf("|");

				/* create clickarea */

				ClickArea ca1 = new ClickArea(this,
						line.substring(ix1+1),
						line.substring(2,ix1));

				/* a different color */

				ca1.setForeground(Color.blue);

				/* here! */

				helpDialog.SeeAlsoPanel.add(ca1);

				/* tell the panel about it */

				helpDialog.SeeAlsoPanel.invalidate();
				helpDialog.SeeAlsoPanel.doLayout();
				helpDialog.SeeAlsoPanel.validate();
				helpDialog.SeeAlsoPanel.repaint();

				break;

			/* --- '*' <title> --- */
			/* topic title */
			case '*':

				// Sets the dialog's topic label; with several '*' lines the last one wins.
				helpDialog.setTopicTitle(line.substring(2));

				break;

				/* --- '#' --- */

			case '#':

				break;

			/* --- unknown ---- report an error */
			default:

				// An unknown header aborts the rest of the file; parseHelpFile catches it and
				// reports the line number.
				throw new ParseException("Unrecognised header '"
						+ line.charAt(0) + "' " +
						"on Line " + LineNo + ": " +
						line,0);
			}
		}

		/* report error on parsing */

		protected void parseFailed(Exception e)
		{
			System.err.println("Parsing failed on line "+LineNo);

			if (e != null) e.printStackTrace();
		}

		/* When resetting our size, force any multilinecanvas's we have
		 * to shrink to fit
		 */

		public void setBounds(int x, int y, int w, int h)
		{
			super.setBounds(x,y,w,h);

			try
			{
				// Matches the exact runtime class by name, so a subclass of MultiLineCanvas is not
				// resized; if the class cannot be found the stack trace is printed and the loop is
				// skipped.
				Class mlc = Class.forName("MultiLineCanvas");

				/* for each component */

				Component[] comps = this.getComponents();

				for (int i = 0; i < comps.length; i++)
				{
					// Each text block is told its width as the panel width less 15 pixels, so a
					// 400-pixel-wide panel wraps its text at 385 pixels.
					if (comps[i].getClass() == mlc)
					{
						((MultiLineCanvas)comps[i]).
							setForceWidth(w-15);
					}
				}
			}

			catch (Exception e)
			{
				e.printStackTrace();
			}

		}


	}
	/* ----- end of HelpPanel class ---------------- */

	// ---------- The HelpScrollPane class ------------

	/* the scrollpane we use. This one has a white
	 * (as opposed to grey) background
	 */

	static class HelpScrollPane extends ScrollPane
	{

		/* the dialog */
		
		private HelpDialog helpDialog;

		/* the component we contain */

		Component TheComp;

		/* the constructor */

		public HelpScrollPane(HelpDialog helpDialog)
		{
			/* set dialog */
			this.helpDialog = helpDialog;

			/* set background */
			setBackground(Color.white);
		}


		/* override setBounds to resize the contained panel to fit */

		public void setBounds(int x, int y, int w, int h)
		{
			super.setBounds(x,y,w,h);

			// Sizes the panel to the viewport less the vertical scrollbar and a 5-pixel margin, so
			// text wraps to the visible width and never needs a horizontal scrollbar; TheComp must
			// have been added first or this call fails.
			TheComp.setSize(w - getVScrollbarWidth() - 5,
					h - 1);

		}

		/* override add to keep track of the panel */

		public Component add(Component c)
		{
			// Keeps a handle on the single child so setBounds can resize it; adding a second
			// component replaces that handle.
			return(TheComp = super.add(c));
		}
	}
	
	// --------------------- end of HelpScrollPane class -------------------------

	/* The constructor */

	public HelpDialog(Frame frame, String helpFile, String helpPath, String contentsFile)
	{
		// The final false makes the dialog modeless.
		super (frame, "Alamak Wait Help", false);

		/* set up a default size */

		setSize(400, 300);

		/* and an alternative position */

		setOnVisiblePosition(POSITION_SCREEN);

		/* subscribe to window events, to allow closing */

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event)
			{
				HelpDialog.this.setVisible(false);
			}
		});

		/* set layout */
		GridBagLayout gbl = new GridBagLayout();

		/* background color white */
		setBackground(Color.white);

		/* foreground near black */
		setForeground(new Color(0x11));

		/* a simple layout */
		setLayout(gbl);

		/* init a bit */

		TopicName = helpFile;
		HelpPath = helpPath;
		ContentsName = contentsFile;
		History = new Stack();

		/* a panel to hold buttons */

		Panel Buttons = new Panel();
		Buttons.setLayout(new GridLayout(1,4));

		/* The 'contents' button */

		if (ContentsName != null)
		{
			ContentsBtn = new Button ("Contents");
			ContentsBtn.addActionListener(this);
			Buttons.add(ContentsBtn);
		}

		/* the 'back' button, only enabled if we have a history stack */

		BackBtn = new Button("Back");
		BackBtn.addActionListener(this);
		BackBtn.setEnabled(false);
		Buttons.add(BackBtn);

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx = 0; gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbl.setConstraints(Buttons, gbc);
		add(Buttons);

		/* a horizontal rule to separate the buttons */
		
		Component HorizRule1 = new ColorComponent();

		HorizRule1.setBackground(Color.black);
		HorizRule1.setSize(1,1);
		
		gbc = new GridBagConstraints();

		gbc.gridx = 0; gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 1.0;

		gbl.setConstraints(HorizRule1, gbc);
		add(HorizRule1);

		/* the topic label. Empty for the time being */
		
		TopicLabel = new Label("");
		TopicLabel.setBackground(java.awt.Color.white);
		TopicLabel.setFont(new Font("Dialog", Font.BOLD,16));
		TopicLabel.setForeground(Color.red);
		gbc = new GridBagConstraints();

		gbc.gridx = 0; gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(TopicLabel, gbc);
		add(TopicLabel);

		/* the SeeAlso field, a pink panel with
		 * only a label at first. Links are added
		 * by the 'S' lines of a help file
		 */

		SeeAlsoPanel = new Panel();
		SeeAlsoPanel.setLayout(new FlowLayout(FlowLayout.LEFT,3,0));
		SeeAlsoPanel.setBackground(Color.pink);
		gbc = new GridBagConstraints();

		// Grid rows run buttons 0, rule 1, title 2, text 3, rule 4, and "See also" 5, although the
		// panel is added before the text pane.
		gbc.gridx = 0; gbc.gridy = 5;
		gbc.weightx = 1.0;
		gbc.fill= GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTH;

		gbl.setConstraints(SeeAlsoPanel, gbc);
		add(SeeAlsoPanel);

		/* containing a label "See also" */

		Label SeeAlsoLabel = new Label("  See also:");
		SeeAlsoLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		SeeAlsoPanel.add(SeeAlsoLabel);

		/* The HelpPanel. */

		ThePanel = new HelpPanel(this, HelpPath+TopicName);
		ThePanel.setBackground(Color.white);

		/* our own scrollpane */

		SPane = new HelpScrollPane(this);

		/* add the panel there */

		SPane.add(ThePanel);
		
		/* set the vertical scroll increment */
		
		SPane.getVAdjustable().setUnitIncrement(20);

		/* add */
		gbc = new GridBagConstraints();

		gbc.gridx = 0; gbc.gridy = 3;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		// A left inset of -1 shifts the scroll pane one pixel left.
		gbc.insets = new Insets(0,-1,0,0);
		gbc.fill= GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTH;

		gbl.setConstraints(SPane, gbc);
		add(SPane);

		/* a horizontal rule to separate the text */

		Component HorizRule2 = new ColorComponent();

		HorizRule2.setBackground(Color.black);
		HorizRule2.setSize(1,1);
		
		gbc = new GridBagConstraints();

		gbc.gridx = 0; gbc.gridy = 4;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 1.0;

		gbl.setConstraints(HorizRule2, gbc);
		add(HorizRule2);



		pack();
	}


	/* Swap the contents of the help dialog with a 
	 * freshly new topic file
	 */

	public void restart(String topicName)
	{
		/* empty the stackly */
		History.removeAllElements();

		/* the name */
		TopicName = topicName;

		/* disable back */
		BackBtn.setEnabled(false);

		/* and the see also flag */

		int count = SeeAlsoPanel.getComponentCount();

		/* have one, walk back */

		while (count > 1) SeeAlsoPanel.remove(--count);

		/* specify a new helptopic */
		ThePanel.newHelpTopic(HelpPath+TopicName);

		/* redo layout logic */
		ThePanel.doLayout();
		SPane.doLayout();
		this.doLayout();
		
		/* validate it */
		ThePanel.validate();
		SPane.validate();	
		this.validate();

		/* reset scrollbar */
		SPane.getVAdjustable().setValue(SPane.getVAdjustable().getMinimum());

		/* show */
		repaint();
	}




	/* Swap the contents of the help dialog with a 
	 * freshly chosen topic file
	 */

	public void newHelpTopic(String topicName)
	{
		/* Push existing topic onto the stack */

		if (TopicName != null) History.push(TopicName);

		/* the name */
		TopicName = topicName;

		/* enable/disable back */
		BackBtn.setEnabled(History.size() > 0);

		/* and the see also flag */

		int count = SeeAlsoPanel.getComponentCount();

		/* have one, walk back */

		while (count > 1) SeeAlsoPanel.remove(--count);

		/* specify a new helptopic */
		ThePanel.newHelpTopic(HelpPath+TopicName);

		/* redo layout logic */
		ThePanel.doLayout();
		SPane.doLayout();
		this.doLayout();
		
		/* validate it */
		ThePanel.validate();
		SPane.validate();	
		this.validate();

		/* reset scrollbar */
		SPane.getVAdjustable().setValue(SPane.getVAdjustable().getMinimum());

		/* show */
		repaint();
	}

	/* back Topic */
	
	protected void backTopic()
	{
		if (History.size() == 0) return;

		/* Pop the previous topic from the stack */

		TopicName = (String)History.pop();

		/* the see also flag */

		int count = SeeAlsoPanel.getComponentCount();

		/* have one, walk back */

		while (count > 1) SeeAlsoPanel.remove(--count);

		/* enable/disable back */
		BackBtn.setEnabled(History.size() > 0);

		/* specify a new helptopic */
		ThePanel.newHelpTopic(HelpPath+TopicName);

		/* redo layout logic */
		ThePanel.doLayout();
		SPane.doLayout();
		this.doLayout();
		
		/* validate it */
		ThePanel.validate();
		SPane.validate();	
		this.validate();

		/* reset scrollbar */
		SPane.getVAdjustable().setValue(SPane.getVAdjustable().getMinimum());

		/* show */
		repaint();
	}

	/* the actionlistener */

	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == BackBtn) {
			backTopic();
			return;
		}
		// ContentsBtn exists only when a contents file was given; both checks keep a null button
		// from matching.
		if (event.getSource() == ContentsBtn && ContentsName != null)
		{
			newHelpTopic(ContentsName);
			return;
		}
	}

	protected void setTopicTitle(String title)
	{
		TopicLabel.setText(title);
	}

	public static void main(String[] args)
	{
		Frame F = new Frame("test");
		F.setSize(100,100);
		F.setVisible(true);
		// Takes the topic file, the help path and the contents file from args; fewer than three
		// arguments throws.
		HelpDialog HD = new HelpDialog(F, args[0],args[1],args[2]);
		HD.setSize(400,300);
		HD.setVisible(true);
	}
}

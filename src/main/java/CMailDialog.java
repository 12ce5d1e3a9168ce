import org.apache.oro.text.perl.Perl5Util;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class CMailDialog extends PositionalDialog implements ActionListener 
{
	
	static class SymWindow extends WindowAdapter 
	{

		private CMailDialog owner;
		
		public void windowClosing(WindowEvent e) 
		{
			Object o = e.getSource();
			
			if(o == owner) 
			{
				owner.CloseDialog();
			}
			
		}

		SymWindow(CMailDialog adaptee) 
		{
			this.owner = adaptee;
		}
		
	}
	
	static class MailScrollPane extends ScrollPane 
	{
		
		private CMailDialog owner; 
		
		Component TheComp;
		
	    public MailScrollPane(CMailDialog _owner) 
	    {
	      super(ScrollPane.SCROLLBARS_AS_NEEDED);
	      this.owner = _owner;
	    }
	  
	    
	    public void setBounds(int x, int y, int w, int h)
	    {
	    	super.setBounds(x, y, w, h);
	    	
	    	if(TheComp != null)
	    	{
	    		TheComp.setSize(w - getVScrollbarWidth() - 5, h - 1);
	    	}
	    }

	    public Component add(Component comp)
	    {
	    	TheComp = super.add(comp);
	    	return TheComp;
	    }
	    
	}

	
	String CMailData;
	MailSender TheMailer;
	Frame TheFrame;
	
	public CMailDialog(Frame parent, MailSender mailer, boolean autoCheck)
	{
		this(parent, mailer);
		
		MessageCount = 0;
		LineCount = 0;
		Padding = 0;
		CheckingMail = (autoCheck?Boolean.TRUE:Boolean.FALSE);
		addRetrievingMessage();
		
	}


	Boolean CheckingMail = Boolean.FALSE;

	int MessageCount;
	int LineCount;
	int Padding;
	
	public CMailDialog(Frame parent, MailSender mailer)
	{
		super(parent, false);
		
		TheMailer = mailer;
		TheFrame = parent;
	
		setOnVisiblePosition(1); 
	
		setLayout(new GridBagLayout());
		setVisible(false);
		setSize(328, 365);
		setForeground(new Color(0xfffff0c5));
		setBackground(new Color(0xff002244));
		HeadingLabel = new Label("Alamak Chat Mail");
		HeadingLabel.setBounds(44, 4, 144, 25);
		HeadingLabel.setFont(new Font("Dialog", Font.BOLD, 16));
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(4, 15, 0, 0);
		gbc.ipady = -3;
		gbc.ipadx = 0;
		((GridBagLayout)getLayout()).setConstraints(HeadingLabel, gbc);
		add(HeadingLabel);
		LogoCanvas = new ImgCanvas(System.getProperty("imagepath", "../../shared/images/") + "logo.gif",true) ;
		LogoCanvas.setBounds(4, 4, 25, 25);
		LogoCanvas.setBackground(new Color(0xff002244));
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(4, 4, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(LogoCanvas, gbc);
		add(LogoCanvas);
		MailPane = new MailScrollPane(this);
		MailPane.setBounds(0, 33, 328, 294);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(4, 0, 0, 0);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		((GridBagLayout)getLayout()).setConstraints(MailPane, gbc);
		add(MailPane);
		ButtonPanel = new Panel();
		GridLayout g = new GridLayout(1,4);
		g.setHgap(5);
		ButtonPanel.setLayout(g);
		ButtonPanel.setBounds(0, 332, 328, 30);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(5, 0, 3, 0);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		((GridBagLayout)getLayout()).setConstraints(ButtonPanel, gbc);
		add(ButtonPanel);
		NewMail = new Button();
		NewMail.setLabel("New");
		NewMail.setBounds(82, 5, 82, 20);
		NewMail.setForeground(new Color(0xfffff0c5));
		NewMail.setBackground(new Color(0xff002244));
		ButtonPanel.add(NewMail);
		CheckMail = new Button();
		CheckMail.setLabel("Check");
		CheckMail.setBounds(82, 5, 82, 20);
		CheckMail.setForeground(new Color(0xfffff0c5));
		CheckMail.setBackground(new Color(0xff002244));
		ButtonPanel.add(CheckMail);
		FlushMail = new Button();
		FlushMail.setLabel("Flush");
		FlushMail.setBounds(82, 5, 82, 20);
		FlushMail.setForeground(new Color(0xfffff0c5));
		FlushMail.setBackground(new Color(0xff002244));
		ButtonPanel.add(FlushMail);
		Close = new Button();
		Close.setLabel("Close");
		Close.setBounds(169, 5, 82, 20);
		Close.setForeground(new Color(0xfffff0c5));
		Close.setBackground(new Color(0xff002244));
		ButtonPanel.add(Close);
		setTitle("Alamak Chat Mail");
		MailPanel = new Panel() {

			public void setBounds(int x, int y, int w, int h)
			{
				super.setBounds(x, y, w, h);
				
				try 
				{
					Class MLC = Class.forName("MultiLineCanvas");
				
					Component[] comps = getComponents();
					
					for(int i = 0; i < comps.length; i++) 
					{
						if(comps[i].getClass() == MLC) 
						{
							((MultiLineCanvas)comps[i]).setForceWidth(w - 15);
						}
					}
				}
				catch(Exception e) 
				{
					e.printStackTrace();
				}
				
			}

		};
		
		MailPanel.setLayout(MPLayout = new GridBagLayout());
		MailPane.add(MailPanel);
		MailPane.getVAdjustable().setUnitIncrement(12);
		
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		NewMail.addActionListener(this);
		Close.addActionListener(this);
		CheckMail.addActionListener(this);
		FlushMail.addActionListener(this);
	}

	
  public void addNotify() {
	  
	// Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize();

    super.addNotify();

    if (fComponentsAdjusted)
      return;

    // Adjust components according to the insets
    setSize(getInsets().left + getInsets().right + d.width,
            getInsets().top + getInsets().bottom + d.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(getInsets().left, getInsets().top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  // Used for addNotify check.
  boolean fComponentsAdjusted = false;
  
	java.awt.Label HeadingLabel;
	Canvas LogoCanvas;
	java.awt.ScrollPane MailPane;
	java.awt.Panel ButtonPanel;
	java.awt.Button CheckMail;
	java.awt.Button FlushMail;
	java.awt.Button NewMail;
	java.awt.Button Close;
	java.awt.Panel MailPanel;
	java.awt.GridBagLayout MPLayout;
	java.awt.Label RetrievingLable;

	public void setVisible(boolean b) 
	{
		if(b && !isVisible()) 
		{
			checkMail();
		}
		super.setVisible(b);
	}
	
	public void setVisible(boolean b, boolean autocheck)
	{
		CheckingMail = autocheck?Boolean.TRUE:Boolean.FALSE;
		
		if(b && !isVisible()) 
		{
			if(autocheck) 
			{
				flushWindow();
			}
			else 
			{
				checkMail();
			}
		}

		super.setVisible(b);
	}
	
	
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		Object obj = e.getSource();
		
		if(obj == CheckMail)
			checkMail();
		else if(obj == NewMail)
			newMail();
		else if(obj == Close)
			CloseDialog();
		else if(obj == FlushMail) 
			doFlushMail();
		else 
			replyMail(e.getActionCommand());
	}
			
	
	void CloseDialog()
	{
		setVisible(false);
	}
	
	void flushWindow() 
	{
		MessageCount = 0;
		LineCount = 0;
		Padding = 0;

		MailPanel.removeAll();
		addRetrievingMessage();
		MailPanel.repaint();
		MailPane.repaint();
		
	}
	
	
	void checkMail() 
	{
		synchronized (CheckingMail) 
		{
			if(CheckingMail == Boolean.TRUE) 
				return;
			else 
				CheckingMail = Boolean.TRUE;
		}
		
		flushWindow();  //Remove all previous mail

		TheMailer.mailReload();
		
		
	}
	
	void newMail() 
	{
		WriteCMailDialog d = new WriteCMailDialog(TheFrame, TheMailer);
		d.setVisible(true);
	}
	
	void replyMail(String msg) 
	{
		WriteCMailDialog d = new WriteCMailDialog(TheFrame, TheMailer, msg);
		d.setVisible(true);		
	}
		
	protected void addRetrievingMessage() 
	{
		addRetrievingMessage("Retrieving mail, please wait");
	}
	
	protected void addRetrievingMessage(String message) 
	{
		if(RetrievingLable == null) 
		{
			RetrievingLable=new java.awt.Label(message);
		}
		else 
		{
			RetrievingLable.setText(message);
		}

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(5,5,5,5);
		
		MPLayout.setConstraints(RetrievingLable, gbc);
		
		MailPanel.add(RetrievingLable);
		
		MailPanel.doLayout();
		
	}

	void noMail() 
	{
		addRetrievingMessage("You have no mail");
		Padding = 0;
	}

	void incomingMail(String From, String FromName, String Message) 
	{

		if(CheckingMail != Boolean.TRUE) 
		{
			//Received mail after cancelling
			return;
		}
		
		Perl5Util perl = new Perl5Util();
		Component c = null;
		String npart;
		
		Message = perl.substitute("s/<br>/" + '\u0001' + "/g", Message);
		
		Vector lines = perl.split("/" + '\u0001' + "/", Message.substring(0, Message.length() - 1));
		Button b = null;
		StringBuffer TheMail = new StringBuffer(FromName);
		TheMail.append("\n");

		for(int i = 0; i < lines.size(); i++)
		{
			
			if(c == null) 
			{
				Padding = 0;

				if(LineCount != 0) 
				{
					c = new Label("---");
					c.setForeground(Color.red);
					c.setFont(new Font("Dialog", Font.BOLD, 12));
					
					GridBagConstraints g = new GridBagConstraints();
					g.gridx = 0;
					g.gridy = GridBagConstraints.RELATIVE;
					g.gridwidth = 2;
					g.anchor = GridBagConstraints.CENTER;
					g.fill = GridBagConstraints.NONE;
					g.ipady = 0;
					g.ipadx = 0;
					g.insets = new Insets(0,0,-10,0);

					MPLayout.setConstraints(c,g);
					MailPanel.add(c);

					LineCount++;
				}

				
				b = new Button("Reply");
				b.addActionListener(this);

				GridBagConstraints g = new GridBagConstraints();
				g.gridx = 0;
				g.gridy = LineCount;
				g.anchor = GridBagConstraints.WEST;
				g.fill = GridBagConstraints.NONE;
				if(LineCount == 0) 
				{
					g.insets = new Insets(5,5,5,5);
				}
				else 
				{
					g.insets = new Insets(10,5,5,5);
				}
				g.ipady = -5;
				g.ipadx = 0;
				b.setForeground(MailPanel.getForeground());
				b.setBackground(MailPanel.getBackground());
				MPLayout.setConstraints(b,g);

				MailPanel.add(b);

			
				if(perl.match("!</b> ([^>]*)</br>!m", (String)lines.elementAt(0)))
				{
					c = new Label("From " + FromName + " (" + From + ") " + perl.group(1)); //First line always a From, make way for the reply button
					
				} 
				else 
				{
					c = new Label("From " + FromName + " (" + From + ") ");
				}
				
				c.setForeground(Color.red);
				c.setFont(new Font("Dialog", Font.BOLD, 12));
				g = new GridBagConstraints();
				g.gridx = 1;
				g.gridy = LineCount;
				g.weightx = 1;
				g.ipady = -5;
				g.ipadx = 0;
				g.anchor = GridBagConstraints.WEST;
				g.fill = GridBagConstraints.NONE;
				if(LineCount == 0) 
				{
					g.insets = new Insets(3,0,0,5);
				}
				else 
				{
					g.insets = new Insets(8,0,0,5);
				}
				MPLayout.setConstraints(c,g);
				MailPanel.add(c);
			}
			else 
			{

				npart = perl.substitute("s/<[^>]*>[ \t]*//mg", (String)lines.elementAt(i));
				npart = perl.substitute("s/&lt;/</mg", npart);
				npart = perl.substitute("s/&gt;/>/mg", npart);

				if(npart.trim().length() == 0) 
				{
					Padding +=5;
					TheMail.append("\n");
				}
				else 
				{

					c = new MultiLineCanvas(npart.trim());
					GridBagConstraints g = new GridBagConstraints();
					g.gridx = 0;
					g.gridy = GridBagConstraints.RELATIVE;
					g.gridwidth = 2;
					g.anchor = GridBagConstraints.WEST;
					g.fill = GridBagConstraints.HORIZONTAL;
					g.insets = new Insets(Padding,5,0,5);
					MPLayout.setConstraints(c,g);
					MailPanel.add(c);

					Padding = 0;
					TheMail.append(npart.trim() + "\n");
				}
			}
			LineCount++;

		}
		MessageCount++;

		b.setActionCommand(TheMail.toString());  //Set the message data
		

		RetrievingLable.setText("Retrieved mail " + MessageCount);
		
	}

	void endOfMail() 
	{
		synchronized (CheckingMail) 
		{
			CheckingMail = Boolean.FALSE;
		}
		
		if(MessageCount == 0) 
		{
			RetrievingLable.setText("You have no mail");
			
			MailPanel.invalidate();
			MailPanel.validate();
			MailPane.validate();
			validate();
		}
		else 
		{
			MailPanel.remove(RetrievingLable);
		
			Label c = new Label("");
			
			GridBagConstraints g = new GridBagConstraints();
			g.gridx = 0;
			g.gridy = GridBagConstraints.RELATIVE;
			g.gridwidth = GridBagConstraints.REMAINDER;
			g.weightx = 1;
			g.weighty = 1;
			g.anchor = GridBagConstraints.WEST;
			g.insets = new Insets(0,0,-3,0);
			MPLayout.setConstraints(c,g);

			MailPanel.add(c);
			
			MailPanel.invalidate();
			MailPane . invalidate() ;
			MailPanel.doLayout();
			MailPane . doLayout() ;
			validate();
		}
		
		Padding = 0;
		setTitle("Alamak Chat Mail - " + MessageCount + " message" + (MessageCount != 1 ? "s" : ""));

	}
	
	public void flushMail() 
	{
		MessageCount = 0;
		LineCount = 0;
		
		MailPanel.removeAll();
		noMail();
		MailPanel.repaint();
		MailPane.repaint();
		
	}
	
	public void doFlushMail() 
	{
		flushMail();
	
		TheMailer.mailFlush();
	}
}

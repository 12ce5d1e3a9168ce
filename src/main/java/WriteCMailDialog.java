/*
 * Lets the user compose a chat mail and hands it to a MailSender. The constructor chain turns an
 * optional reply body into a fixed recipient plus quoted text. It also chooses between an editable
 * recipient field and a fixed recipient label that share one grid cell. Send runs sendClicked,
 * which checks recipient and body before performSend; a successful mailSend hides the dialog, and
 * a failed one leaves it open. Abort and the window close box only hide it, and To holds the
 * recipient, set by a constructor, by setTo or from the field at send time.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

/* Dialog for writing and sending a chat mail. */
public class WriteCMailDialog extends PositionalDialog
                    implements ActionListener, MailWriter {

    /**
     * Receives the mail in performSend; every constructor sets it.
     */
    MailSender TheMailer; // chat mail interface
    /**
     * Recipient passed to performSend; it is read from tfTo at send time only while that field is
     * visible.
     */
    String To;

    /* Standard Dialog constructor. */
    public WriteCMailDialog(Frame frame, MailSender mailer) {
        this(frame, mailer, null);
        TheMailer=mailer;
    }

    /* Constructor used to respond to an existing chat mail. */
    public WriteCMailDialog(Frame parent, MailSender mailer, String cmailbody) {
        this(parent,
             mailer,
             (cmailbody!=null ? (cmailbody.indexOf('\n')>=0 ?
                 cmailbody.substring(0,cmailbody.indexOf('\n')) : cmailbody) : null),
             (cmailbody!=null ? (cmailbody.indexOf('\n')>=0 ?
               cmailbody.substring(cmailbody.indexOf('\n')+1) : null) : null));
        TheMailer=mailer;
    }

    /**
     * Builds the grid: row 0 holds the logo and heading, and row 1 holds the To: caption beside
     * either the text field or the recipient label, both in column 1. Row 2 holds the stretching
     * text area, and row 3 the Send and Abort buttons.
     */
    public WriteCMailDialog(Frame parent, MailSender mailer, String msgto, String msgtext) {
        super(parent, true);
        setOnVisiblePosition(POSITION_FRAME);
        TheMailer = mailer;
        setLayout(new GridBagLayout());
        setVisible(false);
        setForeground(new Color(-3899));
        setBackground(new Color(-16768444));
        Heading = new java.awt.Label("Send Chat Mail");
        // GridBagLayout sets each component's bounds itself when it lays out the dialog, so this
        // setBounds value and the ones below last only until layout.
        Heading.setBounds(44,4,278,25);
        Heading.setFont(new Font("Dialog", Font.BOLD, 14));
        GridBagConstraints consts = new GridBagConstraints();
        consts.gridx = 1; 
        consts.gridy = 0; 
        consts.gridwidth = 1; 
        consts.anchor = GridBagConstraints.WEST; 
        consts.fill = GridBagConstraints.NONE;
        consts.insets = new Insets(4,4,0,0); 
        consts.ipadx = 180;
        consts.ipady = -3;
        ((GridBagLayout)getLayout()).setConstraints(Heading,consts);
        add(Heading);

        LogoCanvas = new ImgCanvas(System.getProperty("imagepath","../../shared/images/")+"logo.gif", true);
        LogoCanvas.setBounds(4,4,25,25);
        LogoCanvas.setBackground(new Color(-16768444));

        consts = new GridBagConstraints(); 
        consts.gridx = 0; 
        consts.gridy = 0; 
        consts.fill = GridBagConstraints.NONE; 
        consts.insets = new Insets(4,4,0,0); 
        ((GridBagLayout)getLayout()).setConstraints(LogoCanvas, consts);
        add(LogoCanvas);

        tfTo = new java.awt.TextField();
        tfTo.setBounds(44,56,180,20);
        tfTo.setForeground(Color.black);
        tfTo.setBackground(Color.white);
        consts = new GridBagConstraints(); 
        consts.gridx = 1; 
        consts.gridy = 1; 
        consts.fill = GridBagConstraints.NONE;
        consts.anchor = GridBagConstraints.WEST; 
        consts.insets = new Insets(6,4,0,0); 
        consts.ipadx = 156;
        consts.ipady = -3;
        ((GridBagLayout)getLayout()).setConstraints(tfTo,consts);
        add(tfTo);

        taText = new TextArea("", 4, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
        taText.setBounds(44,82,460,266);
        taText.setForeground(Color.black);
        taText.setBackground(Color.white);
        consts = new GridBagConstraints(); 
        consts.gridx = 0; 
        consts.gridy = 2; 
        consts.gridwidth = 2; 
        consts.weightx = 1.0; consts.weighty = 1.0; 
        consts.fill = GridBagConstraints.BOTH;
        consts.insets = new Insets(2,20,0,20); 
        // Negative ipadx narrows the area below the preferred width of its 40 columns, while
        // weight and BOTH fill let it grow with the dialog.
        consts.ipadx = -162;
        consts.ipady = -4;
        ((GridBagLayout)getLayout()).setConstraints(taText,consts);
        add(taText);

        ButtonPanel = new Panel();
        ButtonPanel.setLayout(new GridBagLayout());
        ButtonPanel.setBounds(0,356,509,30);
        consts = new GridBagConstraints(); 
        consts.gridx = 0; 
        consts.gridy = 3; 
        consts.gridwidth = 2; 
        consts.weightx = 1.0;
        consts.fill = GridBagConstraints.HORIZONTAL;
        consts.insets = new Insets(5,0,5,0);
        ((GridBagLayout)getLayout()).setConstraints(ButtonPanel,consts);
        add(ButtonPanel);

        Send = new java.awt.Button();
        Send.setLabel("Send");
        Send.setBounds(175,5,77,20);
        Send.setForeground(new Color(-3899));
        Send.setBackground(new Color(-16768444));
        Send.addActionListener(this);
        consts = new GridBagConstraints(); 
        consts.gridx = 0; 
        consts.gridy = 0; 
        consts.weightx = 1.0;
        consts.weighty = 1.0;
        // Send is anchored east and Abort west in two equally weighted columns, which keeps the
        // pair together at the panel's centre.
        consts.anchor = GridBagConstraints.EAST; 
        consts.fill = GridBagConstraints.NONE; 
        consts.insets = new Insets(0,0,0,2); // this sets the right-hand separation between the two buttons
        consts.ipadx = 45;
        consts.ipady = -3;
        ((GridBagLayout)ButtonPanel.getLayout()).setConstraints(Send,consts);
        ButtonPanel.add(Send);
        Abort = new java.awt.Button();
        Abort.setLabel("Abort");
        Abort.setBounds(256,5,77,20);
        Abort.setForeground(new Color(-3899));
        Abort.setBackground(new Color(-16768444));
        Abort.addActionListener(this);
        consts = new GridBagConstraints(); 
        consts.gridx = 1; 
        consts.gridy = 0; 
        consts.weightx = 1.0;
        consts.weighty = 1.0;
        consts.anchor = GridBagConstraints.WEST; 
        consts.fill = GridBagConstraints.NONE; 
        consts.insets = new Insets(5,2,5,0); // this sets the left-hand separation between the two buttons
        consts.ipadx = 35;
        consts.ipady = -3;
        ((GridBagLayout)ButtonPanel.getLayout()).setConstraints(Abort,consts);
        ButtonPanel.add(Abort);

        ToCaption = new java.awt.Label("To:",java.awt.Label.RIGHT);
        ToCaption.setBounds(6,58,34,14);
        consts = new GridBagConstraints(); 
        consts.gridx = 0; 
        consts.gridy = 1; 
        consts.gridwidth = 1; 
        consts.fill = GridBagConstraints.NONE;
        consts.insets = new Insets(8,6,0,0); 
        consts.ipadx = 3;
        consts.ipady = -9;
        ((GridBagLayout)getLayout()).setConstraints(ToCaption,consts);
        add(ToCaption);

        lblTo = new java.awt.Label("");
        lblTo.setBounds(44,58,180,14);
        consts = new GridBagConstraints(); 
        consts.gridx = 1; 
        consts.gridy = 1; 
        consts.fill = GridBagConstraints.NONE;
        consts.anchor = GridBagConstraints.WEST; 
        consts.insets = new Insets(8,4,0,0); 
        consts.ipadx = 139;
        consts.ipady = -9;
        ((GridBagLayout)getLayout()).setConstraints(lblTo,consts);
        add(lblTo);

        this.setTitle("New Chat Mail");

        // A known recipient hides the text field, so sendClicked keeps To as given and does not
        // read the field.
        if (msgto!=null) {
            To=msgto;
            lblTo.setText(msgto);
            tfTo.setVisible(false);
            // Append quoted cmail for reading
            if (msgtext!=null) {
                // StringTokenizer skips empty tokens, so blank lines are dropped; every other line
                // gets a leading > and a trailing newline. Example: the lines hi, blank and bye
                // become >hi and >bye.
                StringTokenizer quottext = new StringTokenizer(msgtext, "\n");
                while(quottext.hasMoreTokens()) {
                    taText.append(">");
                    taText.append(quottext.nextToken());
                    taText.append("\n");
                }
            }
        }else{
            lblTo.setVisible(false);
        }

        this.addWindowListener(new SymWindow(this));
        
        // pack makes the dialog displayable if needed, which runs the addNotify below.
        pack();
    }

    /* Sets a fixed recipient, or shows the recipient field again when null. */
    public void setTo(String msgto) {
        To=msgto;
        // Showing the label and hiding tfTo makes sendClicked use this recipient instead of
        // reading the field.
        if (msgto!=null) {
            lblTo.setText(msgto);
            lblTo.setVisible(true);
            tfTo.setVisible(false);
        } else {
            lblTo.setVisible(false);
            tfTo.setVisible(true);
        }
    }

    /* Adjust the dialog size and component positions for the insets. */

     public void addNotify() {
         // Records the size before the peer exists. On the first call only, it then grows the
         // dialog by the frame insets and shifts every child by the top and left insets. The flag
         // stops a later addNotify from growing and shifting everything a second time.
         Dimension d = getSize();

         super.addNotify();
         if (fComponentsAdjusted) 
             return;
         // Adjust components according to the insets
         setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height); 
         Component components[] = getComponents(); 
         for (int i = 0; i < components.length; i++) { 
             Point p = components [i].getLocation(); 
             p.translate(getInsets().left, getInsets().top); 
             components [i].setLocation(p); 
         }
         fComponentsAdjusted = true; 
     }

    boolean fComponentsAdjusted = false; 

    java.awt.Label Heading;
    java.awt.Canvas LogoCanvas;
    java.awt.Panel ButtonPanel;
    java.awt.Button Send;
    java.awt.Button Abort;
    java.awt.Label label1;
    java.awt.Label ToCaption;
    java.awt.Label label3;
    java.awt.TextField tfTo;
    java.awt.Label lblFrom;
    java.awt.Label lblTo;
    java.awt.TextArea taText;

    /**
     * Abort and the window close box both end here, so nothing is sent.
     */
    void WindowClosing() {
        setVisible(false);
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        Object object = event.getSource();
        if (object == Abort)
            WindowClosing();
        else if (object == Send)
            sendClicked();
    }

    /**
     * While the field is visible, a recipient that is empty after trimming or contains a space is
     * refused with a beep, and focus returns to the field. A hidden field means To was fixed
     * earlier. The trimmed body must not be empty either, or the same beep-and-focus happens on
     * the text area.
     */
    public void sendClicked() {
        if (tfTo.isVisible()) {
            To = tfTo.getText().trim();
            if ((To.length()<1) || (To.indexOf(' ')>=0)) {
                getToolkit().beep();
                tfTo.requestFocus();
                return;
            }
        }
        String msgtext = taText.getText().trim();
        if (msgtext.length()<1) {
            getToolkit().beep();
            taText.requestFocus();
            return;
        }

        performSend(To, msgtext);

    }

    /**
     * mailSend reports success as a boolean. On false the dialog stays open with its text so the
     * user can try again, and the failure is printed to standard error.
     */
    protected void performSend(String to, String msgtext) {
        if (TheMailer.mailSend(to, msgtext, this)) {
            // Hide the dialog after sending the cmail
            sentMail();
        } else {
            System.err.println("Unable to send to "+to+": "+msgtext);
        }
    }

    /**
     * Hook called only after a successful send; here it just hides the dialog.
     */
    protected void sentMail() {
        setVisible(false);
    }

    public void sendMailResult(int id) {
    }

    /**
     * Routes window-closing events to WindowClosing only when this dialog is the source.
     */
    static class SymWindow extends java.awt.event.WindowAdapter {
        private WriteCMailDialog adaptee;

        public void windowClosing(java.awt.event.WindowEvent event) {
            Object object = event.getSource();
            if (object == adaptee)
                adaptee.WindowClosing();
        }

        SymWindow(WriteCMailDialog adaptee) {
            this.adaptee = adaptee;
        }
    }
}

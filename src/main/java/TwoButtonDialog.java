/*
 * Builds a dialog with a logo, a bold heading, a central panel of caller-supplied lines or
 * components, a separator and two buttons, and records which button closed it. Callers fill the
 * central panel through the add overloads, and each one takes its row from the shared NumLines
 * counter. The button row is laid out only when setVisible(true) runs onComingVisible, which also
 * packs the dialog. After that, selectFocus asks for focus on any component given to
 * setFocusComponent. A button click stores 1 or 2 in ButtonPressed and hides the dialog, and
 * getResponse reads that value afterwards.
 */
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class TwoButtonDialog extends PositionalDialog
                    implements ActionListener {

    Button Button1;
    Button Button2;
    Label HeadingLabel;
    Canvas SeparatorCanvas;
    ImgCanvas LogoCanvas;
    /**
     * Component asked for focus each time the dialog is shown; null means no focus request is
     * made.
     */
    Component FocusComponent;
    Panel CentralPanel;
    /**
     * Count of rows added to CentralPanel so far; each add overload places its item at row 1 +
     * NumLines and then increments it, so row 0 of the panel stays empty.
     */
    int NumLines;
    /**
     * Holds 1 or 2 after a button click, otherwise whatever setButton1Label, setButton2Label or
     * setResponse last stored, and 0 if none of them ran.
     */
    public int ButtonPressed;
    /**
     * The align arguments of the add methods.
     */
    public static final int LEFT = GridBagConstraints.WEST;
    public static final int RIGHT = GridBagConstraints.EAST;
    public static final int CENTER = GridBagConstraints.CENTER;

    /**
     * Lays out the dialog's own grid: row 0 has the logo in column 0 and the heading in column 1,
     * row 1 the central panel across the full width, and row 2 the separator across both columns;
     * row 3 is filled later by onComingVisible.
     */
    public TwoButtonDialog(Frame parent, String title, String heading) {
        super(parent, title, true);
        setOnVisiblePosition(POSITION_FRAME);
        setFont(new Font("Dialog", Font.PLAIN, 12));
        // Must come before the setConstraints calls below, because each of them casts getLayout()
        // to GridBagLayout.
        setLayout(new GridBagLayout());
        // Goes through the overridden setVisible; with false it only calls the superclass, so no
        // button row is built here.
        setVisible(false);
        setForeground(new Color(-3899));
        setBackground(new Color(-16768444));
        
        Button1 = new java.awt.Button();
        Button1.setForeground(new Color(-3899));
        Button1.setLabel("Button1");
        Button1.setBackground(new Color(-16768444));
        Button2 = new java.awt.Button();
        Button2.setForeground(new Color(-3899));
        Button2.setLabel("Button2");
        Button2.setBackground(new Color(-16768444));
        HeadingLabel = new Label(heading);
        HeadingLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        GridBagConstraints consts = new GridBagConstraints();
        consts.gridx = 1; 
        consts.gridy = 0; 
        // A weight of 1.0 gives the heading column all spare width, which keeps the logo column at
        // its natural size.
        consts.weightx = 1.0; 
        consts.fill = GridBagConstraints.NONE; 
        consts.anchor = GridBagConstraints.WEST; 
        consts.insets = new Insets(4,6,0,0); 
        ((GridBagLayout)getLayout()).setConstraints(HeadingLabel,consts);
        add(HeadingLabel);
        SeparatorCanvas = new Canvas();
        // It is one pixel high, so with horizontal fill it draws as a thin rule across both
        // columns.
        SeparatorCanvas.setSize(200,1); 
        SeparatorCanvas.setBackground(new Color(-8388353));
        consts = new GridBagConstraints();
        consts.gridx = 0; 
        consts.gridy = 2; 
        consts.gridwidth = 2; 
        consts.fill = GridBagConstraints.HORIZONTAL; 
        consts.insets = new Insets(12,7,0,7); 
        ((GridBagLayout)getLayout()).setConstraints(SeparatorCanvas,consts);
        add(SeparatorCanvas);
        
        addWindowListener(new SymWindow(this));
        Button1.addActionListener(this);
        Button2.addActionListener(this);

        /* Load logo image. */
        LogoCanvas = new ImgCanvas(System.getProperty("imagepath","../../shared/images/")+"logo.gif");
        // The canvas above takes its file from the imagepath system property, or a relative
        // default, with logo.gif appended directly, so a property value needs its own trailing
        // separator.
        LogoCanvas.setSize(40, 40);           
        LogoCanvas.setBackground(new Color(-16768444));
        consts = new GridBagConstraints(); 
        consts.gridx = 0; 
        consts.gridy = 0; 
        consts.fill = GridBagConstraints.NONE; 
        consts.insets = new Insets(4,4,0,0); 
        ((GridBagLayout)getLayout()).setConstraints(LogoCanvas, consts);
        add(LogoCanvas);
        
        // This panel holds the lines added to the dialog
        CentralPanel = new Panel();
        CentralPanel.setLayout(new GridBagLayout());
        consts = new GridBagConstraints(); 
        consts.gridx = 0; 
        consts.gridy = 1; 
        // REMAINDER width, BOTH fill and weight 1.0 on both axes make this panel absorb all extra
        // space when the dialog grows.
        consts.gridwidth = GridBagConstraints.REMAINDER; 
        consts.fill = GridBagConstraints.BOTH; 
        consts.weightx = 1.0; consts.weighty = 1.0; 
        consts.insets = new Insets(4,4,4,4); 
        ((GridBagLayout)getLayout()).setConstraints(CentralPanel, consts);
        add(CentralPanel);
    }

    /**
     * When showing, it rebuilds the button row and packs before the superclass makes the dialog
     * visible; when hiding, it does nothing extra.
     */
    public void setVisible(boolean b) {
        if (b) {
            onComingVisible();
            selectFocus();
        }
        super.setVisible(b);
    }

    /**
     * Forwards window-closing events to the dialog, but only when the dialog itself is the event
     * source.
     */
    static class SymWindow extends java.awt.event.WindowAdapter {
        private TwoButtonDialog adaptee;

        public void windowClosing(java.awt.event.WindowEvent event) {
            Object object = event.getSource();
            if (object == adaptee)
                adaptee.Dialog1_WindowClosing(event);
        }

        SymWindow(TwoButtonDialog adaptee) {
            this.adaptee = adaptee;
        }
    }

    /**
     * Closing the window hides the dialog without touching ButtonPressed, so getResponse then
     * reports whatever value was stored before.
     */
    void Dialog1_WindowClosing(WindowEvent event) {
        setVisible(false);
    }

    public void setHeading(String s) {
        HeadingLabel.setText(s);
    }

    /**
     * Besides relabelling the button, this stores 1 as the response; whichever label setter ran
     * last decides the response seen if the dialog is closed without a click.
     */
    public void setButton1Label(String s) {
        Button1.setLabel(s);
        ButtonPressed = 1;
    }

    public void setButton2Label(String s) {
        Button2.setLabel(s);
        ButtonPressed = 2;
    }

    public void setIcon(Image i) {
        LogoCanvas.setImage(i);
    }

    /**
     * Adds a one-line Label anchored by align, such as LEFT, RIGHT or CENTER. Example: after two
     * earlier adds NumLines is 2, so this label goes to row 3 and NumLines becomes 3.
     */
    public void add(String p, int align) {
        Label thelabel = new Label(p);
        GridBagConstraints consts = new GridBagConstraints();
        consts.gridx = 0;
        consts.gridy = 1 + NumLines; 
        consts.anchor = align; 
        consts.insets = new Insets(0,10,0,10); 
        // Negative internal padding trims each label's height by 7 pixels, so consecutive lines
        // sit closer together.
        consts.ipady = -7;
        ((GridBagLayout)CentralPanel.getLayout()).setConstraints(thelabel, consts);
        CentralPanel.add(thelabel);
        NumLines++;
    }

    /**
     * Overwrites gridx, gridy and ipady on the caller's constraints object, while anchor, insets
     * and the other fields keep the caller's values.
     */
    public void add(String p, GridBagConstraints c) {
        Label thelabel = new Label(p);
        c.gridx = 0;
        c.gridy = 1 + NumLines;
        c.ipady = -7;
        ((GridBagLayout)CentralPanel.getLayout()).setConstraints(thelabel, c);
        CentralPanel.add(thelabel);
        NumLines++;
    }

    public void add(String p) {
        add(p, GridBagConstraints.WEST);
    }

    /**
     * Overrides Container.add(Component, int), so the int is read as a GridBagConstraints anchor
     * rather than a child index; the component stretches horizontally across its cell.
     */
    public Component add(Component c, int align) {
        GridBagConstraints consts = new GridBagConstraints();
        consts.gridx = 0; 
        consts.gridy = 1 + NumLines;
        consts.fill = GridBagConstraints.HORIZONTAL;
        consts.anchor = align;
        consts.insets = new Insets(0,10,0,10); 
        ((GridBagLayout)CentralPanel.getLayout()).setConstraints(c, consts);
        // The counter is bumped before the component is added, but its row is already fixed in
        // consts, so this order does not change placement.
        NumLines++;
        return CentralPanel.add(c);
    }

    /**
     * Works like add(String, GridBagConstraints) but for any component; only gridx and gridy of x
     * are overwritten.
     */
    public Component add(Component c, GridBagConstraints x) {
        x.gridx = 0; 
        x.gridy = 1 + NumLines;
        ((GridBagLayout)CentralPanel.getLayout()).setConstraints(c, x);
        NumLines++;
        return CentralPanel.add(c);
    }

    /**
     * Any source other than Button1 counts as the second button.
     */
    public void actionPerformed(java.awt.event.ActionEvent event) {
        if (event.getSource() == Button1 ) {
            ButtonPressed = 1;
        } else { 
            ButtonPressed = 2;
        }
        setVisible(false);
    }

    public int getResponse() {
        return ButtonPressed;
    }

    protected Button getButton1() {
        return Button1;
    }

    protected Button getButton2() {
        return Button2;
    }

    protected void setResponse(int res) {
        ButtonPressed = res;
    }

    /**
     * Called from setVisible before the superclass shows the dialog, and does nothing when no
     * focus component was set.
     */
    protected void selectFocus() {
        if (FocusComponent!=null) {
            System.err.println("Requesting focus for "+FocusComponent);
            FocusComponent.requestFocus();
        }
    }

    /**
     * Runs on every show. It builds a fresh one-row, two-column panel with a 5-pixel gap, moves
     * both buttons into it and places it at row 3 across both columns. It then validates and packs
     * so the dialog fits every row.
     */
    protected void onComingVisible() {
        // Set up the two buttons at the bottom of the dialog
        Panel p1 = new Panel();
        GridLayout g;
        p1.setLayout(g = new GridLayout(1,2));
        g.setHgap(5);
        p1.add(Button1);
        p1.add(Button2);
        // Set up the panel
        GridBagConstraints consts = new GridBagConstraints();
        consts.gridx = 0; 
        consts.gridy = 3; 
        consts.gridwidth = 2; // across the dialog
        consts.fill = GridBagConstraints.NONE; // not horiz or vert
        consts.anchor = GridBagConstraints.CENTER; 
        consts.insets = new Insets(8,0,8,0);
        // Negative padding trims the button row's height by 3 pixels.
        consts.ipady = -3; 
        ((GridBagLayout)getLayout()).setConstraints(p1,consts);
        add(p1);
        validate();
        pack();
    }

    public void setFocusComponent(Component c) {
        FocusComponent=c;
    }
}

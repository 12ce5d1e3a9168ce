/*
 * Builds a modal AWT dialog on a GridBagLayout: a logo and bold heading on row 0, caller-added
 * text lines and components on rows counting up from 1, a separator on row 12 and one button on
 * row 13. Each add overload puts its item on the next free row through the NumLines counter and
 * spans both columns. Showing the dialog puts the button back at the bottom and packs the window
 * to its contents. It then lets PositionalDialog centre the dialog on its owner frame before the
 * modal show. The button and the window's close box both end in setVisible(false).
 */
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class OneButtonDialog extends PositionalDialog implements java.awt.event.ActionListener {
	Button Cancel;
	Label HeadingLabel;
	Canvas SeparatorCanvas;
	ImgCanvas LogoCanvas;
    /**
     * Count of items added so far; each add overload places its item one row below the last and
     * then increments it, so the first item lands on row 1.
     */
    int NumLines;
    
    /**
     * Alignment values for add(String,int) and add(Component,int), passed through unchanged as
     * GridBagConstraints anchors.
     */
    public static final int LEFT=GridBagConstraints.WEST;
    public static final int RIGHT=GridBagConstraints.EAST;
    public static final int CENTER=GridBagConstraints.CENTER;
    
	/**
	 * Forwards a close request from the window's close box to Dialog1_WindowClosing, which hides
	 * the dialog; the source check ties it to the dialog it was built for.
	 */
	static class SymWindow extends WindowAdapter {
        private OneButtonDialog dialog;
        public void windowClosing(WindowEvent E) {
            if (E.getSource() == this.dialog) { this.dialog.Dialog1_WindowClosing(E); }
        }
        
        SymWindow(OneButtonDialog dialog) {
            super();
            this.dialog = dialog;
        }
    }

    public OneButtonDialog(Frame frame, String title, String Heading) {
        // The true argument makes the dialog modal, so setVisible(true) blocks its caller until
        // the dialog is hidden.
        super (frame,title, true);
        setFont(new Font("Dialog", Font.PLAIN, 12));
            // Centres the dialog over the owner frame each time it is shown; see
            // PositionalDialog.moveDialogToPosition.
            setOnVisiblePosition(PositionalDialog.POSITION_FRAME);
            NumLines=0;
            setLayout(new GridBagLayout());
            setForeground(new Color(0xfffff0c5));
            setBackground(new Color(0xff002244));
            Cancel = new java.awt.Button();
            Cancel.setForeground(new Color(0xfffff0c5));
            Cancel.setBackground(new Color(0xff002244));
            Cancel.setLabel("Cancel");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            // Row 13 lies below the separator's row 12, keeping the button at the bottom; ipady -3
            // makes it 3 pixels shorter than its preferred height.
            gridBagConstraints.gridy = 13;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.anchor = GridBagConstraints.CENTER;
            gridBagConstraints.insets = new Insets(8, 0, 8, 0);
            gridBagConstraints.ipady = -3;
            ((GridBagLayout)getLayout()).setConstraints(Cancel, gridBagConstraints);
            add(Cancel);
            HeadingLabel = new java.awt.Label(Heading);
            HeadingLabel.setFont(new Font("Dialog", Font.BOLD, 14));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            // weightx 1.0 hands all extra width to column 1, leaving column 0 at the logo's width,
            // and the WEST anchor keeps the heading at its left edge.
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = GridBagConstraints.NONE ;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(4, 6, 0, 0);
            ((GridBagLayout)getLayout()).setConstraints(HeadingLabel, gridBagConstraints);
            add(HeadingLabel);
            SeparatorCanvas = new java.awt.Canvas();
            // 200 is only a starting width, since fill HORIZONTAL stretches the 1-pixel line
            // across both columns.
            SeparatorCanvas.setSize(200, 1);
            SeparatorCanvas.setBackground(new Color(0xff8000ff));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 12;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(12, 7, 0, 7);
            ((GridBagLayout)getLayout()).setConstraints(SeparatorCanvas, gridBagConstraints);
            add(SeparatorCanvas);
            addWindowListener(new SymWindow(this));
            Cancel.addActionListener(this);
            // building the first column :
            // First, the icon image.
            LogoCanvas = new ImgCanvas(System.getProperty("imagepath", "../../shared/images/")+ "logo.gif");
            LogoCanvas.setSize(40,40);
            LogoCanvas.setBackground(new Color(0xff002244));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.NONE ;
            gridBagConstraints.insets = new Insets(4, 4, 0, 0);
            ((GridBagLayout)getLayout()).setConstraints(LogoCanvas, gridBagConstraints);
            add(LogoCanvas);
		};

	public void setVisible(boolean b) {
		// Removing and re-adding the button each time it is shown keeps it last in the child
		// order. The removal drops its constraints, so they are set again after the add to keep
		// it on row 13.
		if (b) { // make sure that the button panel is the last (hence according to the GridBagLayout Constraints, at the bottom).
            add(Cancel);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 13;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.anchor = GridBagConstraints.CENTER;
            gridBagConstraints.insets = new Insets(8, 0, 8, 0);
            gridBagConstraints.ipady = -3;
            ((GridBagLayout)getLayout()).setConstraints(Cancel, gridBagConstraints);
            // Packing before super.setVisible gives moveDialogToPosition, which runs inside that
            // call, the final size to centre on the frame.
            onComingVisible();
            selectFocus();
		}
		// For a modal show this call returns only once the dialog has been hidden again.
		super.setVisible(b);
	}
	
	/**
	 * Called from SymWindow when the close box is used; closing only hides the dialog, so it can
	 * be shown again.
	 */
	void Dialog1_WindowClosing(WindowEvent event) {
		// Make the dialog invisible
		setVisible(false);
	}

    public void setHeading(String Heading) {
        	HeadingLabel.setText(Heading);
    }
    
    public void setButtonLabel(String Lab) {
    	Cancel.setLabel(Lab);	
    }
    
    public void setIcon(Image img) {
    	LogoCanvas.setImage(img);
    }

    /**
     * Adds a text line on the next free row across both columns; alignment is a GridBagConstraints
     * anchor such as LEFT, RIGHT or CENTER. ipady -7 shrinks each label 7 pixels below its
     * preferred height, so the lines sit closer together.
     */
    public void add(String s, int alignment) { // add a new label in the following line.
        Label l = new java.awt.Label(s);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1+NumLines; // because 0 is for the logo and title.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = alignment;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        gridBagConstraints.ipady = -7;
        ((GridBagLayout)getLayout()).setConstraints(l, gridBagConstraints);
        super.add(l);
        NumLines++;
    }

    
    /**
     * Keeps the caller's anchor, fill and insets but overwrites gridx, gridy, gridwidth and ipady
     * on the caller's own object; GridBagLayout stores a copy, so the object can be reused
     * afterwards.
     */
    public void add(String s, GridBagConstraints gridBagConstraints) { // add a new label in the following line.
        Label l = new java.awt.Label(s);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1+NumLines; // because 0 is for the logo and title.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipady = -7;
        ((GridBagLayout)getLayout()).setConstraints(l, gridBagConstraints);
        super.add(l);
        NumLines++;
    }

    public void add(String s) { // add a new label in the following line.
    	add(s, LEFT);
    }

    /**
     * Overrides Container.add(Component, int), so on this dialog the int is an anchor, not a child
     * index. fill HORIZONTAL stretches the component across both columns.
     */
    public Component add(Component c, int alignment) { // add a new component in the following line.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1+NumLines; // because 0 is for the logo and title.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = alignment;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        ((GridBagLayout)getLayout()).setConstraints(c, gridBagConstraints);
        NumLines++;
        return super.add(c);
    }

    /**
     * Chosen over add(Component, Object) when the argument is a GridBagConstraints. Only the
     * column, row and span are forced, the caller's other settings are kept, and the caller's
     * object is modified.
     */
    public Component add(Component c, GridBagConstraints gridBagConstraints) { // add a new component in the following line.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1+NumLines; // because 0 is for the logo and title.
        gridBagConstraints.gridwidth = 2;
        ((GridBagLayout)getLayout()).setConstraints(c, gridBagConstraints);
        NumLines++;
        return super.add(c);
    }

    /**
     * Handles the single button: any click hides the dialog, which ends a modal setVisible(true)
     * in the caller.
     */
    public void actionPerformed(java.awt.event.ActionEvent event) { 
        setVisible(false);
    };
    
    /**
     * Empty hook, run after packing and just before the dialog is shown.
     */
    protected void selectFocus() { };
    /**
     * pack sizes the window to its children's preferred sizes, so lines added since the last
     * showing are included.
     */
    protected void onComingVisible() {
        // Set the size of the dialog to this total size.
        validate();
        pack();        
    };

}

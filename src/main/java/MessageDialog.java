import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Panel;

// A simple message dialog, based on OneButtonDialog.
class MessageDialog extends OneButtonDialog {
    // A 'Custom' button.
    Button    Custom;
    
    // A separate panel for buttons.
    Panel     ButtonBar;

    // The response
    int       Response;

    // Fixed response types
    final public static int OK = 1;
    final public static int CANCEL = 2;
    
    // Create the dialog with a message and a button type (OK or CANCEL).
    public MessageDialog(Frame frame, String bordertext, String bottomtext,  String msg, int BType) {
	super(frame, bordertext, bottomtext);

	// Add the message text.
	MultiLineCanvas MLC = new MultiLineCanvas(msg, 300, '\u0001');
	MLC.setHAlignment(MultiLineCanvas.CENTER);
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.fill = GridBagConstraints.BOTH;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.weighty = 1.0;
	gbc.insets = new Insets(0,5,0,5);
	add(MLC,gbc);
	switch (BType)
	{
		case OK:
			setButtonLabel("Ok");
			break;
		case CANCEL:
			setButtonLabel("Cancel");
			break;
	}
    }
}

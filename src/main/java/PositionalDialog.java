/*
 * Dialog base class that moves itself each time it is shown, following a mode set with
 * setOnVisiblePosition: no move, centred on the screen, or centred over its owner frame. The move
 * uses the dialog's current bounds, so its size should be settled before setVisible(true).
 */
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;

public class PositionalDialog extends Dialog {
    public final static int POSITION_NONE=0;
    public final static int POSITION_FRAME=1;
    public final static int POSITION_SCREEN=2;
    
    protected int ShowPosition=POSITION_NONE;

    protected PositionalDialog(Frame frame, boolean modal) {
        super(frame, modal);
    }

    protected PositionalDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
    }

	public void setVisible(boolean b) {
		if (b) {
            moveDialogToPosition();
        }
       	super.setVisible(b);
	}
    public void setOnVisiblePosition(int pos) {
    	ShowPosition=pos;
    }

    protected void moveDialogToPosition() {
        Rectangle dim = getBounds();
        switch (ShowPosition) {
            case POSITION_NONE : {
                break;
            }
            case POSITION_SCREEN : {
                Dimension screenSize = getToolkit().getScreenSize();
                setLocation(((screenSize.width - dim.width) / 2), ((screenSize.height - dim.height) / 2));
                break;
            }
            // Any unknown mode is treated as frame centring. Example: a frame at x 100, 800 wide,
            // and a 200-wide dialog give x = 100+300 = 400.
            case POSITION_FRAME :
            default : {
                Rectangle frameBound = getParent().getBounds();
                setLocation(frameBound.x+((frameBound.width - dim.width) / 2), frameBound.y+((frameBound.height - dim.height) / 2));
            }
        }

    }
}

import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class HistoryTextField extends TextField implements KeyListener {
	int PosInOutputBuffer;
	Buffer OutputBuffer;

	HistoryTextField(int HistorySize)
	{
		OutputBuffer = new Buffer(HistorySize);
		PosInOutputBuffer = 0;
		addKeyListener(this);
	}

	public void reset()
	{
		PosInOutputBuffer = 0;
		OutputBuffer.removeAllElements();
	}	

	public void pushAndBlank(String entry)
	{
		OutputBuffer.push(entry);
		setText("");
	}

	public void setText(String txt)
	{
		// Any outside setText moves the history position past the newest entry, so Up next shows
		// the newest one.
		PosInOutputBuffer = OutputBuffer.size();
		super.setText(txt);
	}

	// ------------------- Key listener for history navigation.
	public void keyPressed(KeyEvent event)
	{
		// Intercept up arrow key, and copy previous items
		// from the OutputBuffer to the TextField
		if (event.getKeyCode() == KeyEvent.VK_UP)
		{
			if (PosInOutputBuffer > 0) {
				String newtext;
				super.setText(
					newtext=(String)
						OutputBuffer.elementAt(--PosInOutputBuffer)
					);
				// Puts the caret one past the end of the text; the Down branch uses the exact
				// length.
				setCaretPosition(newtext.length()+1);
			}
			// consume it
			event.consume();
		}

		// Do the same with the down arrow
		else if (event.getKeyCode() == KeyEvent.VK_DOWN)
		{
			// Moves forward through history; from the newest entry Down blanks the field and steps
			// one past the end, so Up brings that entry back.
			if (PosInOutputBuffer < OutputBuffer.size() - 1)
			{
				String newtext;
				super.setText(
					newtext=(String)
				OutputBuffer.elementAt(++PosInOutputBuffer)
				);
				setCaretPosition(newtext.length());
			}

			else if (PosInOutputBuffer == 
					OutputBuffer.size() - 1)
			{
				super.setText("");
				PosInOutputBuffer++;
			}
			
			// consume it
			event.consume();
		}
	}
	public void keyReleased(KeyEvent event)
	{
		// kill the up and down arrow keys
		if (event.getKeyCode() == KeyEvent.VK_UP ||
		    event.getKeyCode() == KeyEvent.VK_DOWN)
			event.consume();
	}
	public void keyTyped(KeyEvent event)
	{
		// kill the up and down arrow keys
		if (event.getKeyCode() == KeyEvent.VK_UP ||
		    event.getKeyCode() == KeyEvent.VK_DOWN)
			event.consume();
	}
}

import java.awt.Component;
import java.awt.Graphics;

/**
 * A lightweight component that paints its whole area in its background colour; the help dialog
 * uses it for its one-pixel horizontal rules.
 */
public class ColorComponent extends Component
{
	/**
	 * Fills the current size, so the colour follows any resize.
	 */
	public void paint(Graphics g)
	{
		g.setColor(getBackground());
		g.fillRect(0, 0, getSize().width, getSize().height);
	}
}

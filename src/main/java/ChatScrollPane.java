/*
 * Scroll pane around a single ChatCanvas that steps one canvas line per unit and five per block,
 * keeping the canvas as wide as the visible area.
 */
import java.awt.ScrollPane;

class ChatScrollPane extends ScrollPane {
	
	ChatCanvas TheCanvas;
	int ScrollbarWidth; //Width of the scrollbar
	
	public ChatScrollPane(ChatCanvas _TheCanvas) {
		TheCanvas = _TheCanvas;

		add(TheCanvas);
		getVAdjustable().setUnitIncrement(TheCanvas.getLineHeight());
		getVAdjustable().setBlockIncrement(TheCanvas.getLineHeight() * 5);
	}

	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		
		TheCanvas.setSize(w - getVScrollbarWidth() - 5, h - 1);
	}
	
	/**
	 * Asks for twice the canvas height; the pane clamps to its furthest legal position, which is
	 * the bottom.
	 */
	public void gotoBottom() {
		setScrollPosition(0, TheCanvas.getSize().height * 2);
	}
}

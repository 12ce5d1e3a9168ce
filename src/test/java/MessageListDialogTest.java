import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Vector;
import org.junit.Test;

public class MessageListDialogTest {

	static MultiColumnList listOf(Container Dialog) {
		for (Component C : Dialog.getComponents())
			if (C instanceof MultiColumnList) return (MultiColumnList) C;
		return null;
	}

	MultiColumnList showList() {
		return listOf(new MessageListDialog(new Frame(), "Title", "Heading",
			"list:Nick\u0002Room\u0001alice\u0002lobby\u0001<b>bob</b>\u0002games\u0002extra\u0001carol", MessageListDialog.OK));
	}

	@Test
	public void listShowsHeadingsAndRowsInColumns() {
		MultiColumnList L = showList();
		assertEquals("Nick  Room ", L.HeadingLabel.getText());
		assertArrayEquals(new String[] {"alice lobby", "bob   games", "carol      "}, L.TheList.getItems());
	}

	@Test
	public void otherTypesShowTextLines() {
		MessageListDialog D = new MessageListDialog(new Frame(), "Title", "Heading",
			"note:first line\u0001second line", MessageListDialog.OK);
		assertNull(listOf(D));
		Vector Texts = new Vector();
		for (Component C : D.getComponents())
			if (C instanceof Label) Texts.addElement(((Label) C).getText());
		assertTrue(Texts.contains("first line"));
		assertTrue(Texts.contains("second line"));
	}

	@Test
	public void rowClicksReachTheCallback() {
		MultiColumnList L = showList();
		final Vector Calls = new Vector();
		L.setCallback(new MultiColumnCallback() {
			public void singleClick(MultiColumnList Caller, int TheRow) { Calls.addElement("single " + TheRow); }
			public void doubleClick(MultiColumnList Caller, int TheRow) { Calls.addElement("double " + TheRow); }
		});
		L.TheList.select(1);
		L.TheList.dispatchEvent(new ItemEvent((ItemSelectable) L.TheList, ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf(1), ItemEvent.SELECTED));
		L.TheList.dispatchEvent(new ActionEvent(L.TheList, ActionEvent.ACTION_PERFORMED, L.TheList.getItem(1)));
		assertEquals("[single 1, double 1]", Calls.toString());
	}
}

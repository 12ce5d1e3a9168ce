/*
 * Checks that SortableVector.sort orders strings through a SortComparer in ascending order.
 * Repeated entries are kept, and an empty vector and a single item come back unchanged.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SortTest {
	/**
	 * Plain String order, so "apple" sorts before "banana".
	 */
	static SortComparer ByText = new SortComparer() {
		int compare(Object o1, Object o2) { return ((String) o1).compareTo((String) o2); }
	};

	static SortableVector of(String... Items) {
		SortableVector V = new SortableVector(10);
		for (int i = 0; i < Items.length; i++) V.addElement(Items[i]);
		V.sort(ByText);
		return V;
	}

	@Test
	public void sortsAscendingKeepingRepeats() {
		assertEquals("[apple, apple, banana, date, fig, kiwi, pear]",
			of("pear", "apple", "fig", "kiwi", "apple", "date", "banana").toString());
		assertEquals("[]", of().toString());
		assertEquals("[fig]", of("fig").toString());
	}
}

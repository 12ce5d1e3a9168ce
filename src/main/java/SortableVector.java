/*
 * Vector whose sort passes its backing array and element count to HeapSort with a SortComparer.
 */
import java.util.Vector;

class SortableVector extends Vector {

    public SortableVector(int initialCapacity) {
        super(initialCapacity);
    }
    
    public SortableVector() {
		super();
	}
	
    public void sort(SortComparer comparer) {
       HeapSort.sort(elementData, elementCount, comparer);
    }
        
}

/*
 * Bounded buffer keeping only the newest MaxSize pushed objects, while TotalIn counts every push
 * since the last reset.
 */
import java.util.Vector;

class Buffer extends Vector 
{

	public int MaxSize;

	public Buffer(int _MaxSize) 
	{
		super(_MaxSize);
		
		MaxSize = _MaxSize;
	}
	
	public int TotalIn = 0;
	
	public synchronized void push(Object o) 
	{
		TotalIn++;
		
		// Evicts oldest entries first to make room for the new one.
		while(size() >= MaxSize) 
		{
			removeElementAt(0);
		}
		
		addElement(o);
		
	}
	
	/**
	 * Reset the buffer to remove all items
	 */
	
	public void reset() 
	{
		this.removeAllElements();
		TotalIn = 0;
	}


}

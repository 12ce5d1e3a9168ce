/**
 * A heapsort object; uses a heap at the highest level of organization to sort
 * objects. Uses SortComparer to compare any type of object.
 */
class HeapSort
{
	/** utility method, for heapsort */
	private static void fixDown(Object[] a, int base, int k, int N, SortComparer SC)
	{
		int j;
		Object key;
		while (2 * k <= N)
		{
			j = 2 * k;
			if (j < N && SC.compare(a[base + j], a[base + j + 1]) < 1)
				j += 1;
			if (SC.compare(a[base + k], a[base + j]) >= 0)
				break;
			key = a[base + k];
			a[base + k] = a[base + j];
			a[base + j] = key;
			k = j;
		}
	}

	/** overall control method, for heapsort */
	private static void heapsort(Object[] a, int first, int last, SortComparer SC)
	{
		int N, base, k;
		Object key;
		N = last - first + 1;
		// Base sits one below first so heap index k maps to a[base + k], giving children 2k and
		// 2k+1; with first 0, k 1 is a[0].
		base = first - 1;
		k = N / 2;
		while (k >= 1)
		{
			fixDown(a, base, k, N, SC);
			k -= 1;
		}
		// Swaps the current largest to the end and shrinks the heap, leaving ascending order per
		// SC.
		while (N > 1)
		{ // interchange
			key = a[base + N];
			a[base + N] = a[base + 1];
			a[base + 1] = key;
			N -= 1;
			fixDown(a, base, 1, N, SC);
		}
	}

	/**
	 * sorts data; preconditions, data is an array of type Object; it is full:
	 * data.size = count, and there is a defined SortComparer SC
	 */
	public static void sort(Object[] data, int count, SortComparer SC)
	{ 
		// A count of 0 makes N 0, so nothing is touched.
		heapsort(data, 0, count - 1,SC);
	}

	/**
	 * sorts data; preconditions, data is an array of type Object, and there is a defined
	 * SortComparer SC
	 */
	public static void sort(Object[] data, SortComparer SC)
	{
		heapsort(data, 0, data.length - 1,SC);
	}

}

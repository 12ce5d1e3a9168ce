// Base class for the objects that can compare two elements. 
public class SortComparer {
    int compare(Object o1, Object o2) {
        return 0;
    };
}

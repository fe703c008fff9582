package unnamed;

/**
 * A version of {@link java.util.Vector} that keeps its elements sorted and
 * uses the binary search. Sorted insertion does not allow duplicates.
 */
public final class SortedList {

    /**
     * growth step
     */
    private final int capacityIncrement;

    /**
     * Comparator
     */
    protected final SortOrder comparator;

    /**
     * Slots from size up to capacity are kept null by removeAt and clear.
     */
    private int size;

    private Object[] elements;

    /**
     * Creates empty list
     */
    public SortedList( SortOrder comparator, int initSize ) {
        this.comparator = comparator;
        size = 0;
        if ( initSize <= 0 ) {
            initSize = 1;
        }
        // Growth is linear by the initial capacity, e.g. 4 grows to 8, 12, 16. Zero or negative
        // sizes become 1.
        this.capacityIncrement = initSize;
        elements = new Object[ initSize ];
    }

    /**
     * Создать список из готового массива объектов.
     */
    public SortedList( SortOrder comparator, Object[] data ) {
        this.comparator = comparator;
        this.size = data.length;
        this.capacityIncrement = data.length > 0 ? data.length : 1;
        // The array is used as given, not copied. Its whole length counts as filled, and it must
        // already be ordered for binarySearch to work.
        this.elements = data;
    }

    /**
     * Вставить елемент в заданное место, без проверки правильности
     */
    private final void insertAt( int index, Object value ) {
        if ( size == elements.length ) {
            Object[] tmp = new Object[ elements.length + capacityIncrement ];
            System.arraycopy( elements, 0, tmp, 0, size );
            elements = tmp;
        }
        if ( index < size ) {
            System.arraycopy( elements, index, elements, index + 1, size - index );
        }
        elements[ index ] = value;
        size++;
    }

    /**
     * Добавить элемент в конец
     */
    public final void add( Object value ) {
        // Appends without checking order. Callers must keep elements in comparator order, or
        // searches will miss them.
        insertAt( size, value );
    }

    /**
     * Добавить новый елемент, с проверкой правильности
     */
    public final int insertSorted( Object value ) {
        int at = binarySearch( value );
        // An element that compares equal counts as a duplicate. It returns -1 and leaves the list
        // unchanged.
        if ( at >= 0 ) {
            return -1;
        }
        // Decodes the insertion point, e.g. -3 gives 2.
        at = -at - 1;
        insertAt( at, value );
        return at;
    }

    /**
     * Удалить объект
     */
    public final void removeAt( int index ) {
        if ( index >= size ) {
            throw new ArrayIndexOutOfBoundsException( index );
        }
        final int newSize = size - 1;
        if ( index + 1 <= newSize ) {
            System.arraycopy( elements, index + 1, elements, index, newSize - index );
        }
        // Clears the vacated slot so it holds no reference.
        elements[ newSize ] = null;
        size = newSize;
    }

    /**
     * Двоичным поиском найти елемент и вернуть его место
     */
    public final int binarySearch( Object value ) {
        int lo = 0, hi = size - 1;
        while ( lo <= hi ) {
            final int mid = ( lo + hi ) >> 1;
            final long midVal = comparator.compare( elements[ mid ], value );
            if ( midVal < 0 ) {
                lo = mid + 1;
            } else if ( midVal > 0 ) {
                hi = mid - 1;
            } else {
                return mid; // key found
            }
        }
        // Encodes the insertion point as -(lo + 1), which is always negative, e.g. lo 2 gives -3.
        return -( lo + 1 ); // key not found.
    }

    /**
     * Найти елемент по ключу
     */
    public final Object findByKey( Object value ) {
        final int at = binarySearch( value );
        return at < 0 ? null : elements[ at ];
    }

    /**
     * Возврат елемента
     */
    public final Object get( int index ) {
        return elements[ index ];
    }

    /**
     * Получить первый елемент
     */
    public final Object first() {
        return size == 0 ? null : elements[ 0 ];
    }

    /**
     * Удалить елемент
     */
    public final int removeByKey( Object value ) {
        final int at = binarySearch( value );
        if ( at < 0 ) {
            return -1;
        }
        removeAt( at );
        return at;
    }

    public final boolean isEmpty() {
        return size == 0;
    }

    /**
     * Сброс
     */
    public final void clear() {
        for ( int i = size - 1; i >= 0; ) {
            elements[ i-- ] = null;
        }
        size = 0;
    }

    public final int size() {
        return size;
    }

    public final void trimToSize() {
        if ( size < elements.length ) {
            // A size of 0 gives an empty array. The next insert still grows it by
            // capacityIncrement.
            Object[] tmp = new Object[ size ];
            System.arraycopy( elements, 0, tmp, 0, size );
            elements = tmp;
        }
    }
}

package unnamed;

/** A text with a number: a wrapped line and its y position. */
public final class LabeledValue {

    public String label;

    public int value;

    public LabeledValue(String label, int value) {
        this.label = label;
        this.value = value;
    }
}

/*
 * Declares one no-argument action that implementors carry out in perform.
 */
package unnamed;

public interface Extension
{
    public void perform();
}

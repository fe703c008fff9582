/*
 * Declares the single hook through which a response's Attributes are passed on to a listener.
 */
package unnamed;

public interface Callback {

    public void update(Attributes response);
    
}

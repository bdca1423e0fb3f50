/*
 * Declares a callback that receives one value of any type.
 */
package app.tasks;

public interface ValueConsumer {
    void accept(Object value);
}

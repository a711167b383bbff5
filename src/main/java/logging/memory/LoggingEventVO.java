/*
 * Empty interface implemented by LoggingEvent; it declares no methods.
 */
package logging.memory;

public interface LoggingEventVO{

}

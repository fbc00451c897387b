package cz.muni.fi.fibot;

/**
 * This exception is thrown, whenever a bot tries to make an action, he doesn't have enough energy for.
 *
 */
public class NotEnoughEnergyException extends Exception {

    static final long serialVersionUID = 1L;

    /**
     * A default constructor.
     */
    public NotEnoughEnergyException() {
    }

    /**
     * Custom constructor which takes a message.
     *
     * @param message Specified Exception's message.
     */
    public NotEnoughEnergyException(String message) {
        super(message);
    }
}

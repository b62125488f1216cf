package de.galvodor.publisher.app;

/**
 * Controls the running gesture publisher; PublisherService implements it and hands it out through
 * its LocalBinder.
 */
public interface Publisher {
    void setSensorStream(String addr);

    void setSensitivity(float s);

    boolean isDev();

    boolean isLeft();

    /**
     * Stops the publisher and its service.
     */
    void close();
}

package com.ralbetec.jalnoren.base.interfaces;

/**
 * Interface for log writing operations.
 * Provides methods for different logging levels and data types with formatting support.
 */
public interface LogWriter {
    /**
     * Returns a writer for chaining multiple log operations.
     * @return LogWriter instance for chaining
     */
    LogWriter asChained();

    /**
     * Writes a formatted message.
     * @param format Format string pattern
     * @param args Arguments for the format string
     */
    void writeFormatted(String format, Object... args);

    /**
     * Writes an object.
     * @param data Object to be logged
     */
    void writeObject(Object data);

    /**
     * Writes an object under a tag.
     * @param logCategory Tag for log categorization
     * @param data Object to be logged
     */
    void writeTaggedObject(String logCategory, Object data);

    /**
     * Writes a message under a tag.
     * @param tag Tag of the message
     * @param message Message to log
     */
    void writeTagged(String tag, String message);

    /**
     * Writes a message.
     * @param message Message to log
     */
    void writeMessage(String message);

    /**
     * Writes an object at the given level.
     * @param level Log level
     * @param data Object to be logged
     */
    void writeLevelObject(int level, Object data);

    /**
     * Writes an object.
     * @param data Object to be logged
     */
    void writeDefaultObject(Object data);

    /**
     * Writes a formatted message at the given level.
     * @param level Log level
     * @param format Format string pattern
     * @param args Arguments for the format string
     */
    void writeLevelFormatted(int level, String format, Object... args);

    /**
     * Writes a message at the given level.
     * @param level Log level
     * @param message Message to log
     */
    void writeLevelMessage(int level, String message);

    /**
     * Writes a formatted message at the given level.
     * @param level Log level
     * @param format Format string pattern
     * @param args Arguments for the format string
     */
    void writeWithLevel(int level, String format, Object... args);

    /**
     * Writes an object at the given level.
     * @param level Log level
     * @param data Object to be logged
     */
    void writeLevelObj(int level, Object data);

    /**
     * Writes a message under a tag at the given level.
     * @param level Log level
     * @param tag Tag of the message
     * @param message Message to log
     */
    void writeLevelTagged(int level, String tag, String message);

    /**
     * Creates a tagged logger for categorizing logs.
     * @param tags Tags to associate with log messages
     * @return LogWriter instance with specified tags
     */
    LogWriter withTags(String... tags);

    /** The forms callers use for the methods above. */

    default LogWriter build() {
        return asChained();
    }

    default LogWriter getLog() {
        return this;
    }

    default void log(String tag, Object... args) {
        writeFormatted(tag, args);
    }

    default void info(String tag, Object... args) {
        writeFormatted(tag, args);
    }
}

package com.lanlevan.musicdownloader.app.ext;

/**
 * A failure of an extractor, told to its listener with a message.
 */
public class ExtractorException extends Exception {

    public ExtractorException(String message) {
        super(message);
    }
}

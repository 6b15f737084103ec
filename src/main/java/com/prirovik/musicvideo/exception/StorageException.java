/*
 * A checked exception, so every caller of StoragePaths' getters must catch or declare it.
 */
package com.prirovik.musicvideo.exception;

/**
 * The app's storage can't be used (no folder, or it can't be made).
 */
public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }
}

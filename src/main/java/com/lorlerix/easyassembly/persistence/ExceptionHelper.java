package com.lorlerix.easyassembly.persistence;

import java.io.IOException;

public class ExceptionHelper {

    /**
     * True for an IOException that says, itself or through one of its causes, that the device is
     * full (ENOSPC, "No space left on device").
     */
    public static boolean isNoSpaceLeftError(Exception exception) {
        if (!(exception instanceof IOException)) {
            return false;
        }
        for (Throwable throwable = exception; throwable != null; throwable = throwable.getCause()) {
            String message = throwable.getMessage();
            if (message != null && (message.contains("ENOSPC") || message.contains("No space left on device"))) {
                return true;
            }
        }
        return false;
    }
}

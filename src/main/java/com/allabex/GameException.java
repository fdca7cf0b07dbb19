/*
 * Unchecked exception that carries only a message, handed unchanged to RuntimeException.
 */
package com.allabex;

public class GameException extends RuntimeException
{
    public GameException(final String message) {
        super(message);
    }
}

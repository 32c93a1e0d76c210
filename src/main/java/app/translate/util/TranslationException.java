/*
 * Checked exception carrying a translation failure message, so callers must catch or declare it.
 */
package app.translate.util;

public final class TranslationException extends Exception
{
    public TranslationException(String message)
    {
        super(message);
    }
}

/*
 * Holds a shared timeout value of 2000 milliseconds that any code can read or reassign.
 */
package amaro.amaroandroid;

public class AppConstants
{
    public static int timeoutMillis = 2000;
}

// Stand-in for the Zendesk SDK 1.11.0.1 (com.zendesk:sdk), written from the app's calls; it keeps
// what it is given and sends nothing.
package com.zendesk.logger;

public class Logger {

    public static void setLoggable(boolean loggable) {
    }
}

package app.analytics;

import java.util.LinkedList;

/**
 * The addresses one report route (url) is sent to, tried in order, each with its failure count.
 */
public final class ReportInstance {
    public String url;
    public LinkedList<ReportAddress> addresses;
}

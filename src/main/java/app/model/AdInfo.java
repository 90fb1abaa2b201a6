/*
 * A plain holder for an ad's id, urls, title, description and type.
 */
package app.model;

public class AdInfo {
    public String id;
    public String url;
    public String[] urls;
    public String title;
    public String desc;
    public String type;
}

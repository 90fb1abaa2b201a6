/*
 * Holds one article's text fields (title, link, author, summary, tag, description, category,
 * image) as public strings, with a matching getter and setter for each and a toString that joins
 * them all into one line. Fields start null and nothing checks them, so any of them may be null.
 */
package app.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

public class Article {

    public String artist;
    public String description;
    public String category;
    public String tag;
    public String link;
    public String image;
    public String summary;
    public String title;

    public Article() {

    }

    public Article(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCategory() {
        return category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The author goes into the field named artist, and getAuthor reads that same field, so
     * assigning artist directly has the same effect as calling setAuthor.
     */
    public void setAuthor(String author) {
        artist = author;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTag() {
        return tag;
    }

    public String getLink() {
        return link;
    }

    public String getAuthor() {
        return artist;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImage() {
        return image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public String toString() {
        // Builds the text in three steps, putting a decoded piece before each field; most values
        // are followed by a single quote, and the result ends with the literal "'}". A null field
        // prints as null.
        String v1 = StringDecoder.decrypt(new byte[]{}, 59) + title;
        String v2 = v1 + '\'' + SecretDecoder.decryptBase64(new byte[]{}, 24) + link + '\'' + SecretDecoder.decryptBase64(new byte[]{}, 144) + artist + '\'' + StringDecoder.decrypt(new byte[]{}, 15) + summary + '\'' + StringDecoder.decrypt(new byte[]{}, 113);
        return v2 + tag + '\'' + StringDecoder.decrypt(new byte[]{}, 109) + description + '\'' + SecretDecoder.decryptBase64(new byte[]{}, 148) + category + '\'' + StringDecoder.decrypt(new byte[]{}, 153) + image + "'}";
    }
}

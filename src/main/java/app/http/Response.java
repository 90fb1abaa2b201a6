package app.http;

public interface Response {
}

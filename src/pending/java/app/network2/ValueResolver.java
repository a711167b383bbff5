/*
 * Declares one lookup that turns a key name into an HttpResponse2.
 */
package app.network2;

import network.http.HttpResponse2;

public interface ValueResolver {
    HttpResponse2 resolve(String keyName);
}

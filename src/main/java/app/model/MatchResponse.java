/*
 * Response listing matched friends with a status string. matchingFriends is a List<Object>, so its
 * elements arrive as untyped parsed values. The getter returns the parsed list itself, or null if
 * the key is absent.
 */
package app.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class MatchResponse extends GenericJson {

    @Key
    private List<Object> matchingFriends;

    @Key
    private String status;

    @Override
    public final MatchResponse clone() {
        return (MatchResponse) super.clone();
    }

    @Override
    public final MatchResponse set(String fieldName, Object value) {
        return (MatchResponse) super.set(fieldName, value);
    }

    public final List<Object> getMatchingFriends() {
        return matchingFriends;
    }

    public final String getStatus() {
        return status;
    }
}

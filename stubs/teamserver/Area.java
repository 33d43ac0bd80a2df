// Stand-in for the team's server: one area of its paths (meets, finance, ...), a handler class each,
// with the area's records in its own data file beside teams.json.
package teamserver;

import com.google.gson.JsonObject;

/**
 * An area answers the calls of its own paths and leaves the others to the next area and to the core
 * (sign-in, team and main-screen loads in TeamServer). Its data file &lt;name&gt;.json holds its records
 * per team alias; a save changes them in memory (TeamServer.reset starts again from the files).
 */
public abstract class Area {
    protected final TeamServer server;
    private final String name;

    protected Area(TeamServer server, String name) {
        this.server = server;
        this.name = name;
    }

    /** The answer to a call inside a session (session is never null), or null where the path is not this area's. */
    protected abstract TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session);

    /** The answer to a call made before any session (forgotten password and the like), or null. */
    protected TeamServer.Reply handleOpen(String method, String path, String body) {
        return null;
    }

    /** This area's records for the session's team: the object under the team's alias in &lt;name&gt;.json. */
    protected JsonObject teamData(TeamServer.Session session) {
        JsonObject file = server.data().areas.computeIfAbsent(name, key -> new JsonObject());
        String alias = session.team.alias();
        if (!file.has(alias)) file.add(alias, new JsonObject());
        return file.getAsJsonObject(alias);
    }
}

// Stand-in for the team's server: the video area (the video producer's library, its owners: swimmers,
// practices, swim meets and classes, their video stats, and video saves and deletes), its records per
// team in videos.json. It is also the stand-in for the video host the app uploads to (upload.wistia.com
// and its media API, reached at this server's wistia/ paths when the run sets teamserver.url): it
// takes the uploaded file under the team's media key and answers its media information.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A video has an owner ("owner_type": 0 general, 1 practice, 2 swim meet, 3 swimmer, 5 class, with
 * "owner_id") and the swimmers it tags ("swimmerIds"). A swimmer's videos are those that tag the
 * swimmer; a practice's, meet's or class's are those it owns. Browsing general (owner type 0) gives
 * every video of the team. Stats count an owner's videos and sum their views and plays.
 */
public class VideoApi extends Area {
    private static final String BASE = "rest/mainset/video";
    private static final Pattern VIDEO = Pattern.compile(BASE + "/(-?\\d+)");
    private static final Pattern VIDEO_IDS = Pattern.compile(BASE + "/([-\\d,]+)");
    private static final Pattern INFO = Pattern.compile(BASE + "/([^/]+)/info");
    private static final Pattern MEMBERS = Pattern.compile(BASE + "/(getPracticeMembers|getLessonMembers|getLessonActivedMembers)/(\\d+)");
    private static final int GENERAL = 0, PRACTICE = 1, SWIMMEET = 2, SWIMMER = 3, CLASS = 5;
    private static final Pattern UPLOAD_PART = Pattern.compile(
            "Content-Disposition: form-data; name=\"([^\"]+)\"(?:; filename=\"([^\"]*)\")?[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL);
    private static final Pattern MEDIA = Pattern.compile("wistia/v1/medias/([^/]+)\\.json");
    /** The media host's uploads by their hashed id. */
    private final Map<String, JsonObject> uploads = new HashMap<>();

    public VideoApi(TeamServer server) {
        super(server, "videos");
    }

    /** The media host: a multipart upload (project_id, api_password, file) and an upload's media information. */
    @Override
    protected TeamServer.Reply handleOpen(String method, String path, String body) {
        Matcher m;
        if (method.equals("POST") && (path.equals("wistia/upload") || path.equals("wistia/upload/"))) {
            Map<String, String> parts = new HashMap<>();
            String fileName = null;
            Matcher part = UPLOAD_PART.matcher(body);
            while (part.find()) {
                parts.put(part.group(1), part.group(3));
                if (part.group(2) != null) fileName = part.group(2);
            }
            if (!isTeamMediaKey(parts.get("project_id"), parts.get("api_password"))) {
                return new TeamServer.Reply(HTTP_UNAUTHORIZED, "{\"error\": \"Invalid credentials\"}");
            }
            if (fileName == null || parts.get("file").isEmpty()) {
                return new TeamServer.Reply(HTTP_BAD_REQUEST, "{\"error\": \"The upload holds no file\"}");
            }
            // Hashed ids are "up" plus a running count, so they follow upload order and can be
            // predicted; Wistia gives each media a random hashed id.
            String hashedId = "up" + (uploads.size() + 1);
            JsonObject media = new JsonObject();
            media.addProperty("hashed_id", hashedId);
            media.addProperty("name", fileName);
            // Each upload is reported ready at once, unlike Wistia, where a fresh upload comes
            // back queued and becomes ready only after processing.
            media.addProperty("status", "ready");
            media.addProperty("duration", 0);
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("url", server.getUrl() + "/media/" + hashedId + ".png");
            media.add("thumbnail", thumbnail);
            uploads.put(hashedId, media);
            return TeamServer.json(media);
        }
        // The media lookup here takes no credentials and answers anyone who knows the hashed id,
        // while Wistia's media API answers only requests that carry an API token.
        if (method.equals("GET") && (m = MEDIA.matcher(path)).matches()) {
            JsonObject media = uploads.get(m.group(1));
            return media != null ? TeamServer.json(media)
                    : new TeamServer.Reply(HTTP_NOT_FOUND, "{\"error\": \"Media with ID " + m.group(1) + " not found.\"}");
        }
        return null;
    }

    /** Whether a team's main-set options hold this media project and key. */
    private boolean isTeamMediaKey(String projectId, String key) {
        if (projectId == null || key == null) return false;
        for (TeamData.TeamEntry team : server.data().teams) {
            JsonObject ama = team.clientModules.getAsJsonObject("ama");
            JsonObject options = ama == null ? null : ama.getAsJsonObject("MS_SELECT_OPTIONS");
            if (options != null && key.equals(TeamServer.string(options, "wistia_key"))
                    && projectId.equals(TeamServer.string(options, "wistiaProjectHashedId"))) return true;
        }
        return false;
    }

    @Override
    protected TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session) {
        if (!path.equals(BASE) && !path.startsWith(BASE + "/")) return null;
        JsonObject data = teamData(session);
        Matcher m;
        if (method.equals("POST") && path.equals(BASE + "/browse")) {
            JsonObject param = TeamServer.parseJson(body);
            return page(videosOf(data, TeamServer.intParam(param, "owner_type"), TeamServer.intParam(param, "owner_id")));
        }
        if (method.equals("POST") && path.equals(BASE + "/browse/swimmer")) return page(owners(data, "swimmers", SWIMMER, body));
        if (method.equals("POST") && path.equals(BASE + "/browse/practice")) return page(owners(data, "practices", PRACTICE, body));
        if (method.equals("POST") && path.equals(BASE + "/browse/swimmeet")) return TeamServer.json(owners(data, "events", SWIMMEET, body));
        if (method.equals("POST") && path.equals(BASE + "/browse/class")) return page(owners(data, "classes", CLASS, body));
        if (method.equals("POST") && path.equals(BASE + "/stats")) {
            JsonObject query = TeamServer.parseJson(body);
            int ownerType = TeamServer.intParam(query, "owner_type");
            String ids = TeamServer.string(query, "id_str");
            JsonArray stats = new JsonArray();
            if (ids != null) for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) stats.add(stats(data, ownerType, Integer.parseInt(id.trim())));
            }
            return TeamServer.json(stats);
        }
        // the media host's information of an uploaded video: ready, with one mp4 file served from this machine
        if ((m = INFO.matcher(path)).matches() && method.equals("GET")) {
            for (JsonElement element : videos(data)) {
                JsonObject video = element.getAsJsonObject();
                if (!m.group(1).equals(TeamServer.string(video, "wistia_id"))) continue;
                JsonObject info = new JsonObject();
                info.addProperty("hashed_id", m.group(1));
                info.addProperty("status", "ready");
                info.addProperty("duration", TeamServer.intParam(video, "duration"));
                JsonObject asset = new JsonObject();
                asset.addProperty("type", "Mp4VideoFile");
                asset.addProperty("contentType", "video/mp4");
                asset.addProperty("url", server.getUrl() + "/media/" + m.group(1) + ".mp4");
                asset.addProperty("width", 640);
                asset.addProperty("height", 360);
                asset.addProperty("fileSize", TeamServer.intParam(video, "size"));
                JsonArray assets = new JsonArray();
                assets.add(asset);
                info.add("assets", assets);
                return TeamServer.json(info);
            }
            return TeamServer.refuse(HTTP_NOT_FOUND, "No such video");
        }
        if ((m = MEMBERS.matcher(path)).matches() && method.equals("GET")) {
            String owners = m.group(1).equals("getPracticeMembers") ? "practices" : "classes";
            JsonObject owner = PracticesApi.find(PracticesApi.list(data, owners), Integer.parseInt(m.group(2)));
            if (owner == null) return TeamServer.refuse(HTTP_NOT_FOUND, "No such " + (owners.equals("practices") ? "practice" : "class"));
            JsonArray members = new JsonArray();
            for (JsonElement id : array(owner, "swimmerIds")) {
                JsonObject swimmer = PracticesApi.find(PracticesApi.list(data, "swimmers"), id.getAsInt());
                if (swimmer == null) continue;
                JsonObject nameValue = new JsonObject();
                nameValue.addProperty("id", id.getAsInt());
                nameValue.addProperty("name", TeamServer.string(swimmer, "name"));
                nameValue.addProperty("value", String.valueOf(id.getAsInt()));
                members.add(nameValue);
            }
            return TeamServer.json(members);
        }
        // the whole array of edited videos (the app posts to the base path with a trailing slash), each saved over the stored one
        if (method.equals("POST") && (path.equals(BASE) || path.equals(BASE + "/"))) {
            JsonArray saved = new JsonArray();
            for (JsonElement video : TeamServer.parseJson("{\"v\":" + body + "}").getAsJsonArray("v")) {
                JsonObject row = video.getAsJsonObject();
                if (PracticesApi.find(videos(data), TeamServer.intParam(row, "id")) == null) {
                    return TeamServer.refuse(HTTP_NOT_FOUND, "No such video");
                }
                saved.add(save(data, TeamServer.intParam(row, "id"), row, session));
            }
            return TeamServer.json(saved);
        }
        if ((m = VIDEO.matcher(path)).matches()) {
            int id = Integer.parseInt(m.group(1));
            if (method.equals("GET")) {
                JsonObject video = PracticesApi.find(videos(data), id);
                return video == null ? TeamServer.refuse(HTTP_NOT_FOUND, "No such video") : TeamServer.json(video);
            }
            if (method.equals("POST")) {
                JsonObject video = TeamServer.parseJson(body);
                if (id > 0 && PracticesApi.find(videos(data), id) == null) return TeamServer.refuse(HTTP_NOT_FOUND, "No such video");
                if (TeamServer.string(video, "title") == null || TeamServer.string(video, "title").trim().isEmpty()) {
                    return TeamServer.refuse(HTTP_BAD_REQUEST, "A video needs a title");
                }
                return TeamServer.json(save(data, id, video, session));
            }
        }
        if ((m = VIDEO_IDS.matcher(path)).matches() && method.equals("DELETE")) {
            for (String id : m.group(1).split(",")) {
                JsonArray videos = videos(data);
                for (int i = videos.size() - 1; i >= 0; i--) {
                    if (TeamServer.intParam(videos.get(i).getAsJsonObject(), "id") == Integer.parseInt(id)) videos.remove(i);
                }
            }
            return new TeamServer.Reply(HTTP_OK, null);
        }
        return null;
    }

    /** Saves a video over the stored one (id above 0) or as a new one (a new id), its owner's name filled in. */
    private JsonObject save(JsonObject data, int id, JsonObject video, TeamServer.Session session) {
        JsonObject stored = id > 0 ? PracticesApi.find(videos(data), id) : null;
        JsonObject saved = stored == null ? new JsonObject() : stored;
        for (String key : video.keySet()) {
            if (!video.get(key).isJsonNull()) saved.add(key, video.get(key));
        }
        if (stored == null) {
            saved.addProperty("id", PracticesApi.nextId(data));
            saved.addProperty("created_by", session.account.accountId);
            if (!saved.has("wistia_id")) saved.addProperty("wistia_id", "stand-in-" + TeamServer.intParam(saved, "id"));
            videos(data).add(saved);
        }
        int ownerType = TeamServer.intParam(saved, "owner_type");
        int ownerId = TeamServer.intParam(saved, "owner_id");
        if (ownerType == PRACTICE) copyName(data, "practices", ownerId, "title", saved, "practice_name", "practice_id");
        if (ownerType == SWIMMEET) copyName(data, "events", ownerId, "eventTitle", saved, "swimmeet_title", "swimmeet_id");
        if (ownerType == CLASS) copyName(data, "classes", ownerId, "title", saved, "lesson_title", "lesson_id");
        return saved;
    }

    private static void copyName(JsonObject data, String owners, int ownerId, String nameKey, JsonObject video, String titleKey, String idKey) {
        JsonObject owner = PracticesApi.find(PracticesApi.list(data, owners), ownerId);
        if (owner == null) return;
        video.addProperty(titleKey, TeamServer.string(owner, nameKey));
        video.addProperty(idKey, ownerId);
    }

    private static JsonArray videos(JsonObject data) {
        return PracticesApi.list(data, "videos");
    }

    /** The videos of an owner; with no owner id, every video of that owner type (general: all the team's). */
    private static JsonArray videosOf(JsonObject data, int ownerType, int ownerId) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : videos(data)) {
            JsonObject video = element.getAsJsonObject();
            boolean belongs;
            if (ownerType == GENERAL) {
                belongs = ownerId == 0;
            } else if (ownerType == SWIMMER) {
                belongs = ownerId == 0 ? array(video, "swimmerIds").size() > 0 : tags(video, ownerId);
            } else {
                belongs = TeamServer.intParam(video, "owner_type") == ownerType
                        && (ownerId == 0 || TeamServer.intParam(video, "owner_id") == ownerId);
            }
            if (belongs) answer.add(video);
        }
        return answer;
    }

    /** The owners of that kind, only those with videos where the browse asks so. */
    private static JsonArray owners(JsonObject data, String owners, int ownerType, String body) {
        JsonObject param = TeamServer.parseJson(body);
        boolean onlyHasVideo = param.has("only_has_video") && param.get("only_has_video").getAsBoolean();
        JsonArray answer = new JsonArray();
        for (JsonElement element : PracticesApi.list(data, owners)) {
            JsonObject owner = element.getAsJsonObject().deepCopy();
            int count = videosOf(data, ownerType, TeamServer.intParam(owner, "id")).size();
            if (onlyHasVideo && count == 0) continue;
            if (ownerType == CLASS) owner.addProperty("total_videos", count);
            answer.add(owner);
        }
        return answer;
    }

    private static JsonObject stats(JsonObject data, int ownerType, int ownerId) {
        int views = 0, plays = 0;
        JsonArray videos = videosOf(data, ownerType, ownerId);
        for (JsonElement video : videos) {
            views += TeamServer.intParam(video.getAsJsonObject(), "views");
            plays += TeamServer.intParam(video.getAsJsonObject(), "plays");
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("id", ownerId);
        stats.addProperty("count", videos.size());
        stats.addProperty("totalViews", views);
        stats.addProperty("totalPlays", plays);
        return stats;
    }

    private static boolean tags(JsonObject video, int swimmerId) {
        for (JsonElement id : array(video, "swimmerIds")) {
            if (id.getAsInt() == swimmerId) return true;
        }
        return false;
    }

    private static JsonArray array(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** A mainset Response page: every row with the total. */
    private static TeamServer.Reply page(JsonArray rows) {
        JsonObject page = new JsonObject();
        page.add("items", rows);
        page.addProperty("total", rows.size());
        return TeamServer.json(page);
    }
}

// Stand-in for the team's server: the team feed, news, messages and reviews area (team-feed posts, the
// account's linked social accounts, news items, canned messages and sent
// messages, Safe Sport address, business-review contacts), its records per team in feed.json.
package teamserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * feed.json, per team alias: {"posts": [TeamFeedItem as the app reads it: id, teamId, description, nodes
 * (content items by "type"), isPinned, isPublic, editable, postedDate, postedBy], "savedViews": [the team
 * feed's saved filters], "news": [News: id, title, content, newsISODate, expirationISODate (yyyy-MM-dd),
 * isArchived, imageRestURIs, voiceNoteRestURI], "safeSportUrl": the team's USA Swimming Safe Sport page,
 * "reviewContacts": [AssociatedContact / BusinessReviewContact: the locations to review], "reviews": [the
 * reviews made, with the feedback sent], "lastPrompt": [ReviewPrompt: the location last prompted for], "cannedMessages": [CannedMessage: id, message], "sentMessages": [the
 * e-mails, SMS and push messages sent], "uploads": [the posts' photos uploaded: filename, originalName, size]}. Saves change the records in memory.
 */
class FeedApi extends Area {
    private static final Pattern TEAM_FEED_POST = Pattern.compile("rest/teamfeed/post/(-?\\d+)(?:/(pin|unpin))?");
    private static final Pattern SOCIAL_TOKEN = Pattern.compile("rest/social/oauth/([^/]+)/token");
    private static final Pattern NEWS_DETAIL = Pattern.compile("rest/news/(\\d+)/details");
    private static final Pattern NEWS_SAVE = Pattern.compile("rest/news(?:/(\\d+))?");
    private static final Pattern NEWS_VOICE_NOTE = Pattern.compile("rest/news/(\\d+)/voicenote");
    private static final Pattern NEWS_IMAGE = Pattern.compile("rest/news/(\\d+)/images/(\\d+)");
    private static final Pattern UPLOADED_FILE = Pattern.compile(
            "Content-Disposition: form-data; name=\"file\"; filename=\"([^\"]*)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL);
    private static final Pattern MULTIPART_PART = Pattern.compile(
            "Content-Disposition: form-data; name=\"([^\"]+)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL);

    FeedApi(TeamServer server) {
        super(server, "feed");
    }

    @Override
    protected TeamServer.Reply handle(String method, String path, String body, TeamServer.Session session) {
        JsonObject data = teamData(session);
        if (path.startsWith("rest/news") || path.startsWith("api/newsService/")) {
            return news(method, path, body, data);
        }
        if (path.startsWith("rest/teamfeed/") || "rest/savedviews/TeamFeed".equals(path)) {
            return teamFeed(method, path, body, data, session);
        }
        if (path.startsWith("api/businessReviewService/") && session.team.businessReviewEnabled) {
            return businessReview(path, TeamServer.parseJson(body), data, session);
        }
        if ("POST".equals(method) && "rest/media/scrapbook/photo".equals(path)) {
            return uploadPhoto(body, data);
        }
        if ("POST".equals(method) && "rest/social/oauth/token".equals(path)) {
            return submitSocialToken(TeamServer.parseJson(body), session);
        }
        Matcher socialToken = SOCIAL_TOKEN.matcher(path);
        if ("DELETE".equals(method) && socialToken.matches()) {
            // SocialResponse: the link removed, or none to remove.
            JsonObject answer = new JsonObject();
            boolean removed = session.account.socialTokens.remove(socialToken.group(1).toLowerCase()) != null;
            answer.addProperty("response_code", removed ? "SUCCESS" : "NOT_LINKED");
            return TeamServer.json(answer);
        }
        switch (path) {
            case "api/emailService/sendMessage":
                return sendEmail(body, data);
            case "rest/sms/accounts/send":
            case "rest/sms/members/send":
            case "rest/ondeck/v2/push/notification/send":
                return sendText(path, TeamServer.parseJson(body), data);
            case "api/calService/sendToInstructors":
            case "api/calService/sendToCoaches": {
                JsonObject param = TeamServer.parseJson(body);
                String text = TeamServer.string(param, "message");
                JsonArray ids = list(param, "accountIds");
                if (ids.size() == 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "The message has no recipients");
                if (text == null || text.trim().isEmpty()) return TeamServer.refuse(HTTP_BAD_REQUEST, "The message is empty");
                return recordMessage(data, "email", path.endsWith("Instructors") ? "instructor" : "coach", ids, null, text);
            }
            case "rest/ondeck/v2/cannedmessage/list":
                return TeamServer.json(list(data, "cannedMessages"));
            case "api/usasSafeSportService/isSafeSportEnabledForMyTeam":
                return TeamServer.json(new JsonPrimitive(data.has("safeSportUrl")));
            case "api/usasSafeSportService/getSafeSportUrl":
                if (!data.has("safeSportUrl")) return TeamServer.refuse(HTTP_BAD_REQUEST, "Safe Sport is not set up for this team");
                return TeamServer.json(data.get("safeSportUrl"));
            default:
                break;
        }
        return null;
    }

    // Team feed: the timeline (newest first, pinned only on request, paged by the posted dates), a post,
    // create, update, delete, pin and unpin.

    private TeamServer.Reply teamFeed(String method, String path, String body, JsonObject data, TeamServer.Session session) {
        JsonArray posts = list(data, "posts");
        if ("GET rest/savedviews/TeamFeed".equals(method + " " + path)) {
            return TeamServer.json(list(data, "savedViews"));
        }
        if ("POST rest/teamfeed/timeline".equals(method + " " + path)) {
            JsonObject param = TeamServer.parseJson(body);
            boolean pinOnly = param.has("pin_only") && param.get("pin_only").getAsBoolean();
            String latest = TeamServer.string(param, "latest_date");
            String newest = TeamServer.string(param, "newest_date");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : posts) {
                JsonObject post = element.getAsJsonObject();
                long posted = TeamServer.millis(TeamServer.string(post, "postedDate"));
                if (pinOnly && !post.get("isPinned").getAsBoolean()) continue;
                // both dates: the range between them; the older bound alone: the page before it; the newer alone: posts since
                if (latest != null && newest != null) {
                    if (posted < TeamServer.millis(latest) || posted > TeamServer.millis(newest)) continue;
                } else if (latest != null && posted >= TeamServer.millis(latest)) {
                    continue;
                } else if (newest != null && posted <= TeamServer.millis(newest)) {
                    continue;
                }
                found.add(post);
            }
            found.sort((a, b) -> Long.compare(TeamServer.millis(TeamServer.string(b, "postedDate")), TeamServer.millis(TeamServer.string(a, "postedDate"))));
            JsonArray answer = new JsonArray();
            found.forEach(answer::add);
            return TeamServer.json(answer);
        }
        Matcher post = TEAM_FEED_POST.matcher(path);
        if (!post.matches()) return null;
        int id = Integer.parseInt(post.group(1));
        if ("POST".equals(method) && id == -1 && post.group(2) == null) {
            JsonObject created = TeamServer.parseJson(body);
            if (isEmptyPost(created)) return TeamServer.refuse(HTTP_BAD_REQUEST, "A post needs a text, a photo or a video");
            created.addProperty("id", nextId(posts));
            created.addProperty("teamId", session.team.teamId());
            created.addProperty("postedDate", now());
            created.addProperty("isPinned", false);
            created.addProperty("editable", true);
            JsonObject postedBy = new JsonObject();
            postedBy.addProperty("id", session.account.accountId);
            postedBy.addProperty("first_name", session.user.firstName);
            postedBy.addProperty("last_name", session.user.lastName);
            created.add("postedBy", postedBy);
            numberNodes(created);
            posts.add(created);
            return TeamServer.json(created);
        }
        JsonObject stored = byId(posts, id);
        if (stored == null) return TeamServer.refuse(HTTP_NOT_FOUND, "No such post");
        if ("GET".equals(method) && post.group(2) == null) return TeamServer.json(stored);
        if ("DELETE".equals(method) && post.group(2) == null) {
            posts.remove(stored);
            return new TeamServer.Reply(HTTP_OK, null);
        }
        if ("POST".equals(method) && post.group(2) != null) {
            stored.addProperty("isPinned", "pin".equals(post.group(2)));
            return new TeamServer.Reply(HTTP_OK, null);
        }
        if ("POST".equals(method)) {
            JsonObject update = TeamServer.parseJson(body);
            if (isEmptyPost(update)) return TeamServer.refuse(HTTP_BAD_REQUEST, "A post needs a text, a photo or a video");
            for (String key : new String[] {"title", "description", "nodes", "isPublic", "locationIds", "rosterGroupIds", "classIds", "shareTo"}) {
                if (update.has(key)) stored.add(key, update.get(key));
            }
            stored.addProperty("lastModifiedDate", now());
            numberNodes(stored);
            return TeamServer.json(stored);
        }
        return null;
    }

    private static boolean isEmptyPost(JsonObject post) {
        String description = TeamServer.string(post, "description");
        return (description == null || description.trim().isEmpty()) && list(post, "nodes").size() == 0;
    }

    /** New content items get their ids. */
    private static void numberNodes(JsonObject post) {
        JsonArray nodes = list(post, "nodes");
        int next = nextId(nodes);
        for (JsonElement node : nodes) {
            if (!node.getAsJsonObject().has("id") || node.getAsJsonObject().get("id").getAsInt() <= 0) {
                node.getAsJsonObject().addProperty("id", next++);
            }
        }
    }

    /**
     * The account's social account of that type linked (SocialTokenInfo: type, token, socialAccountId,
     * socialAccountName, extraData with the page or group picked), the publishing targets it had kept;
     * the core serves it back on rest/social/{type}/token.
     */
    private static TeamServer.Reply submitSocialToken(JsonObject sent, TeamServer.Session session) {
        String type = TeamServer.string(sent, "type");
        String token = TeamServer.string(sent, "token");
        if (type == null || type.isEmpty() || token == null || token.isEmpty()) {
            return TeamServer.refuse(HTTP_BAD_REQUEST, "A social account needs its type and token");
        }
        JsonObject linked = sent.deepCopy();
        linked.addProperty("type", type.toLowerCase());
        JsonObject before = session.account.socialTokens.get(type.toLowerCase());
        for (String key : new String[] {"faceBookPublishingTargets", "googlePublishingTargets"}) {
            if (before != null && before.has(key)) linked.add(key, before.get(key));
        }
        session.account.socialTokens.put(type.toLowerCase(), linked);
        return TeamServer.json(linked);
    }

    /**
     * A post's photo uploaded before the post is saved (multipart, its "file" part): kept in "uploads";
     * MediaUploadResult answers the name the post's photo item then carries.
     */
    private static TeamServer.Reply uploadPhoto(String body, JsonObject data) {
        Matcher file = UPLOADED_FILE.matcher(body);
        if (!file.find() || file.group(2).isEmpty()) return TeamServer.refuse(HTTP_BAD_REQUEST, "The upload holds no file");
        JsonArray uploads = list(data, "uploads");
        JsonObject upload = new JsonObject();
        upload.addProperty("filename", "photo_" + (uploads.size() + 1) + ".jpg");
        upload.addProperty("originalName", file.group(1));
        upload.addProperty("size", file.group(2).length());
        uploads.add(upload);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.addProperty("filename", upload.get("filename").getAsString());
        return TeamServer.json(answer);
    }

    // Messages: an e-mail (multipart: transportation, dataType, ids, message {subject, message}), an SMS
    // or a push message (JSON: strMessage, accountIds or strReceivers), a class's instructors or coaches
    // e-mailed (JSON: accountIds, message), each kept in "sentMessages".

    private TeamServer.Reply sendEmail(String body, JsonObject data) {
        Map<String, String> parts = new HashMap<>();
        Matcher part = MULTIPART_PART.matcher(body);
        while (part.find()) parts.put(part.group(1), part.group(2));
        JsonArray ids = parts.containsKey("ids") ? JsonParser.parseString(parts.get("ids")).getAsJsonArray() : new JsonArray();
        JsonObject message = parts.containsKey("message") ? JsonParser.parseString(parts.get("message")).getAsJsonObject() : new JsonObject();
        String subject = TeamServer.string(message, "subject");
        String text = TeamServer.string(message, "message");
        if (ids.size() == 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "The message has no recipients");
        if (subject == null || subject.trim().isEmpty() || text == null || text.trim().isEmpty()) {
            return TeamServer.refuse(HTTP_BAD_REQUEST, "A message needs a subject and a text");
        }
        String dataType = parts.containsKey("dataType") ? JsonParser.parseString(parts.get("dataType")).getAsString() : "account";
        return recordMessage(data, "email", dataType, ids, subject, text);
    }

    private TeamServer.Reply sendText(String path, JsonObject param, JsonObject data) {
        String text = TeamServer.string(param, "strMessage");
        JsonArray ids = list(param, path.contains("push") ? "strReceivers" : "accountIds");
        if (ids.size() == 0) return TeamServer.refuse(HTTP_BAD_REQUEST, "The message has no recipients");
        if (text == null || text.trim().isEmpty()) return TeamServer.refuse(HTTP_BAD_REQUEST, "The message is empty");
        return recordMessage(data, path.contains("push") ? "push" : "sms", path.contains("members") ? "member" : "account", ids, null, text);
    }

    private static TeamServer.Reply recordMessage(JsonObject data, String transport, String dataType, JsonArray ids, String subject, String text) {
        JsonArray sent = list(data, "sentMessages");
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId(sent));
        record.addProperty("transport", transport);
        record.addProperty("dataType", dataType);
        record.add("ids", ids);
        if (subject != null) record.addProperty("subject", subject);
        record.addProperty("message", text);
        record.addProperty("sentAt", now());
        sent.add(record);
        return ok();
    }

    // Business reviews: the team's locations (contacts), a review made from the feedback screen, the
    // feedback sent on it, and the review left for a service.

    private TeamServer.Reply businessReview(String path, JsonObject params, JsonObject data, TeamServer.Session session) {
        JsonArray contacts = list(data, "reviewContacts");
        JsonArray reviews = list(data, "reviews");
        switch (path.substring("api/businessReviewService/".length())) {
            case "getAssociatedContacts": {
                JsonArray shown = new JsonArray();
                for (JsonElement contact : contacts) {
                    if (!contact.getAsJsonObject().has("hidden") || !contact.getAsJsonObject().get("hidden").getAsBoolean()) shown.add(contact);
                }
                return TeamServer.json(shown);
            }
            case "getContactInfo": {
                JsonObject contact = byId(contacts, TeamServer.intParam(params, "contactInfoId"));
                return contact == null ? TeamServer.refuse(HTTP_BAD_REQUEST, "No such location") : TeamServer.json(contact);
            }
            case "makeSatisfiedReview": {
                int contactId = TeamServer.intParam(params, "contactInfoId");
                if (byId(contacts, contactId) == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No such location");
                JsonObject review = new JsonObject();
                review.addProperty("id", nextId(reviews));
                review.addProperty("contactId", contactId);
                review.addProperty("reviewerId", session.account.accountId);
                review.addProperty("type", "APP");
                review.addProperty("reviewedAt", now());
                reviews.add(review);
                return TeamServer.json(review);
            }
            case "sendFeedback":
            case "leaveReviewForService": {
                JsonObject review = byId(reviews, TeamServer.intParam(params, "reviewId"));
                if (review == null || review.get("reviewerId").getAsInt() != session.account.accountId) {
                    return TeamServer.refuse(HTTP_BAD_REQUEST, "No such review");
                }
                String content = TeamServer.string(params, "content");
                if (path.endsWith("sendFeedback") && (content == null || content.trim().isEmpty())) {
                    return TeamServer.refuse(HTTP_BAD_REQUEST, "The feedback is empty");
                }
                if (content != null) review.addProperty("feedback", content);
                if (params.has("actedServiceType")) review.add("actedServiceType", params.get("actedServiceType"));
                return new TeamServer.Reply(HTTP_OK, null);
            }
            case "getLastPromptingItem":
                return TeamServer.json(data.has("lastPrompt") ? data.get("lastPrompt") : JsonNull.INSTANCE);
            case "isShowedPublicSharingFacebookHint":
                return TeamServer.json(new JsonPrimitive(list(data, "facebookHintShownTo").contains(new JsonPrimitive(session.account.accountId))));
            case "markShowedPublicSharingFacebookHint":
                list(data, "facebookHintShownTo").add(session.account.accountId);
                return new TeamServer.Reply(HTTP_OK, null);
            default:
                return null;
        }
    }

    // News: list, detail, archive, unarchive, delete, save (multipart: the news as JSON, images, voice note).

    private TeamServer.Reply news(String method, String path, String body, JsonObject data) {
        JsonArray news = list(data, "news");
        Map<String, String> query = TeamServer.query();
        switch (method + " " + path) {
            case "GET rest/news/list/summaries":
                return TeamServer.json(news);
            case "POST rest/news/list/archive":
            case "POST rest/news/list/unarchive":
                for (JsonObject item : byIds(news, ids(query.get("newsIds")))) {
                    item.addProperty("isArchived", path.endsWith("/archive"));
                }
                return ok();
            case "DELETE rest/news/list":
                removeByIds(news, ids(query.get("newsIds")));
                return ok();
            case "POST api/newsService/deleteNewsItems": {
                List<Integer> ids = new ArrayList<>();
                for (JsonElement id : TeamServer.parseJson(body).getAsJsonArray("ids")) ids.add(id.getAsInt());
                removeByIds(news, ids);
                return ok();
            }
            default:
                break;
        }
        Matcher detail = NEWS_DETAIL.matcher(path);
        if ("GET".equals(method) && detail.matches()) {
            JsonObject item = byId(news, Integer.parseInt(detail.group(1)));
            return item == null ? TeamServer.refuse(HTTP_NOT_FOUND, "No such news item") : TeamServer.json(item);
        }
        Matcher voiceNote = NEWS_VOICE_NOTE.matcher(path);
        if ("DELETE".equals(method) && voiceNote.matches()) {
            JsonObject item = byId(news, Integer.parseInt(voiceNote.group(1)));
            if (item == null) return TeamServer.refuse(HTTP_NOT_FOUND, "No such news item");
            item.remove("voiceNoteRestURI");
            return ok();
        }
        Matcher image = NEWS_IMAGE.matcher(path);
        if ("DELETE".equals(method) && image.matches()) {
            JsonObject item = byId(news, Integer.parseInt(image.group(1)));
            if (item == null) return TeamServer.refuse(HTTP_NOT_FOUND, "No such news item");
            JsonArray kept = new JsonArray();
            for (JsonElement uri : list(item, "imageRestURIs")) {
                if (!uri.getAsString().endsWith("/images/" + image.group(2))) kept.add(uri);
            }
            item.add("imageRestURIs", kept);
            return ok();
        }
        Matcher save = NEWS_SAVE.matcher(path);
        if ("POST".equals(method) && save.matches()) {
            return saveNews(news, save.group(1) == null ? 0 : Integer.parseInt(save.group(1)), body);
        }
        return null;
    }

    private TeamServer.Reply saveNews(JsonArray news, int id, String body) {
        JsonObject sent = null;
        List<String> parts = new ArrayList<>();
        Matcher part = MULTIPART_PART.matcher(body);
        while (part.find()) {
            parts.add(part.group(1));
            if ("news".equals(part.group(1))) sent = JsonParser.parseString(part.group(2)).getAsJsonObject();
        }
        if (sent == null) return TeamServer.refuse(HTTP_BAD_REQUEST, "No news in the request");
        String title = TeamServer.string(sent, "title");
        if (title == null || title.trim().isEmpty()) return TeamServer.refuse(HTTP_BAD_REQUEST, "A news item needs a title");
        JsonObject item = id == 0 ? new JsonObject() : byId(news, id);
        if (item == null) return TeamServer.refuse(HTTP_NOT_FOUND, "No such news item");
        if (id == 0) {
            item.addProperty("id", nextId(news));
            news.add(item);
        }
        int itemId = item.get("id").getAsInt();
        item.addProperty("title", title);
        item.addProperty("content", TeamServer.string(sent, "content"));
        item.addProperty("isArchived", sent.has("isArchived") && sent.get("isArchived").getAsBoolean());
        item.addProperty("is_not_shown_on_homepage", sent.has("is_not_shown_on_homepage") && sent.get("is_not_shown_on_homepage").getAsBoolean());
        copyDate(sent, "newsStartDate", "newsISODate", item);
        copyDate(sent, "newsExpiredDate", "expirationISODate", item);
        JsonArray images = list(item, "imageRestURIs");
        for (String name : parts) {
            if (name.startsWith("image")) {
                String uri = "rest/news/" + itemId + "/images/" + (Integer.parseInt(name.substring(5)) + 1);
                if (!images.contains(new JsonPrimitive(uri))) images.add(uri);
            } else if ("voicenote".equals(name)) {
                item.addProperty("voiceNoteRestURI", "rest/news/" + itemId + "/voicenote");
            }
        }
        return TeamServer.json(item);
    }

    /** The app sends its dates as Gson writes a Date by default (this machine's medium date and time). */
    private static void copyDate(JsonObject sent, String sentKey, String isoKey, JsonObject item) {
        String value = TeamServer.string(sent, sentKey);
        if (value == null) return;
        try {
            java.util.Date date = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US).parse(value);
            item.addProperty(isoKey, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));
        } catch (ParseException ex) {
            item.addProperty(isoKey, value);
        }
    }

    // Helpers.

    /** This moment as the app's DateTypeAdapter reads it. */
    static String now() {
        return java.time.OffsetDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx"));
    }

    private static TeamServer.Reply ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", 0);
        return TeamServer.json(answer);
    }

    static JsonArray list(JsonObject data, String key) {
        if (!data.has(key) || !data.get(key).isJsonArray()) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    static JsonObject byId(JsonArray records, int id) {
        for (JsonElement record : records) {
            if (record.getAsJsonObject().get("id").getAsInt() == id) return record.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> byIds(JsonArray records, List<Integer> ids) {
        List<JsonObject> found = new ArrayList<>();
        for (int id : ids) {
            JsonObject record = byId(records, id);
            if (record != null) found.add(record);
        }
        return found;
    }

    static void removeByIds(JsonArray records, List<Integer> ids) {
        for (JsonObject record : byIds(records, ids)) records.remove(record);
    }

    static int nextId(JsonArray records) {
        int max = 0;
        for (JsonElement record : records) {
            JsonElement id = record.getAsJsonObject().get("id");
            if (id != null && !id.isJsonNull()) max = Math.max(max, id.getAsInt());
        }
        return max + 1;
    }

    /** "1,2,3" (the app joins the ids with commas). */
    static List<Integer> ids(String joined) {
        List<Integer> ids = new ArrayList<>();
        if (joined == null) return ids;
        for (String id : Arrays.asList(joined.split(","))) {
            if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
        }
        return ids;
    }
}

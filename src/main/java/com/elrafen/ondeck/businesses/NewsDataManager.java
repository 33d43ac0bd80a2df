/*
 * Keeps a shared in-memory list of News items and runs the server calls that fetch, archive,
 * unarchive, delete and create news. Each remote call is wrapped in a Task handed to Invoker. Its
 * operate method makes the service call, and onPrepare, updateUI and handleErrorInUI forward to an
 * optional listener, with errors passed on as their message. Fetching replaces the list or merges
 * into it, keeping it sorted newest first. Archive, unarchive and delete change the list locally
 * before the request starts, and the current and archive views are filtered from it.
 */
package com.elrafen.ondeck.businesses;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.INewsService;
import com.elrafen.ondeck.asynctasks.CreateEditNewsTask;
import com.elrafen.ondeck.asynctasks.DownloadFileTask;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.services.ICMSNewsService;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NewsDataManager {
    /**
     * Shared cache read and written by every method here. The static block sets it at class load
     * so it starts non-null. Lookups through indexOf and remove rely on News.equals.
     */
    private static List<News> newsList;

    public static List<News> getNewsList() {
        return newsList;
    }

    public static void setNewsList(List<News> newsList) {
        NewsDataManager.newsList = newsList;
    }

    /**
     * Empties the current list object in place, so any caller still holding the reference from
     * getNewsList sees it empty as well.
     */
    public static void clearNewsList() {
        newsList.clear();
    }

    static {
        // Runs when the class loads, so the accessors and filters below never start from a null
        // list.
        setNewsList(new ArrayList<>());
    }

    /**
     * Resolves the team from CacheDataManager as the alias of the current team's first team, then
     * delegates to the team-specific overload.
     */
    public static void getAllNews(BaseDataManager.DataManagerListener<List<News>> listener, IProgressWatcher progressWatcher) {
        getAllNews(CacheDataManager.getCurrentTeam().getFirstTeam().getAlias(), listener, progressWatcher);
    }

    /**
     * Builds a new list of items that are neither archived nor expired. It is the exact complement
     * of getArchiveNews, so each cached item lands in one view only.
     */
    public static List<News> getCurrentNews() {

        List<News> tempList = new ArrayList<>();

        for (int i = 0; i < newsList.size(); i++) {

            if (!newsList.get(i).isArchived() && !newsList.get(i).isExpired()) {
                tempList.add(newsList.get(i));
            }
        }
        return tempList;
    }

    /**
     * An item goes here if either flag is set. For example, archived false with expired true still
     * counts as archive news.
     */
    public static List<News> getArchiveNews() {

        List<News> tempList = new ArrayList<>();

        for (int i = 0; i < newsList.size(); i++) {

            if (newsList.get(i).isExpired() || newsList.get(i).isArchived()) {
                tempList.add(newsList.get(i));
            }
        }
        return tempList;
    }

    /**
     * Fetches the team's news off the UI step and, in updateUI, replaces the whole cache with the
     * sorted response before notifying the listener.
     */
    public static void getAllNews(final String team, final BaseDataManager.DataManagerListener<List<News>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<News>>() {
            @Override
            public List<News> operate(Void... params) throws Exception {
                return ServiceFactory.get(INewsService.class).getAllNews(team);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(List<News> response) {
                // Comparing c2 against c1 reverses the natural order, so later dates come first.
                // If A is dated after B, compare(A, B) is negative and A sorts ahead.
                Collections.sort(response, new Comparator<News>() {
                    @Override
                    public int compare(News c1, News c2) {
                        return c2.getNewsDateValue().compareTo(c1.getNewsDateValue());
                    }
                });
                // The response list itself becomes the cache, so the listener receives the same
                // object that later archive and delete calls mutate.
                setNewsList(response);
                // Every item in the fresh list is reindexed once after it is stored.
                for (int i = 0; i < newsList.size(); i++) {
                    newsList.get(i).reindexImageURIs();
                }
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    public static void getNewsDetail(int newsID, BaseDataManager.DataManagerListener<News> listener, IProgressWatcher progressWatcher) {
        getNewsDetail(newsID, CacheDataManager.getCurrentTeam().getFirstTeam().getAlias(), listener, progressWatcher);
    }

    /**
     * Fetches one item and merges it into the cache: it replaces a matching entry in place or
     * appends the item and re-sorts.
     */
    public static void getNewsDetail(final int newsID, final String team, final BaseDataManager.DataManagerListener<News> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, News>() {
            @Override
            public News operate(Void... params) throws Exception {
                return ServiceFactory.get(INewsService.class).getNewsDetail(newsID, team);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(News news) {
                news.reindexImageURLs();
                // Matching goes through News.equals, so a freshly fetched object can find its
                // cached counterpart. A result of -1 means the item is not cached yet.
                int index = newsList.indexOf(news);
                if (index != -1) {
                    // Copies the locally held REST URIs for the voice note, images and thumbnails
                    // from the cached copy onto the fresh object, so they survive the refresh.
                    news.setVoiceNoteRestURI(newsList.get(index).getVoiceNoteRestURI());
                    news.setImageRestURIs(newsList.get(index).getImageRestURIs());
                    news.setImageThumbNailsRestURIs(newsList.get(index).getImageThumbNailsRestURIs());
                    // If the cached copy had no voice-note URI, the server's voice-note URL is
                    // used in its place.
                    if (TextUtils.isEmpty(news.getVoiceNoteRestURI())){
                        news.setVoiceNoteRestURI(news.getVoiceNoteRestURL());
                    }
                    news.reindexImageURIs();
                    // Replacing at the same index keeps the existing date order without a re-sort.
                    newsList.set(index, news);
                } else {
                    // A new item is appended at the end, so the whole list is re-sorted newest
                    // first to keep the cache ordering that getAllNews set.
                    newsList.add(news);
                    Comparator<News> comparator = new Comparator<News>() {
                        @Override
                        public int compare(News c1, News c2) {
                            return c2.getNewsDateValue().compareTo(c1.getNewsDateValue());
                        }
                    };

                    Collections.sort(newsList, comparator);
                }

                if (listener != null) listener.onResponse(news);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Wraps the single int id as a one-element string list for the batch overload.
     */
    public static void archiveNews(int newsID, BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        List<String> ids = new ArrayList<>();
        ids.add(String.valueOf(newsID));

        archiveNews(ids, listener, progressWatcher);
    }

    public static void archiveNews(final List<String> newsIDList, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        // The server takes the ids as one comma-separated string, for example ["3","7"] becomes
        // "3,7".
        final String ids = StringUtils.join(newsIDList, ',');

        // Marks the matching cached items archived before the request. Matching compares
        // String.valueOf(getId()) with the given strings, so ids must be plain decimals: "07"
        // would not match id 7.
        for (int i = 0; i < newsList.size(); i++) {

            if (newsIDList.contains(String.valueOf(newsList.get(i).getId()))) {
                newsList.get(i).setArchived(true);
            }

        }


        // The local flag change above stays as it is, whatever this call returns.
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... params) throws Exception {
                return ServiceFactory.get(INewsService.class).archiveNewsList(ids);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(String response) {
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    public static void dearchiveNews(int newsID, BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        List<String> ids = new ArrayList<>();
        ids.add(String.valueOf(newsID));

        dearchiveNews(ids, listener, progressWatcher);
    }

    /**
     * Mirror of archiveNews: it clears the archived flag on matching cached items first, then
     * sends the joined ids to the unarchive endpoint.
     */
    public static void dearchiveNews(final List<String> newsIDList, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        final String ids = StringUtils.join(newsIDList, ',');

        for (int i = 0; i < newsList.size(); i++) {

            if (newsIDList.contains(String.valueOf(newsList.get(i).getId()))) {
                newsList.get(i).setArchived(false);
            }

        }

        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... params) throws Exception {
                return ServiceFactory.get(INewsService.class).unarchiveNewsList(ids);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(String response) {
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    public static void deleteNews(String newsID, BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        List<String> ids = new ArrayList<>();
        ids.add(newsID);

        deleteNews(ids, listener, progressWatcher);
    }

    public static void deleteNews(final List<String> newsIDList, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {

        // drop cached entries matching each id before the server call
        for (String id : newsIDList) {
            // A probe News carrying only the id lets List.remove find the cached entry through
            // News.equals. Integer.parseInt throws NumberFormatException on a non-numeric id, and
            // that happens before any request is made.
            News news = new News();
            news.setId(Integer.parseInt(id));
            newsList.remove(news);
        }

        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... params) throws Exception {
                ICMSNewsService cmsNewsService = ServiceFactory.get(ICMSNewsService.class);
                // The CMS service is called first, with the ids converted to integers. If it
                // throws, the news-service delete never runs and the error reaches
                // handleErrorInUI.
                cmsNewsService.deleteNewsItems(com.elrafen.mainset.util.Collections.transfer(newsIDList, Integer::parseInt));

                INewsService newsService = ServiceFactory.get(INewsService.class);
                return newsService.deleteNewsList(StringUtils.join(newsIDList, ','));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(String response) {
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Creates or edits the item through CreateEditNewsTask. Only the start and the final result
     * are forwarded to the listener, while progress and both cancel callbacks do nothing.
     */
    public static void appendNews(final BaseDataManager.DataManagerListener<String> listener, News news) {
        new CreateEditNewsTask(news, new CreateEditNewsTask.UploadListener() {
            @Override
            public void onPreExecute() {
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void onProgressUpdate(float percent) {

            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onPostExecute(String result) {
                if (listener != null) listener.onResponse(result);
            }

            @Override
            public void onCancelled(String result) {

            }
        }).execute();
    }

    /**
     * Starts a voice-note delete if the item flags one, plus one image delete per flagged remote
     * index, sending those indexes as given. The sub-calls get a null listener, so their own
     * results and errors are not reported here.
     */
    public static void deleteNewsImagesAndVoiceNote(News news, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        if (listener != null) listener.onPrepare();

        if (news.isRemoteVoiceNoteNeedsDeleted()) deleteNewsVoiceNote(news, null, progressWatcher);
        for (Integer index : news.getRemoteImageNeedsDeleted()) {
            deleteNewsImage(index, news, null, progressWatcher);
        }
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread with one. The empty response fires after 2000 ms, without waiting on the delete
        // calls.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onResponse("");
            }
        }, 2000);
    }

    /**
     * Reports completion to the listener on the same fixed two-second timer as
     * deleteNewsImagesAndVoiceNote.
     */
    public static void deleteNewsImages(List<Integer> imageIndexList, News news, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        if (listener != null) listener.onPrepare();
        for (Integer index : imageIndexList) {
            // Each list index is shifted up by one before sending, so entry 0 is sent as image 1.
            // deleteNewsImagesAndVoiceNote, by contrast, sends its indexes unchanged.
            deleteNewsImage(index + 1, news, null, progressWatcher);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onResponse("");
            }
        }, 2000);
    }

    /**
     * Asks the server to delete the image at the given index for this item's id. The index is
     * passed through exactly as received.
     */
    public static void deleteNewsImage(final int index, final News news, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... params) throws Exception {
                return ServiceFactory.get(INewsService.class).deleteNewsImage(news.getId(), index);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(String response) {
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Asks the server to delete the voice note for this item's id, with results forwarded to the
     * listener when one is given.
     */
    public static void deleteNewsVoiceNote(final News news, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... params) throws Exception {
                return ServiceFactory.get(INewsService.class).deleteNewsVoiceNote(news.getId());
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(String response) {
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Starts one background download per non-empty image URI, all into the item's image folder
     * from Utils.getNewsImageFilePath.
     */
    public static void downloadNewsImages(Context context, News news) {
        // deleteOnExit only registers the path for removal when the JVM exits. It does not delete
        // anything now.
        new File(Utils.getNewsImageFilePath(context, news.getId())).deleteOnExit();
        String filePath = Utils.getNewsImageFilePath(context, news.getId());
        for (String imageUrl : news.getImageRestURIs()) {
            if (TextUtils.isEmpty(imageUrl))
                continue;
            // The substring keeps the last "/" itself, so "news/12/abc" gives "/abc.jpg", and that
            // slash joins it onto filePath. A URI with no "/" would make substring(-1) throw.
            String imageName = imageUrl.substring(imageUrl.lastIndexOf("/")) + ".jpg";
            // Stored URIs are relative, so the configured server URL and a slash are put in front
            // of them.
            imageUrl = URLConfiguration.Companion.getServerUrl() + "/" + imageUrl;
            downloadNewsImage(imageUrl, filePath + imageName);
        }
    }

    /**
     * Each call starts its own DownloadFileTask and returns at once, without waiting for the file
     * to arrive.
     */
    public static void downloadNewsImage(String url, String filePath) {
        new DownloadFileTask(url, filePath).execute();
    }

    /**
     * Does the same as downloadNewsImage, and is kept as a separate entry point for audio files.
     */
    public static void downloadAudioFile(String url, String filePath) {
        new DownloadFileTask(url, filePath).execute();
    }
}

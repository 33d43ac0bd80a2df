/*
 * Wraps the Cast framework's session manager so a screen can send a single media URL to a
 * connected receiver. Construction fetches the shared CastContext's SessionManager and immediately
 * runs onResume, which registers the listener and adopts any current cast session; onPause and
 * destroy unregister it. The listener keeps mCastSession in step with session start, resume and
 * end, and play reads that field to load and start media. castIfNeeded and invalidateOptionsMenu
 * are empty hooks that a subclass can override to react when a session is adopted.
 */
package com.elrafen.mainset.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.elrafen.mainset.util.LogUtil;
import com.vn.daltenor.commons.Logger;

public class CastHelper {

    /**
     * Used to reach the shared CastContext and to set up the route button.
     */
    private Context context;
    private SessionManager mSessionManager;
    /**
     * Session adopted from the manager or the listener. It is null until one starts or resumes,
     * and again after it ends or destroy runs.
     */
    private CastSession mCastSession;
    /**
     * One listener instance, so the object that onResume adds is the same one that onPause and
     * destroy remove.
     */
    private final SessionManagerListener mSessionManagerListener = new SessionManagerListenerImpl();


    public  CastHelper(Context context) {
        this.context = context;
        init();
    }

    /**
     * Hook called each time a CastSession is adopted; empty here.
     */
    protected void castIfNeeded() {
    }

    /**
     * Hook called when a session starts or resumes; empty here.
     */
    protected void invalidateOptionsMenu(){}

    /**
     * Registers the listener and adopts whatever session the manager currently reports, so a
     * session that started while paused is picked up. The constructor already runs this once.
     */
    public void onResume() {
        Logger.trace("ON RESUME");

        CastSession session = mSessionManager.getCurrentCastSession();
        LogUtil.d("Current cast session: " + mCastSession);
        mSessionManager.addSessionManagerListener(mSessionManagerListener);

        initSession(session);
    }

    /**
     * Until onResume runs again, start and end events are missed and mCastSession keeps its last
     * value.
     */
    public void onPause() {
        Logger.trace("ON PAUSE RESUME");
        mSessionManager.removeSessionManagerListener(mSessionManagerListener);
    }

    /**
     * Null and non-cast sessions are ignored, leaving the previous session in place.
     */
    private void initSession(Session session){
        LogUtil.d("init session " + session);
        if (session instanceof CastSession) {
            mCastSession = (CastSession) session;
            castIfNeeded();
        }

    }

    /**
     * True once any CastSession was seen; cleared when the session ends or on destroy.
     */
    public boolean canPlay(){
        return mCastSession != null;
    }
    /**
     * Loads the URL on the receiver as buffered content and starts playback once the load reports
     * success. Null or empty paths and a missing session return without doing anything. Exceptions
     * from the client are printed and swallowed.
     */
    public void play(String videoPath, boolean photo) {
        Logger.trace("PLAY");
        if(TextUtils.isEmpty(videoPath)){
            LogUtil.d("Select item url is null");
            return;
        }
        LogUtil.d("Cast " + videoPath);
        // The content type comes only from the photo flag, not from the URL's extension.
        String mime = photo ? "image/jpeg" : "video/mp4";

        // Read once into a local so the null check and the load use the same session.
        CastSession session = mCastSession;
        if (session == null) {
            LogUtil.d("Empty session... Skip play " + videoPath);
            return;
        }

        try {
            final RemoteMediaClient c = session.getRemoteMediaClient();
            MediaInfo.Builder builder = new MediaInfo.Builder(videoPath);
            builder.setContentType(mime);
            builder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED);

            MediaInfo mediaInfo = builder.build();
            // load is asynchronous, so play is issued only from the callback, after the receiver
            // reports the media loaded.
            c.load(mediaInfo)
                    .setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                        @Override
                        public void onResult(RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                            LogUtil.d("Load media info done..." + mediaChannelResult.getStatus());
                            if (mediaChannelResult.getStatus().isSuccess()) {
                                LogUtil.d("Play now..");
                                // Uses the client captured before the async load, so it does not
                                // depend on the stored session still being set.
                                c.play();
                            }
                        }
                    });
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The manager must be assigned before onResume runs, since onResume uses it.
     */
    private void init(){

        mSessionManager = CastContext.getSharedInstance(context)
                .getSessionManager();
        onResume();
    }

    /**
     * Adds the Cast route button to the given menu item.
     */
    public void initMediaRouteActionProvider(Menu menu, int mediaRouteMenuItemId){
        Logger.trace("initMediaRouteActionProvider ...");
        CastButtonFactory.setUpMediaRouteButton(context, menu, mediaRouteMenuItemId);
    }

    /**
     * Unregisters the listener and ends the current session with stopCasting set to true, which
     * also stops playback on the receiver; afterwards canPlay is false.
     */
    public void destroy(){
        Logger.trace("ON DESTROY");
        mSessionManager.removeSessionManagerListener(mSessionManagerListener);
        mSessionManager.endCurrentSession(true);
        mCastSession = null;
    }

    /**
     * Only start, resume and end carry logic; the other callbacks are no-ops.
     */
    private class SessionManagerListenerImpl implements SessionManagerListener {

        @Override
        public void onSessionStarting(Session session) {
        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            System.out.println("onSessionStarted session = [" + session + "], sessionId = [" + sessionId + "]");
            invalidateOptionsMenu();
            initSession(session);
        }

        @Override
        public void onSessionStartFailed(Session session, int error) {
        }

        @Override
        public void onSessionEnding(Session session) {
        }

        @Override
        public void onSessionEnded(Session session, int error) {
            // Clears the session whatever the error code, so play and canPlay stop using it.
            mCastSession = null;
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            System.out.println("onSessionResumed session = [" + session + "], wasSuspended = [" + wasSuspended + "]");
            initSession(session);
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
        }

        @Override
        public void onSessionSuspended(Session session, int reason) {
        }

    }
}

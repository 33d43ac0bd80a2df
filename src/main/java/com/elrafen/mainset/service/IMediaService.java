/*
 * Declares the remote calls that upload and delete media: account and member avatars sent as image
 * bodies, and scrapbook photos and audio sent as multipart form uploads. The interface base is
 * rest/media with authentication on every method, but the avatar methods declare their own prefix
 * of rest or rest/ondeck. Each upload passes a java.io.File as the body parameter named file.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.ondeck.entities.MediaUploadResult;

import java.io.File;

@Api(uri = "rest/media")
@AuthenticatedApi
public interface IMediaService {

    /**
     * id fills $id. deleteAccountAvatar below uses the same path with DELETE and a JSON content
     * type.
     */
    @EndPoint(method = ApiMethod.POST, prefix = "rest", uri = "accounts/avatar/$id")
    @RequestContentType(contentType = ContentType.IMAGE)
    MediaUploadResult uploadAccountAvatar(@Param(name = "id") int id, @Param(name = "file", postBody = true) File imageFile);

    @EndPoint(method = ApiMethod.DELETE, prefix = "rest", uri = "accounts/avatar/$id")
    @RequestContentType(contentType = ContentType.JSON)
    void deleteAccountAvatar(@Param(name = "id") int id);

    @EndPoint(method = ApiMethod.POST, prefix = "rest/ondeck", uri = "member/photo/$id?w=$width&h=$height")
    @RequestContentType(contentType = ContentType.IMAGE)
    String uploadMemberAvatar(@Param(name = "id") int memberId, @Param(name = "width") int outputWidth, @Param(name = "height") int outputHeight, @Param(name = "file", postBody = true) File imageFile);

    @EndPoint(method = ApiMethod.POST, uri = "scrapbook/photo")
    @RequestContentType(contentType = ContentType.FORM_MULTIPART)
    MediaUploadResult uploadPhoto(@Param(name = "file", postBody = true) File imageFile, @Param(name = "@watcher") RemoteInvocationHandler.IProgressWatcher progressWatcher);

    @EndPoint(method = ApiMethod.POST, uri = "scrapbook/audio")
    @RequestContentType(contentType = ContentType.FORM_MULTIPART)
    MediaUploadResult uploadAudio(@Param(name = "file", postBody = true) File audioFile, @Param(name = "@watcher") RemoteInvocationHandler.IProgressWatcher progressWatcher);
}

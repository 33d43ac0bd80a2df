/*
 * Shows a read-only list of videos loaded by id. setVideoIds must be called before the dialog
 * starts, because onStart runs showVideos. showVideos fetches each id from IVideoService on a
 * background task and drops the ids that come back null. The results fill a VideoChooserListView
 * whose rows use a quick-view item layout, and if nothing is found an info dialog says so. OK just
 * dismisses the dialog.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.VideoChooserListView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class VideosQuickViewDialog extends BaseDialog {
    private LinearLayout ltVideosContainer;
    private VideoChooserListView videoChooserListView;

    @Override
    public void onDialogBackPressed() {
        super.onDialogBackPressed();
    }
    private List<Integer> videoIds;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View contentView = layoutInflater.inflate(R.layout.videos_quick_view_dlg, viewGroup, false);
        ltVideosContainer = contentView.findViewById(R.id.ltVideosContainer);

        // An anonymous subclass overrides getItemViewHolder so rows are built from the
        // quick_view_video_item layout, inflated without a parent.
        videoChooserListView = new VideoChooserListView(getContext()) {
            protected RecyclerView.ViewHolder getItemViewHolder() {
                LayoutInflater inflater = LayoutInflater.from(this.getContext());
                return new VideoViewHolder(inflater.inflate(R.layout.quick_view_video_item, null));
            }
        };
        ltVideosContainer.addView(videoChooserListView);

        Button btnOK = contentView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissal runs through UIHelper.onRippleControlClicked instead of being
                // called directly in the click handler.
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        VideosQuickViewDialog.this.dismiss();                                    }
                });
            }
        });

        return contentView;
    }

    public void onAttach(Activity activity) {
        this.dialogName = "VideosQuickViewDialog";
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so reshowing the dialog fetches the videos again.
        showVideos();
    }

    public void setVideoIds(List<Integer> videoIds){this.videoIds = videoIds;}


    private void showVideos() {
        Invoker.invoke(new Task<Void, List<BaseVideo>>() {
            @Override
            public List<BaseVideo> operate(Void... voids) throws Exception {
                List<BaseVideo> videos = new ArrayList<>();
                IVideoService videoService = ServiceFactory.get(IVideoService.class);
                // Ids are queried one at a time in list order and that order is kept. For ids [3,
                // 7, 9] where 7 returns null, two videos are listed.
                for(Integer id: VideosQuickViewDialog.this.videoIds){
                    BaseVideo video = videoService.getVideoById(id);
                    if(video!=null){videos.add(video);}
                }
                return videos;
            }

            @Override
            public void updateUI(List<BaseVideo> baseVideos) {
                // With no videos the info dialog is shown on the BaseActivity instance, and the
                // list keeps whatever it held before.
                if(baseVideos.size()==0){
                    DialogHelper.displayInfoDialog(BaseActivity.getInstance(),"No video found");
                }else{
                    videoChooserListView.setItems(baseVideos);
                }
            }
        }, this.getContext());
    }
}

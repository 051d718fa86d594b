/*
 * Shows a list of TeacherWorkModel entries in an UltimateRecyclerView and allows for an optional
 * header offset. onCreateViewHolder inflates a practice row and hooks a click listener that
 * reports the row's tag. onBindViewHolder converts the adapter position to a workList index and
 * fills the name, date, text and avatar. It then splits the item's files into images and others to
 * drive the voice bar and the image grid, stores the index as the tag, and finally runs or clears
 * the ScaleIn animation. workList is kept by reference, so changes to the caller's list show once
 * the adapter is notified.
 */
package com.selberix.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.FileModel;
import com.selberix.model.TeacherWorkModel;
import com.selberix.view.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PractiseAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private ItemClickListener onItemClickListener;
    /**
     * getAdapterItemCount reads this list's size on every call, so the list must not be null.
     */
    private List<TeacherWorkModel> workList;
    /**
     * No code in this class assigns shouldAnimate, lastAnimatedPosition, animDuration or
     * interpolator, so they hold false, 0, 0 and null, and ScaleIn runs with a duration of 0.
     */
    private boolean shouldAnimate;
    private int lastAnimatedPosition;
    private int animDuration;
    private Interpolator interpolator;

    public PractiseAdapter(Context context, List<TeacherWorkModel> workList) {
        this.context = context;
        this.workList = workList;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View v) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public long generateHeaderId(int position) {
        // Using the position itself gives each row a distinct header id; for example, row 5 gets
        // id 5.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classfragment_recyle_practice_03, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        // One listener is attached per created row. It reads the tag set in onBindViewHolder,
        // which is the workList index already shifted for the header; with a header, the row at
        // adapter position 3 reports 2.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, (int) view.getTag());
                }
            }
        });
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return workList.size();
    }

    public TeacherWorkModel getItem(int position) {
        // When customHeaderView is non-null the position is shifted down by one before indexing. Positions past
        // the end return null.
        if (customHeaderView != null) {
            // Example with a header and three works: getItem(3) becomes index 2, the last entry,
            // while getItem(4) becomes 3 and returns null.
            position--;
        }
        if (position < workList.size()) {
            return workList.get(position);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // One is subtracted when customHeaderView is set. Only positions inside workList get data bound,
        // while all positions reach the animation step. getItem receives the unshifted position
        // and applies its own shift.
        int DataPosition = customHeaderView != null ? position - 1 : position;
        // Example with a header and two works: positions 1 and 2 bind indexes 0 and 1, while
        // positions 0 and 3 skip binding and go straight to the animation step.
        if (DataPosition >= 0 && DataPosition < workList.size()) {
            TeacherWorkModel workModel = getItem(position);
            ViewHolder item = (ViewHolder) holder;
            item.classcircleItemTvWorkName.setText(workModel.getUsername());
            item.classcircleItemTvWorkDatetime.setText(workModel.getSenddate());
            item.classcircleItemTvWorkContent.setText(workModel.getContent());
            //加载头像
            ImageLoader.displayImage(workModel.getAvatarurl(), item.classcircleItemVoteIvAvatar);
            //判断图片.语音.视频
            //循环遍历文件个数 ,判断里面有没有语音.视频....区分类型
            List<FileModel> listImage = new ArrayList<>();
            List<FileModel> listOthers = new ArrayList<>();
            // Files are split by type: type 1 goes to listImage and any other type goes to
            // listOthers. contains relies on FileModel.equals, so an entry equal to an earlier one
            // is dropped.
            List<FileModel> filelist = workModel.getFilelist();
            if (filelist.size() != 0) {
                for (FileModel file : filelist) {
                    if (file.getFiletype() == 1) {
                        //判断返回的集合里面是否包含当前数据
                        if (!listImage.contains(file)) listImage.add(file);
                    } else {
                        if (!listOthers.contains(file)) listOthers.add(file);
                    }
                }
            }

            //语音
            if (listOthers.size() == 0) {
                // Only the first non-image file feeds the voice bar, and its getFileurl value is
                // the text set in the length field.
                item.llVocie.setVisibility(View.GONE);
            } else {
                item.llVocie.setVisibility(View.VISIBLE);
                item.classcircleItemTvWorkAudioLength.setText(listOthers.get(0).getFileurl());
            }
            //图片
            if (listImage.size() == 0) {
                item.classcircleItemGvWorkImage.setVisibility(View.GONE);
            } else {
                if (listImage.size() != 0) {
                    item.classcircleItemGvWorkImage.setVisibility(View.VISIBLE);
                    //根据图片张数，设置最大长度
                    if (listImage.size() == 1) {
                        ViewGroup.LayoutParams layoutParams = item.classcircleItemGvWorkImage.getLayoutParams();
                        layoutParams.width = 400;
                        item.classcircleItemGvWorkImage.setLayoutParams(layoutParams);
                        item.classcircleItemGvWorkImage.setNumColumns(1);
                    } else if (listImage.size() == 2 || listImage.size() == 4) {
                        ViewGroup.LayoutParams layoutParams = item.classcircleItemGvWorkImage.getLayoutParams();
                        layoutParams.width = 500;
                        item.classcircleItemGvWorkImage.setLayoutParams(layoutParams);
                        item.classcircleItemGvWorkImage.setNumColumns(2);

                    } else {
                        ViewGroup.LayoutParams layoutParams = item.classcircleItemGvWorkImage.getLayoutParams();
                        layoutParams.width = 750;
                        item.classcircleItemGvWorkImage.setLayoutParams(layoutParams);
                        item.classcircleItemGvWorkImage.setNumColumns(3);
                    }
                    // A new ImageGridAdapter is set on every bind, so a recycled row shows only
                    // the current item's images.
                    item.classcircleItemGvWorkImage.setAdapter(new ImageGridAdapter(context, listImage));
                } else {
                    item.classcircleItemGvWorkImage.setVisibility(View.GONE);
                }

            }

            // The tag is written only for data rows, and the click listener reads it.
            item.itemView.setTag(DataPosition);
        }
        // With shouldAnimate on, positions at or below the last animated one take the ViewHelper.clear path
        // instead of ScaleIn. With it off, every bind runs ScaleIn. lastAnimatedPosition changes
        // only in the animating branch.
        if (shouldAnimate && position <= lastAnimatedPosition) {
            // Resets the row view's properties instead of starting a new animation.
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        } else {
            // getAdapterAnimations returns the ScaleIn animators for this row view. Each one is
            // started here, and the position then becomes the new lastAnimatedPosition.
            for (Animator anim : getAdapterAnimations(holder.itemView, com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animDuration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_header)
        CircleImageView classcircleItemVoteIvAvatar;
        @BindView(R.id.tv_name)
        TextView classcircleItemTvWorkName;
        @BindView(R.id.classcircle_item_iv_vote_joiner_icon)
        ImageView classcircleItemIvVoteJoinerIcon;
        @BindView(R.id.tv_time)
        TextView classcircleItemTvWorkDatetime;
        @BindView(R.id.classcircle_item_iv_work_audio)
        ImageView classcircleItemIvWorkAudio;
        @BindView(R.id.classcircle_item_tv_work_audio_length)
        TextView classcircleItemTvWorkAudioLength;
        @BindView(R.id.ll_vocie)
        LinearLayout llVocie;
        @BindView(R.id.classcircle_item_tv_dynamic_content)
        TextView classcircleItemTvWorkContent;
        @BindView(R.id.classcircle_item_gv_dynamic_image)
        NoScrollGridView classcircleItemGvWorkImage;
        @BindView(R.id.classcircle_item_tv_dynamic_reciver)
        TextView classcircleItemTvWorkReciver;

        ViewHolder(View v) {
            super(v);
            // Fills every @BindView field from the row through
            // PractiseAdapter$ViewHolder_ViewBinding, so onBindViewHolder can use the fields
            // directly.
            ButterKnife.bind(this, v);
        }
    } //end ViewHoler

}

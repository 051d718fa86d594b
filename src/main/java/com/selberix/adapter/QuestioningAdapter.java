/*
 * Shows a list of questions in an UltimateRecyclerView, with no empty-state placeholder. A null
 * list gives zero rows. Each row shows the asker's avatar and formatted name, the date, "also
 * asked" and answer counts as two-line HTML, and the question text. For teachers, a bottom bar
 * also shows whether the question is answered. `userSession` is created once in the constructor
 * and queried on every bind. `onBindViewHolder` subtracts one from the position when a custom
 * header is present, so both the list lookup and the click callback use the list index, not the
 * adapter position.
 */
package com.selberix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selberix.base.UserViewModel;
import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.QuestioningModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.StringUtils2;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

/**
 * The adapter extends the raw `UltimateViewAdapter` type, so the holder type is not fixed at
 * compile time.
 */
public class QuestioningAdapter extends UltimateViewAdapter {

    private List<QuestioningModel> questioning;
    private Context context;
    private ItemClickListener listener;
    private UserViewModel userSession;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public QuestioningAdapter(Context context, List<QuestioningModel> questioning) {
        this.context = context;
        this.questioning = questioning;
        // One `UserViewModel` is created per adapter. `isTeacher` is asked again on each bind.
        userSession = new UserViewModel();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // The row is inflated without a parent. All non-header rows use this one holder type.
        View itemType = View.inflate(context, R.layout.item_quesioning_layout, null);
        QuestioningViewHolder holder= new QuestioningViewHolder(itemType);
        return holder;

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }


    @Override
    public int getAdapterItemCount() {
        // A null list gives no rows at all, unlike the placeholder-based adapters in the same
        // package.
        if(questioning == null)
            return 0;
        else
            return questioning.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int i) {

        // When customHeaderView is set, positions are shifted down by one before indexing the list.
        if (customHeaderView != null) i--;

        // After the header shift, the header's position 0 becomes -1 and is skipped here.
        if( i < 0 || i > questioning.size())
        {
            return;
        }

        if(baseHolder instanceof QuestioningAdapter.QuestioningViewHolder)
        {
            QuestioningAdapter.QuestioningViewHolder holder= (QuestioningAdapter.QuestioningViewHolder)baseHolder;
            QuestioningModel questioningItem = questioning.get(i);

            String avatarurl = questioningItem.getAskeravatarurl();
            if (!TextUtils.isEmpty(avatarurl) && avatarurl.startsWith("http")) {
                ImageLoader.displaySmallImage(avatarurl, holder.header);
            } else {
                ImageLoader.displayResourceImage(R.mipmap.ic_header, holder.header);
            }

            String name= StringUtils2.formatName(questioningItem.getAskername());
            holder.askerName.setText(name);

            String date=questioningItem.getDate();
            holder.date.setText(date);

            int alsoCount=questioningItem.getAlsocounts();
            int answerCount=questioningItem.getAnswercounts();



            // The count is coloured orange, then `<br/>` puts the "also asked" label on a second
            // line.
            String askHtml="<font color="
                    + AppResourceUtils.getColor2(R.color.orange)
                    + ">"
                    + alsoCount
                    + "</font>"+"<br/>"+"同问";
            holder.alsoAskText.setText(Html.fromHtml(askHtml));

            // Built the same way as the "also asked" text, but green and with the answer label.
            String answerHtml = "<font color="
                    + AppResourceUtils.getColor2(R.color.green)
                    + ">"
                    + answerCount
                    + "</font>"+"<br/>"+"回答";
            holder.answerText.setText(Html.fromHtml(answerHtml));

            String content=questioningItem.getQuestioncontent();
            holder.contentText.setText(content);

            // The bottom bar is shown only to teachers. Hiding it for other users keeps a recycled
            // row from showing a stale status.
            if(userSession.isTeacher()){
                holder.bottomContainer.setVisibility(View.VISIBLE);
                String contet = questioningItem.getQuestioncontent();
                holder.contentText.setText(contet);
                int isAnswered = questioningItem.getIsanswered();
                // 0 shows the pending label and 1 the answered label. Any other value leaves the
                // text from the row this holder showed before.
                if (isAnswered == 0) {
                    holder.bottomRightText.setText("待回答");
                } else if (isAnswered == 1) {
                    holder.bottomRightText.setText("已回答");
                }
            }else {
                holder.bottomContainer.setVisibility(View.GONE);
            }


            // The captured value is the shifted list index. With a header, adapter position 3
            // gives list index 2, and that is what the listener receives.
            final int itemPosition = i;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // A new listener is set on every bind, so a recycled row never reports an
                        // old index.
                        listener.onItemClick(holder.itemView, itemPosition);
                    }
                }
            });


        }

    }


    @Override
    public long generateHeaderId(int position) {
        return position;
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder recyclerView, int i) {

    }


    public class QuestioningViewHolder extends RecyclerView.ViewHolder{

        ImageView header;
        TextView askerName;
        TextView date;
        TextView alsoAskText;
        TextView answerText;
        TextView contentText;
        TextView bottomRightText;
        LinearLayout bottomContainer;

        public QuestioningViewHolder(View itemView) {
            super(itemView);

            header = (ImageView) itemView.findViewById(R.id.iv_quesioning_header);
            askerName = (TextView) itemView.findViewById(R.id.tv_quesioning_name);
            date = (TextView) itemView.findViewById(R.id.tv_quesioning_date);
            alsoAskText=(TextView)itemView.findViewById(R.id.tv_orange_alsoask);
            answerText=(TextView)itemView.findViewById(R.id.tv_green_quesion);
            contentText=(TextView)itemView.findViewById(R.id.tv_quesiotn_desc);
            bottomRightText=(TextView)itemView.findViewById(R.id.tv_botton_right);

            bottomContainer = (LinearLayout) itemView.findViewById(R.id.ll_bottom_container);
        }
    }



}

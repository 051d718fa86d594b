/*
 * Shows the questions the current user has asked in an UltimateRecyclerView. If there are none, a
 * single placeholder row with an empty-state message is shown. The view type is chosen from the
 * state of the list, and `onCreateViewHolder(parent, viewType)` builds either a question holder or
 * the placeholder. Each question row gets one click listener when it is created. That listener
 * reads the row's position from the item view's tag, which `onBindViewHolder` sets on every bind,
 * so the callback receives the list index of the question currently shown. A bound row shows the
 * author's avatar and formatted name, the date, the content, a status badge and two counts
 * rendered from HTML.
 */
package com.selberix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.QuestionModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.StringUtils2;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QuestionAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private List<QuestionModel> questions;

    private Context context;

    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public QuestionAdapter(Context context, List<QuestionModel> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getItemViewType(int position) {
        // For a non-empty list every position is type 1, and for a null or empty list every
        // position is -1.
        if (questions != null && questions.size() != 0) {
            if (questions.size() > 0) {
                return 1;
            }
        } else {
            return -1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createHolder(viewGroup);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {

        if (viewType == 1) {
            View itemType = View.inflate(context, R.layout.item_questionme, null);
            QuestionViewHolder holder = new QuestionViewHolder(itemType);

            // The listener is attached once per holder. Because the position comes from the tag
            // set at bind time, a recycled holder reports its current index. The tag is an
            // `Integer` set only on question rows, which are the only rows given this listener.
            itemType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, (Integer) v.getTag());
                    }
                }
            });

            return holder;

        } else if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomment_empty_2, parent, false);
            TextView tv_content=(TextView)view.findViewById(R.id.tv_content);
            // The message is set when the view is created. Bind skips the placeholder because
            // position 0 is not below an empty list's size.
            tv_content.setText("你还没有提出问题哦~");

            return new UltimateRecyclerviewViewHolder(view);
        }


        return super.onCreateViewHolder(parent, viewType);
    }


    @Override
    public int getAdapterItemCount() {
        // Always at least one row, so the placeholder can appear. For example, null gives 1, an
        // empty list gives 1, and four questions give 4.
        return questions != null ? (questions.size() == 0 ? 1 : questions.size()) : 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int i) {

        // Skips the placeholder and any position past the end of the list.
        if (questions == null || i >= questions.size()) {
            return;
        }

        if ((getItemViewType(i) == 1) && baseHolder instanceof QuestionAdapter.QuestionViewHolder) {
            QuestionAdapter.QuestionViewHolder holder = (QuestionAdapter.QuestionViewHolder) baseHolder;
            QuestionModel question = questions.get(i);

            String avatarurl = question.getAvatarurl();
            String authorName = question.getAuthorname();
            String date = question.getDate();
            String contentq = question.getQuestioncontent();
            int status = question.getStatus();
            int askCount = question.getAskcounts();
            int answerCount = question.getAnswercounts();

            // Only "http" URLs are loaded. Otherwise the default header image is set, replacing
            // any avatar left on a recycled holder.
            if (!TextUtils.isEmpty(avatarurl) && avatarurl.startsWith("http")) {
                ImageLoader.displaySmallImage(avatarurl, holder.header);
            } else {
                ImageLoader.displayResourceImage(R.mipmap.ic_header, holder.header);
            }

            // The raw author name goes through `StringUtils2.formatName` before display.
            String name = StringUtils2.formatName(authorName);
            holder.teacherName.setText(name);
            holder.date.setText(date);
            holder.content.setText(contentq);


            // status badge in the top right corner
            if (StringUtils2.isEqual(status, 0)) {
                // Status values map to badges: 0 uses `ic_question_finished`, -1
                // `ic_question_closed`, -2 `ic_question_outdate`, 1 `ic_quesiot_1day` and 2
                // `ic_quesion_2doutdate`.
                holder.statusIcon.setImageResource(R.mipmap.ic_question_finished);
            } else if ( StringUtils2.isEqual(status, -1) ) {
                holder.statusIcon.setImageResource(R.mipmap.ic_question_closed);
            } else if (StringUtils2.isEqual(status, -2)) {
                holder.statusIcon.setImageResource(R.mipmap.ic_question_outdate);
            } else if ( StringUtils2.isEqual(status, -3) ) {
                // Resource 0 clears the badge for status -3.
                holder.statusIcon.setImageResource(0);
            } else if (StringUtils2.isEqual(status, 1) ) {
                holder.statusIcon.setImageResource(R.mipmap.ic_quesiot_1day);
            } else if ( StringUtils2.isEqual(status, 2) ) {
                holder.statusIcon.setImageResource(R.mipmap.ic_quesion_2doutdate);
            } else if (status > 0) {
                // Any status above 2 reaches this branch. Values below -3 match no branch, so a
                // recycled holder keeps its previous badge.
                holder.statusIcon.setImageResource(R.mipmap.ic_question_notfinish);
            }

            // Only the count is wrapped in a font tag carrying the green colour integer; the
            // suffix stays plain. For example, a count of 5 builds a string with "5" inside the
            // tag, followed by the "also asked" text.
            String askHtml = "<font color="
                    + AppResourceUtils.getColor2(R.color.green)
                    + ">"
                    + askCount
                    + "</font>人同问";
            holder.alsoAskText.setText(Html.fromHtml(askHtml));

            String answerHtml = "<font color="
                    + AppResourceUtils.getColor2(R.color.green)
                    + ">"
                    + answerCount
                    + "</font>个回答";
            // Built the same way as the ask count, with the answer count and its own suffix.
            holder.answerText.setText(Html.fromHtml(answerHtml));


            // Stores the list index read back by the click listener set in `onCreateViewHolder`.
            holder.itemView.setTag(i);
        }

    }
    @Override
    public long generateHeaderId(int position) {
        return position;
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder recyclerView, int i) {

    }



    public QuestionAdapter.QuestionViewHolder createHolder(ViewGroup parent){
        return null;
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder{
        CircleImageView header;
        TextView teacherName;
        ImageView statusIcon;
        TextView date;
        TextView content;

        TextView alsoAskText;
        TextView answerText;
        RelativeLayout topBar;

        /**
         * Looks up the row's views once. Binding writes to all of them except `topBar`.
         */
        public QuestionViewHolder(View itemView) {
            super(itemView);
            header = (CircleImageView) itemView.findViewById(R.id.civ_header);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher);
            statusIcon= (ImageView) itemView.findViewById(R.id.iv_question_righttop);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            content = (TextView) itemView.findViewById(R.id.tv_notice_content);

            topBar = (RelativeLayout) itemView.findViewById(R.id.rl_top_up);

            alsoAskText=(TextView)itemView.findViewById(R.id.tv_question_also);
            answerText=(TextView)itemView.findViewById(R.id.tv_question_answer);
        }
    }





}

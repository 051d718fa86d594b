/*
 * Shows the current user's answers in an UltimateRecyclerView. When the list is null or empty, a
 * single placeholder row with an empty-state message is shown instead. Otherwise each row shows
 * the answer date, the answer text with a leading icon, the reward points, and the asker's avatar,
 * name, date and question. `getItemViewType` picks type 1 or -1 from the state of the list, not
 * from the position. `onCreateViewHolder(parent, viewType)` then builds either the answer holder
 * or the placeholder, and `onBindViewHolder` fills only answer holders.
 */
package com.selberix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.QuestionMyAnsersModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyAnswerAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private List<QuestionMyAnsersModel> answers;
    private Context context;

    public MyAnswerAdapter(Context context, List<QuestionMyAnsersModel> answers) {
        this.context = context;
        this.answers = answers;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list has elements. For a non-empty list every
        // position is type 1; for a null or empty list it is -1, the placeholder.
        if (answers != null && answers.size() != 0) {
            if (answers.size() > 0) {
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
        // Delegates to `createHolder`, which returns null here. Rows are built by the two-argument
        // overload below.
        return createHolder(viewGroup);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {

        // Type 1 inflates the answer layout without a parent. Type -1 inflates the shared empty
        // layout into the parent and sets its message once, at creation. Any other type goes to
        // the library.
        if (viewType == 1) {
            View itemType = View.inflate(context, R.layout.item_questionmyanswer, null);
            MyAnswerViewHolder holder = new MyAnswerViewHolder(itemType);
            return holder;

        } else if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomment_empty_2, parent, false);
            TextView tv_content=(TextView)view.findViewById(R.id.tv_content);
            tv_content.setText("你还没有回答问题哦~");

            return new UltimateRecyclerviewViewHolder(view);
        }


        return super.onCreateViewHolder(parent, viewType);
    }


    @Override
    public int getAdapterItemCount() {
        // Always at least one row, so the placeholder has a slot. For example, null gives 1, an
        // empty list gives 1, and three answers give 3.
        return answers != null ? (answers.size() == 0 ? 1 : answers.size()) : 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int i) {

        DebugLog.logError("onBindViewHolder MY ANSWER 111");
        // For the placeholder, position 0 fails this test on an empty list, so the row keeps the
        // text set at creation. Positions at or past the list size are also skipped.
        if (answers == null || i >= answers.size()) {
            return;
        }
        DebugLog.logError("onBindViewHolder MY ANSWER 222");

        // Both the type and the holder class are checked before the cast. This keeps library or
        // placeholder holders out of the answer binding.
        if( (getItemViewType(i) == 1) && baseHolder instanceof MyAnswerAdapter.MyAnswerViewHolder)
        {
            DebugLog.logError("onBindViewHolder MY ANSWER 333");

            MyAnswerAdapter.MyAnswerViewHolder holder = (MyAnswerAdapter.MyAnswerViewHolder) baseHolder;
            QuestionMyAnsersModel answer = answers.get(i);

            int integral = answer.getIntegral();
            String date = answer.getAnswerdate();
            String content = answer.getAnswercontent();
            holder.answerDate.setText(date);
            holder.topContent.setText(decorateWithIcon(content));
            // The integer points value is concatenated straight into the reward label.
            holder.integralText.setText("用户奖励" + integral + "积分");


            // askerSec 的相关信息
            String avatarurl = answer.getAskeravatarurl();
            String askContent = answer.getAskcontent();
            String askDate = answer.getAskdate();
            String askerName = answer.getAskername();

            // Only URLs starting with "http" are loaded. Otherwise the default header resource is
            // shown, which also replaces an avatar left on a recycled holder.
            if (!TextUtils.isEmpty(avatarurl) && avatarurl.startsWith("http")) {
                ImageLoader.displaySmallImage(avatarurl, holder.header);
            } else {
                ImageLoader.displayResourceImage(R.mipmap.ic_header, holder.header);
            }
            holder.askContent.setText(askContent);
            holder.askDate.setText(askDate);
            holder.askerName.setText(askerName);


        }

    }

    // the leading placeholder character is replaced by the answer icon
    private CharSequence decorateWithIcon(CharSequence content)
    {
        // The "x " prefix gives index 0 a character for the image span to cover, and the space
        // separates the icon from the text. For example, "Yes" becomes "x Yes" with the x drawn as
        // the icon. A null argument becomes "x null" through string concatenation.
        content= "x " + content;
        SpannableString ss = new SpannableString(content);

        Drawable d = AppResourceUtils.getDrawable2(R.mipmap.ic_quesiotn_answer);
        // `ImageSpan` draws the drawable within its bounds, so the bounds are set to the intrinsic
        // size before use.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);

        // The span covers only [0, 1), so just the placeholder character is replaced.
        ss.setSpan(span, 0, 1 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public long generateHeaderId(int position) {
        // Each position gets its own header id, equal to the position itself.
        return position;
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder recyclerView, int i) {

    }


    public MyAnswerAdapter.MyAnswerViewHolder createHolder(ViewGroup parent){
        return null;
    }

    /**
     * Looks up the seven views once per inflated row. `onBindViewHolder` writes to them on every
     * bind.
     */
    public class MyAnswerViewHolder extends RecyclerView.ViewHolder{
        CircleImageView header;
        TextView answerDate;
        TextView integralText;
        TextView topContent;

        TextView askerName;
        TextView askDate;
        TextView askContent;

        public MyAnswerViewHolder(View itemView) {
            super(itemView);
            header = (CircleImageView) itemView.findViewById(R.id.civ_question_header);
            answerDate = (TextView) itemView.findViewById(R.id.tv_lifytop_date);
            integralText = (TextView) itemView.findViewById(R.id.tv_righttop_integral);
            topContent = (TextView) itemView.findViewById(R.id.tv_top_content);

            askerName = (TextView) itemView.findViewById(R.id.tv_name);
            askDate = (TextView) itemView.findViewById(R.id.tv_date);
            askContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }




}

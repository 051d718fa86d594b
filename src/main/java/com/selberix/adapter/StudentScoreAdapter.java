/*
 * Shows one row per StudentDetailModel with its subject name and score. onCreateViewHolder and
 * onBindViewHolder delegate to the public createScoreHolder and bindScore. setScores swaps the
 * whole list and redraws, and a null list counts as zero rows.
 */
package com.selberix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.StudentDetailModel;

import java.util.List;

public class StudentScoreAdapter extends RecyclerView.Adapter{
    private List<StudentDetailModel> scores;

    private Context context;
    public StudentScoreAdapter(List<StudentDetailModel> scores, Context context) {
        this.scores = scores;
        this.context = context;
    }

   @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // The cast holds because onCreateViewHolder only ever creates ScoreViewHolder instances.
      bindScore((ScoreViewHolder)viewHolder, position);
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createScoreHolder(parent, viewType);
    }

    public  ScoreViewHolder createScoreHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root drops the layout attributes on the row's XML root, and
        // RecyclerView supplies default layout params instead.
        View view = View.inflate(context, R.layout.item_student_score,null);
        ScoreViewHolder viewHolder = new ScoreViewHolder(view);
        return viewHolder;
    }

    public void bindScore(ScoreViewHolder holder, int position) {

        StudentDetailModel score = scores.get(position);
        holder.subjectView.setText(score.getSubjectname());
        holder.scoreView.setText(score.getSubjectscore());
    }

    public void setScores(List<StudentDetailModel> scores) {
        this.scores = scores;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return scores == null? 0: scores.size();
    }

    public class ScoreViewHolder extends RecyclerView.ViewHolder {
        TextView subjectView;
        TextView scoreView;
        public ScoreViewHolder(View itemView) {
            super(itemView);
            subjectView = (TextView)itemView.findViewById(R.id.item_score_sub);
            scoreView = (TextView)itemView.findViewById(R.id.item_score_score);
        }
    }
}

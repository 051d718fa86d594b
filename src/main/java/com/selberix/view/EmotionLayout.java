/*
 * An emoticon panel that inflates a layout holding a paging emoticon view, a page indicator and a
 * toolbar, and keeps the three in step. Page changes reported by the paging view move the
 * indicator and highlight the matching toolbar button. Toolbar clicks switch the paging view to
 * the chosen page set. setAdapter adds one toolbar item per page set before handing the adapter to
 * the paging view. Only the two-argument constructor inflates and wires the children.
 */
package com.selberix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.selberix.fspackage.R;

import java.util.ArrayList;

import sj.keyboard.adapter.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;

/**
 * 表情布局
 *
 */
public class EmotionLayout extends RelativeLayout implements EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {

    protected EmoticonsFuncView funcView;
    protected EmoticonsIndicatorView indicatorView;
    protected EmoticonsToolBarView toolBarView;

    public EmotionLayout(Context context) {
        super(context);
    }

    public EmotionLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_emoticon, this);
        // A transparent background lets whatever lies behind the panel show between the emoticons.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        funcView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        indicatorView = (EmoticonsIndicatorView)findViewById(R.id.view_eiv);
        toolBarView = (EmoticonsToolBarView)this. findViewById(R.id.view_etv);

        funcView.setOnIndicatorListener(this);
        toolBarView.setOnToolBarItemClickListener(this);
    }

    /**
     * A null adapter or a null page set list adds no toolbar items, but the adapter is still
     * passed to the paging view.
     */
    public void setAdapter(PageSetAdapter adapter) {
        if (adapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSetEntityList();
            if (pageSetEntities != null ) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    toolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        funcView.setAdapter(adapter);
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
            // Highlights the toolbar button whose uuid matches the page set now shown, so the
            // toolbar follows swipes as well as clicks.
            toolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }


    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        indicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        indicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        funcView.setCurrentPageSet(pageSetEntity);
    }
}

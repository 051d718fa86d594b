package com.selberix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.selberix.fspackage.R;

import java.util.ArrayList;

import sj.keyboard.a.b_2;
import sj.keyboard.b.e;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;

/**
 * 表情布局
 *
 */
public class EmotionLayout extends RelativeLayout implements sj.keyboard.widget.EmoticonsFuncView.a_2, sj.keyboard.widget.EmoticonsToolBarView.a_2 {

    protected EmoticonsFuncView funcView;
    protected EmoticonsIndicatorView indicatorView;
    protected EmoticonsToolBarView toolBarView;

    public EmotionLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates view_emoticon and wires the listeners. The one-argument
     * constructor leaves funcView, indicatorView and toolBarView null.
     */
    public EmotionLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_emoticon, this);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        funcView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        indicatorView = (EmoticonsIndicatorView)findViewById(R.id.view_eiv);
        toolBarView = (EmoticonsToolBarView)this. findViewById(R.id.view_etv);

        // This layout relays events between its parts. Page changes in funcView update the
        // indicator and toolbar, and toolbar clicks switch the page set shown by funcView.
        funcView.setOnIndicatorListener(this);
        toolBarView.setOnToolBarItemClickListener(this);
    }

    /**
     * A null adapter adds no toolbar entries but is still passed to funcView.
     */
    public void setAdapter(b_2 adapter) {
        if (adapter != null) {
            ArrayList<e> pageSetEntities = adapter.a();
            if (pageSetEntities != null ) {
                // One toolbar entry is added per page set, in the order the adapter returns them.
                for (e pageSetEntity : pageSetEntities) {
                    toolBarView.a(pageSetEntity);
                }
            }
        }
        funcView.setAdapter(adapter);
    }

    @Override
    public void a(e pageSetEntity) {
            toolBarView.setToolBtnSelect(pageSetEntity.d());
    }


    @Override
    public void a(int i, e pageSetEntity) {
        indicatorView.a(i, pageSetEntity);
    }

    @Override
    public void a(int position, int i1, e pageSetEntity) {
        indicatorView.a(position, i1, pageSetEntity);
    }

    @Override
    public void b(e pageSetEntity) {
        funcView.setCurrentPageSet(pageSetEntity);
    }
}

package com.daimajia.slider.library.c;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import com.daimajia.slider.library.Animations.BaseAnimationInterface;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class c_2 implements ViewPagerEx.PageTransformer {

    // positions recorded per page, used to tell the swipe direction
    private HashMap<View, ArrayList<Float>> d = new HashMap<View, ArrayList<Float>>();
    // set when a page reaches the centre
    boolean b = false;
    // set when a page reaches an offscreen position
    boolean a = false;
    private BaseAnimationInterface c;

    @Override
    public void transformPage(View view, float position) {
        c(view, position);
        a(view, position);
        d(view, position);
    }

    protected void c(View view, float position) {
        float width = view.getWidth();

        ViewHelper.setRotationX(view, 0);
        ViewHelper.setRotationY(view, 0);
        ViewHelper.setRotation(view, 0);
        ViewHelper.setScaleX(view, 1);
        ViewHelper.setScaleY(view, 1);
        ViewHelper.setPivotX(view, 0);
        ViewHelper.setPivotY(view, 0);
        ViewHelper.setTranslationY(view,0);
        ViewHelper.setTranslationX(view, b() ? 0 : -width * position);

        if (a()) {
            ViewHelper.setAlpha(view, (position <= -1.0f || position >= 1.0f) ? 0.0f : 1.0f);
        } else {
            ViewHelper.setAlpha(view, 1);
        }

        if(c !=null) {
            if (!d.containsKey(view) || d.get(view).size() == 1) {
                if(position>-1.0f && position<1.0f) {
                    if (d.get(view) == null) {
                        d.put(view, new ArrayList<Float>());
                    }
                    d.get(view).add(position);
                    // the first two positions of a page give the swipe direction
                    if (d.get(view).size() == 2) {
                        if (d.get(view).get(0) > 0.0f) {
                            float delta = d.get(view).get(1) - d.get(view).get(0);
                            if (delta > -1.0f && delta < 0.0f)

                            {
                                c.onPrepareNextItemShowInScreen(view);
                            } else {
                                c.onPrepareCurrentItemLeaveScreen(view);
                            }
                        } else {
                            float delta = d.get(view).get(1) - d.get(view).get(0);
                            if (delta > -1.0f && delta < 0.0f)

                            {
                                c.onPrepareCurrentItemLeaveScreen(view);
                            } else {
                                c.onPrepareNextItemShowInScreen(view);
                            }
                        }
                    }
                }
            }
        }
    }

    protected void d(View view, float position){
        if(c!=null) {
            if (position == -1.0f || position == 1.0f) {
                c.onCurrentItemDisappear(view);
                a = true;

            }else if (position == 0.0f) {
                c.onNextItemAppear(view);
                b = true;
            }
            // once both have been reached, start recording anew
            if(a && b){
                a = false;
                b = false;
                d.clear();
            }
        }
    }

    public void a(BaseAnimationInterface listener) {
        c = listener;
    }

    protected boolean a() {
        return true;
    }

    protected boolean b(){
        return false;
    }

    protected abstract void a(View v, float position);

}

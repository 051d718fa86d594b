/*
 * Runs each page through three steps per pager callback: onPreTransform resets the page and
 * applies shared rules, the subclass's onTransform adds its effect, and onPostTransform reports
 * arrival and departure. With a BaseAnimationInterface set, the first two in-range positions of a
 * page choose which prepare callback fires. The position records and the two flags are shared by
 * all pages given to one transformer instance.
 */
package com.daimajia.slider.library.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import com.daimajia.slider.library.Animations.BaseAnimationInterface;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseTransformer implements ViewPagerEx.PageTransformer {

    // positions recorded per page, used to tell the swipe direction
    private HashMap<View, ArrayList<Float>> recordedPositions = new HashMap<View, ArrayList<Float>>();
    // set when a page reaches the centre
    boolean isApp = false;
    // set when a page reaches an offscreen position
    boolean isDis = false;
    private BaseAnimationInterface mCustomAnimationInterface;

    @Override
    public void transformPage(View view, float position) {
        onPreTransform(view, position);
        onTransform(view, position);
        onPostTransform(view, position);
    }

    protected void onPreTransform(View view, float position) {
        float width = view.getWidth();

        // The same view is transformed again at every new position, so each property is reset
        // first; otherwise a value a subclass leaves untouched would carry over from the last
        // frame.
        ViewHelper.setRotationX(view, 0);
        ViewHelper.setRotationY(view, 0);
        ViewHelper.setRotation(view, 0);
        ViewHelper.setScaleX(view, 1);
        ViewHelper.setScaleY(view, 1);
        ViewHelper.setPivotX(view, 0);
        ViewHelper.setPivotY(view, 0);
        ViewHelper.setTranslationY(view,0);
        // With paging disabled the page is shifted back by its own offset, cancelling the pager's
        // scroll: width 1080 at position 0.5 gives -540, so the page stays in place for
        // onTransform to move.
        ViewHelper.setTranslationX(view, isPagingEnabled() ? 0 : -width * position);

        if (hideOffscreenPages()) {
            ViewHelper.setAlpha(view, (position <= -1.0f || position >= 1.0f) ? 0.0f : 1.0f);
        } else {
            ViewHelper.setAlpha(view, 1);
        }

        if(mCustomAnimationInterface !=null) {
            // Records only until a page holds two positions; later frames for it are ignored until
            // onPostTransform clears the map.
            if (!recordedPositions.containsKey(view) || recordedPositions.get(view).size() == 1) {
                if(position>-1.0f && position<1.0f) {
                    if (recordedPositions.get(view) == null) {
                        recordedPositions.put(view, new ArrayList<Float>());
                    }
                    recordedPositions.get(view).add(position);
                    // the first two positions of a page give the swipe direction
                    if (recordedPositions.get(view).size() == 2) {
                        // Example: 0.8 then 0.7 give delta -0.1 from a positive start and prepare
                        // the next item to show; -0.2 then -0.3 give the same delta from a
                        // non-positive start and prepare the current item to leave. A delta of
                        // exactly 0 takes the else branch.
                        if (recordedPositions.get(view).get(0) > 0.0f) {
                            float delta = recordedPositions.get(view).get(1) - recordedPositions.get(view).get(0);
                            if (delta > -1.0f && delta < 0.0f)

                            {
                                mCustomAnimationInterface.onPrepareNextItemShowInScreen(view);
                            } else {
                                mCustomAnimationInterface.onPrepareCurrentItemLeaveScreen(view);
                            }
                        } else {
                            float delta = recordedPositions.get(view).get(1) - recordedPositions.get(view).get(0);
                            if (delta > -1.0f && delta < 0.0f)

                            {
                                mCustomAnimationInterface.onPrepareCurrentItemLeaveScreen(view);
                            } else {
                                mCustomAnimationInterface.onPrepareNextItemShowInScreen(view);
                            }
                        }
                    }
                }
            }
        }
    }

    protected void onPostTransform(View view, float position){
        if(mCustomAnimationInterface!=null) {
            // These are exact float comparisons, so the callbacks fire only on frames where the
            // pager reports exactly -1, 0 or 1.
            if (position == -1.0f || position == 1.0f) {
                mCustomAnimationInterface.onCurrentItemDisappear(view);
                isDis = true;

            }else if (position == 0.0f) {
                mCustomAnimationInterface.onNextItemAppear(view);
                isApp = true;
            }
            // once both have been reached, start recording anew
            if(isDis && isApp){
                isDis = false;
                isApp = false;
                recordedPositions.clear();
            }
        }
    }

    public void setCustomAnimationInterface(BaseAnimationInterface listener) {
        mCustomAnimationInterface = listener;
    }

    /**
     * Subclasses override these defaults; the flip and zoom transformers keep both.
     */
    protected boolean hideOffscreenPages() {
        return true;
    }

    protected boolean isPagingEnabled(){
        return false;
    }

    protected abstract void onTransform(View v, float position);

}

package com.daimajia.slider.library.c;

import android.view.View;

import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class c_2 implements ViewPagerEx.f {

    // positions recorded per page, used to tell the swipe direction
    private HashMap<View, ArrayList<Float>> d = new HashMap<View, ArrayList<Float>>();
    // set when a page reaches the centre
    boolean b = false;
    // set when a page reaches an offscreen position
    boolean a = false;
    private com.daimajia.slider.library.a.a_2 c;

    @Override
    public void b(View view, float position) {
        c(view, position);
        a(view, position);
        d(view, position);
    }

    protected void c(View view, float position) {
        float width = view.getWidth();

        com.e.c.a_2.e(view, 0);
        com.e.c.a_2.f(view, 0);
        com.e.c.a_2.d(view, 0);
        com.e.c.a_2.g(view, 1);
        com.e.c.a_2.h(view, 1);
        com.e.c.a_2.b(view, 0);
        com.e.c.a_2.c(view, 0);
        com.e.c.a_2.j(view,0);
        com.e.c.a_2.i(view, b() ? 0 : -width * position);

        if (a()) {
            com.e.c.a_2.a(view, (position <= -1.0f || position >= 1.0f) ? 0.0f : 1.0f);
        } else {
            com.e.c.a_2.a(view, 1);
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
                                c.b(view);
                            } else {
                                c.a(view);
                            }
                        } else {
                            float delta = d.get(view).get(1) - d.get(view).get(0);
                            if (delta > -1.0f && delta < 0.0f)

                            {
                                c.a(view);
                            } else {
                                c.b(view);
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
                c.c(view);
                a = true;

            }else if (position == 0.0f) {
                c.d(view);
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

    public void a(com.daimajia.slider.library.a.a_2 listener) {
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

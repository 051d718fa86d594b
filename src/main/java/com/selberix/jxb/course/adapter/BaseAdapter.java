/*
 * Adapter base that picks the view-holder class from the adapter's own generic declaration, so
 * subclasses get holders of their declared type without overriding creation. createBaseViewHolder
 * walks up the class chain with getInstancedGenericKClass until one level names a BaseViewHolder
 * type, then builds that type reflectively with createGenericKInstance. When no level names such a
 * type, a plain BaseViewHolder is used. When building fails, a SuperViewHolder is returned.
 */
package com.selberix.jxb.course.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected K createBaseViewHolder(View view) {
        Class temp = getClass();
        Class clazz = null;
        //walk up the superclasses until a BaseViewHolder type argument is found.
        while (clazz == null && temp != null) {
            clazz = getInstancedGenericKClass(temp);
            temp = temp.getSuperclass();
        }
        K k;
        // No holder type appears in any superclass declaration, so the library's BaseViewHolder is
        // used.
        if (clazz == null) {
            k = (K) new BaseViewHolder(view);
        } else {
            k = createGenericKInstance(clazz, view);
        }
        // createGenericKInstance returns null after any reflection failure, and that case ends up
        // here as a SuperViewHolder.
        return null == k ? (K) new SuperViewHolder(view) : k;

    }


    //to get the accurate Generic Class
    private K createGenericKInstance(Class clazz, View view) {
        try {
            Constructor constructor;
            // inner and unstatic class
            if (clazz.isMemberClass() && !Modifier.isStatic(clazz.getModifiers())) {
                // The constructor of a non-static inner class takes the enclosing instance first.
                // The lookup therefore matches only when the holder is an inner class of this
                // adapter's runtime class.
                constructor = clazz.getDeclaredConstructor(getClass(), View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            } else {
                constructor = clazz.getDeclaredConstructor(View.class);
                // setAccessible allows private or package-private holder constructors to be used.
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    //to get the right ViewHolder
    private Class getInstancedGenericKClass(Class clazz) {
        // Only this level's direct generic superclass is inspected, and its type arguments are
        // checked in order. The first BaseViewHolder subtype wins; for example, in
        // BasePageAdapter<Course, SuperViewHolder>, SuperViewHolder is returned unless Course is
        // itself a holder.
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Class temp;
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            for (Type temp2 : types) {
                if (temp2 instanceof Class) {
                    temp = (Class) temp2;
                    if (BaseViewHolder.class.isAssignableFrom(temp)) {
                        return temp;
                    }
                } else if (temp2 instanceof ParameterizedType) {
                    // A parameterized holder type is matched by its raw class.
                    Type rawType = ((ParameterizedType) temp2).getRawType();
                    if (rawType instanceof Class) {
                        temp = (Class) rawType;
                        if (BaseViewHolder.class.isAssignableFrom(temp)) {
                            return temp;
                        }
                    }
                }

            }
        }
        return null;

    }


}

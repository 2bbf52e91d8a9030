/*
 * Singleton that finds an available beauty-effect view class through BeautyCompat, builds one
 * instance of it by reflection and attaches it to a given parent at full width and wrapped height.
 * The view is held only weakly, so while it is still reachable a later setUp reuses the same view
 * and moves it to the new parent. isBeautyInvalid only reports whether any implementation class is
 * available.
 */
package com.aliyun.roompaas.beauty_base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.roompaas.base.IClear;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.Utils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Description: 美颜视图策略
 */
public enum BeautyStrategy implements IClear {
    INSTANCE;

    public static final String TAG = "BeautyStrategy";

    /**
     * Weak, so this singleton does not keep a detached view and its Context alive; when it is null
     * or collected, the next setUp builds a new view.
     */
    private Reference<View> viewRef;

    /**
     * 判断是否没有可用的美颜实现
     *
     * @return 没有可用的美颜实现时为 true
     */
    public boolean isBeautyInvalid() {
        final Class clazz = BeautyCompat.forValidBeautyImpl();
        if (null != clazz) {
            Logger.i(TAG, "isBeautyInvalid: " + clazz);
            return false;
        }
        Logger.i(TAG, "isBeautyInvalid: true");
        return true;
    }

    public void setUp(ViewGroup parent) {
        setUp(parent, null);
    }

    /**
     * 设置
     *
     * @param parent       父布局
     * @param beautyOptUpdate 美颜效果回调
     */
    public void setUp(ViewGroup parent,
                      IBeautyOptUpdate beautyOptUpdate) {
        final Context context;
        if (null == parent
                || null == (context = parent.getContext())) {
            Logger.e(TAG, "setUp: end--invalid param: " + null);
            return;
        }
        // 1. 根据策略，选择一个有效的view
        final View tempView;
        final Class<View> clazz = BeautyCompat.forValidBeautyView();
        if (null == clazz) {
            Logger.e(TAG, "setUp: end--invalid param: no valid view class");
            return;
        }
        // 2. 获取缓存，或实例化该view
        View view = Utils.getRef(viewRef);
        if (null == view) {
            try {
                // Needs a public constructor taking a single Context; any failure, including one
                // thrown inside that constructor, is caught below and nothing is added.
                tempView = clazz.getConstructor(Context.class).newInstance(context);
                view = tempView;
                // The updater is set only on a newly built view, so a reused view keeps the
                // updater from the setUp that built it.
                if (view instanceof IBeautyOptionHolder
                        && null != beautyOptUpdate) {
                    ((IBeautyOptionHolder) view).setBeautyUpdater(beautyOptUpdate);
                }
            } catch (Throwable e) {
                Logger.e(TAG, "setUp: end--exception: " + e);
                return;
            }
        } else if (view.getParent() == parent) {
            Logger.e(TAG, "setUp: end--invalid param: already added");
            return;
        } else {
            // A view can have only one parent, and addView would throw IllegalStateException if
            // the view were still attached elsewhere.
            BeautyCompat.removeSelfSafely(view);
        }
        // 3. 添加至 parent
        parent.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void clear() {
        Utils.clear(viewRef);
    }
}

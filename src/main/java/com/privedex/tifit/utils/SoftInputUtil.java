/*
 * Hides the soft keyboard through one lazily created InputMethodManager: the holder class builds
 * the single instance on the first getInstance call, its constructor fetches the manager from the
 * application context, and hideSoftInput forwards a window token and flags to it.
 */
package com.privedex.tifit.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.privedex.tifit.AppContext;

/**
 * 输入法相关的工具类，单例类
 */
public class SoftInputUtil {

    private InputMethodManager imm;
    private SoftInputUtil() {
        imm = (InputMethodManager) AppContext
                .getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static SoftInputUtil getInstance() {
        return SoftInputHolder.INSTANCE;
    }
    public void hideSoftInput(IBinder windowToken, int flags) {
        if (imm != null){
            imm.hideSoftInputFromWindow(windowToken, flags);
        }
    }
    /**
     * 将SoftInputUtil的构造方法私有化，将全局唯一的实例保存到内部类中
     */
    private static class SoftInputHolder {
        private static final SoftInputUtil INSTANCE=new SoftInputUtil();
    }

}

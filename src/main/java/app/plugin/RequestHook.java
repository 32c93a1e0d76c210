package app.plugin;

import okhttp3.v_2;

/**
 * Builder Hook 组件
 */
public interface RequestHook extends Plugin {

    /**
     *  修改 builder
     *
     * @param builder builder
     */
    void applyBuilder(v_2.a_2 builder);
}
